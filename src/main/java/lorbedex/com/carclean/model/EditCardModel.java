/*
 * Carries the editable parts of a card rule: id, name, description, amount and use limit.
 */
package lorbedex.com.carclean.model;

//卡编辑
public class EditCardModel {
    /**
     * The fields are public, so callers can skip the getters and setters; both routes read and
     * write the same storage. AMOUNT is a double here, unlike the String AMOUNT in CardModel.
     */
    public String CARD_ID;
    public String CARD_NAME;
    public String CARD_DESC;
    public double AMOUNT;
    public int USE_LIMIT;

    public String getCARD_ID() {
        return CARD_ID;
    }

    public void setCARD_ID(String CARD_ID) {
        this.CARD_ID = CARD_ID;
    }

    public String getCARD_NAME() {
        return CARD_NAME;
    }

    public void setCARD_NAME(String CARD_NAME) {
        this.CARD_NAME = CARD_NAME;
    }

    public String getCARD_DESC() {
        return CARD_DESC;
    }

    public void setCARD_DESC(String CARD_DESC) {
        this.CARD_DESC = CARD_DESC;
    }

    public double getAMOUNT() {
        return AMOUNT;
    }

    public void setAMOUNT(double AMOUNT) {
        this.AMOUNT = AMOUNT;
    }

    public int getUSE_LIMIT() {
        return USE_LIMIT;
    }

    public void setUSE_LIMIT(int USE_LIMIT) {
        this.USE_LIMIT = USE_LIMIT;
    }
}

/*
 * Holds one card rule: id, name, description, an AMOUNT kept as text, two integer limits, a
 * purchase count and two flags. Values pass through the accessors unchanged. Nothing checks that
 * AMOUNT parses as a number or that the integers are positive.
 */
package lorbedex.com.carclean.model;

//卡规则
public class CardModel {
    private String CARD_ID;
    private String CARD_NAME;
    private String CARD_DESC;
    /**
     * AMOUNT is a String here but a double in EditCardModel, so moving a value between the two
     * needs an explicit parse or format.
     */
    private String AMOUNT;
    private int USE_LIMIT;
    private int TERM_MONTH;
    /**
     * READ_ONLY is a boxed Boolean and is null until set, so code that unboxes getREAD_ONLY() must
     * check for null first or it gets a NullPointerException.
     */
    private Boolean READ_ONLY;
    /**
     * IS_ENABLED is text, not a boolean, and this class does not interpret its value.
     */
    private String IS_ENABLED;
    private int BUY_COUNT;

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

    public String getAMOUNT() {
        return AMOUNT;
    }

    public void setAMOUNT(String AMOUNT) {
        this.AMOUNT = AMOUNT;
    }

    public int getUSE_LIMIT() {
        return USE_LIMIT;
    }

    public void setUSE_LIMIT(int USE_LIMIT) {
        this.USE_LIMIT = USE_LIMIT;
    }

    public int getTERM_MONTH() {
        return TERM_MONTH;
    }

    public void setTERM_MONTH(int TERM_MONTH) {
        this.TERM_MONTH = TERM_MONTH;
    }

    public Boolean getREAD_ONLY() {
        return READ_ONLY;
    }

    public void setREAD_ONLY(Boolean READ_ONLY) {
        this.READ_ONLY = READ_ONLY;
    }

    public String getIS_ENABLED() {
        return IS_ENABLED;
    }

    public void setIS_ENABLED(String IS_ENABLED) {
        this.IS_ENABLED = IS_ENABLED;
    }

    public int getBUY_COUNT() {
        return BUY_COUNT;
    }

    public void setBUY_COUNT(int BUY_COUNT) {
        this.BUY_COUNT = BUY_COUNT;
    }
}

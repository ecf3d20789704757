/*
 * Describes one card held by a customer: name, description, amount, total and remaining counts,
 * remaining amount and two date strings. Values pass through the accessors unchanged.
 * CustomerDetailModel keeps a list of these in CardList.
 */
package lorbedex.com.carclean.model;

public class CustomerCardModel {
    private String CARD_NAME;
    private String CARD_DESC;
    private String AMOUNT;
    private int TOTAL_COUNT;
    /**
     * SURPLUS_COUNT is set separately from TOTAL_COUNT. Nothing derives one from the other or
     * keeps SURPLUS_COUNT at or below TOTAL_COUNT, and both read 0 until set, so an unset card
     * shows 0 of 0.
     */
    private int SURPLUS_COUNT;
    private String SURPLUS_AMOUNT;
    /**
     * CREATE_TIME and TERM_DATE are plain strings, so no date format and no ordering between the
     * two is checked.
     */
    private String CREATE_TIME;
    private String TERM_DATE;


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

    public int getTOTAL_COUNT() {
        return TOTAL_COUNT;
    }

    public void setTOTAL_COUNT(int TOTAL_COUNT) {
        this.TOTAL_COUNT = TOTAL_COUNT;
    }

    public int getSURPLUS_COUNT() {
        return SURPLUS_COUNT;
    }

    public void setSURPLUS_COUNT(int SURPLUS_COUNT) {
        this.SURPLUS_COUNT = SURPLUS_COUNT;
    }

    public String getSURPLUS_AMOUNT() {
        return SURPLUS_AMOUNT;
    }

    public void setSURPLUS_AMOUNT(String SURPLUS_AMOUNT) {
        this.SURPLUS_AMOUNT = SURPLUS_AMOUNT;
    }

    public String getCREATE_TIME() {
        return CREATE_TIME;
    }

    public void setCREATE_TIME(String CREATE_TIME) {
        this.CREATE_TIME = CREATE_TIME;
    }

    public String getTERM_DATE() {
        return TERM_DATE;
    }

    public void setTERM_DATE(String TERM_DATE) {
        this.TERM_DATE = TERM_DATE;
    }
}

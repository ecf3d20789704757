/*
 * Holds one withdrawal record: the order date and state as text, and the amount as a number.
 */
package lorbedex.com.carclean.model;

public class WithdrawalsModel {

    private String ORDER_DATE;
    private String STATE;

    public String getORDER_DATE() {
        return ORDER_DATE;
    }

    public void setORDER_DATE(String ORDER_DATE) {
        this.ORDER_DATE = ORDER_DATE;
    }

    public String getSTATE() {
        return STATE;
    }

    public void setSTATE(String STATE) {
        this.STATE = STATE;
    }

    public double getAMOUNT() {
        return AMOUNT;
    }

    public void setAMOUNT(double AMOUNT) {
        this.AMOUNT = AMOUNT;
    }

    /**
     * A double, so it reads as 0.0 when absent, not null.
     */
    private double AMOUNT;
}

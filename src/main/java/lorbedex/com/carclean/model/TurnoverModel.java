/*
 * Holds one turnover record: a numeric amount, plus the order date, type, product, user name and
 * VIP flag as text. With Gson, JSON keys must match the field names exactly.
 */
package lorbedex.com.carclean.model;

public class TurnoverModel {

    /**
     * This is the only numeric field. It stays 0.0 when its key is missing, while the text fields
     * stay null.
     */
    private double AMOUNT;
    private String ORDER_DATE;

    public String getORDER_TYPE() {
        return ORDER_TYPE;
    }

    public void setORDER_TYPE(String ORDER_TYPE) {
        this.ORDER_TYPE = ORDER_TYPE;
    }

    public String getPRODUCT_NAME() {
        return PRODUCT_NAME;
    }

    public void setPRODUCT_NAME(String PRODUCT_NAME) {
        this.PRODUCT_NAME = PRODUCT_NAME;
    }

    public String getUSER_NAME() {
        return USER_NAME;
    }

    public void setUSER_NAME(String USER_NAME) {
        this.USER_NAME = USER_NAME;
    }

    public String getIS_VIP() {
        return IS_VIP;
    }

    public void setIS_VIP(String IS_VIP) {
        this.IS_VIP = IS_VIP;
    }

    private String ORDER_TYPE;
    private String PRODUCT_NAME;
    private String USER_NAME;
    private String IS_VIP;



    public double getAMOUNT() {
        return AMOUNT;
    }

    public void setAMOUNT(double AMOUNT) {
        this.AMOUNT = AMOUNT;
    }

    public String getORDER_DATE() {
        return ORDER_DATE;
    }

    public void setORDER_DATE(String ORDER_DATE) {
        this.ORDER_DATE = ORDER_DATE;
    }
}

/*
 * Plain data holder for one service entry, with every field kept as text. If Gson fills it, as
 * RequestData's queries do for the class they are given, fields match JSON keys by exact name, so
 * renaming a field breaks parsing.
 */
package lorbedex.com.carclean.model;

public class ServiceModel {
    private String SERVICE_ID;
    private String SERVICE_NAME;
    private String SERVICE_QR;
    /**
     * AMOUNT and IS_ENABLED stay strings, so the caller must convert any number or flag.
     */
    private String AMOUNT;
    private String IS_ENABLED;

    public String getSERVICE_ID() {
        return SERVICE_ID;
    }

    public void setSERVICE_ID(String SERVICE_ID) {
        this.SERVICE_ID = SERVICE_ID;
    }

    public String getSERVICE_NAME() {
        return SERVICE_NAME;
    }

    public void setSERVICE_NAME(String SERVICE_NAME) {
        this.SERVICE_NAME = SERVICE_NAME;
    }

    public String getSERVICE_QR() {
        return SERVICE_QR;
    }

    public void setSERVICE_QR(String SERVICE_QR) {
        this.SERVICE_QR = SERVICE_QR;
    }

    public String getAMOUNT() {
        return AMOUNT;
    }

    public void setAMOUNT(String AMOUNT) {
        this.AMOUNT = AMOUNT;
    }

    public String getIS_ENABLED() {
        return IS_ENABLED;
    }

    public void setIS_ENABLED(String IS_ENABLED) {
        this.IS_ENABLED = IS_ENABLED;
    }
}

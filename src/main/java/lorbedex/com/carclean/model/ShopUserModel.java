/*
 * Plain data holder for a shop's business profile, contact details, balance and QR data, all kept
 * as text. With Gson, fields map to JSON keys by exact name, so the upper-case names are part of
 * the data format.
 */
package lorbedex.com.carclean.model;

public class ShopUserModel {
    private String BUSINESS_NAME;
    private String BUSINESS_ADDRESS;
    private String BUSINESS_ACCOUNT;
    private String INTRODUCE;
    private String LINK_MAN;
    private String LINK_TEL;
    private String LINK_EMAIL;

    public String getLINK_MAN() {
        return LINK_MAN;
    }

    public void setLINK_MAN(String LINK_MAN) {
        this.LINK_MAN = LINK_MAN;
    }

    public String getLINK_TEL() {
        return LINK_TEL;
    }

    public void setLINK_TEL(String LINK_TEL) {
        this.LINK_TEL = LINK_TEL;
    }

    public String getLINK_EMAIL() {
        return LINK_EMAIL;
    }

    public void setLINK_EMAIL(String LINK_EMAIL) {
        this.LINK_EMAIL = LINK_EMAIL;
    }

    public String getINTRODUCE() {
        return INTRODUCE;
    }

    public void setINTRODUCE(String INTRODUCE) {
        this.INTRODUCE = INTRODUCE;
    }

    public String getBUSINESS_ACCOUNT() {
        return BUSINESS_ACCOUNT;
    }

    public void setBUSINESS_ACCOUNT(String BUSINESS_ACCOUNT) {
        this.BUSINESS_ACCOUNT = BUSINESS_ACCOUNT;
    }

    public String getBUSINESS_ADDRESS() {
        return BUSINESS_ADDRESS;
    }

    public void setBUSINESS_ADDRESS(String BUSINESS_ADDRESS) {
        this.BUSINESS_ADDRESS = BUSINESS_ADDRESS;
    }

    public String getBUSINESS_NAME() {
        return BUSINESS_NAME;
    }

    public void setBUSINESS_NAME(String BUSINESS_NAME) {
        this.BUSINESS_NAME = BUSINESS_NAME;
    }

    /**
     * The balance is text, so the caller must parse it before doing arithmetic.
     */
    public String getBALANCE_AMOUNT() {
        return BALANCE_AMOUNT;
    }

    public void setBALANCE_AMOUNT(String BALANCE_AMOUNT) {
        this.BALANCE_AMOUNT = BALANCE_AMOUNT;
    }

    /**
     * Declared after its accessors; field order has no effect on the getters or on Gson's name
     * matching.
     */
    private String BALANCE_AMOUNT;

    public String getQR_LIST() {
        return QR_LIST;
    }

    public void setQR_LIST(String QR_LIST) {
        this.QR_LIST = QR_LIST;
    }

    /**
     * This is one string, not a list, so whoever reads it must parse any structure inside it.
     */
    private String QR_LIST;
}

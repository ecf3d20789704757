/*
 * Holds one customer summary: nickname, contact details, avatar, creation time, VIP marker,
 * remaining count, card description and OPEN_ID. Every accessor reads or writes its field
 * directly. Strings default to null and SURPLUS_COUNT to 0, so an unset count cannot be told apart
 * from a real zero.
 */
package lorbedex.com.carclean.model;

public class CustomerModel {
    private String CREATE_TIME;//创建时间
    private String NICK_NAME;//客户昵称
    private int SURPLUS_COUNT;//剩余次数
    private String CARD_DESC;//卡描述
    private String HEAD_PIC;//头像
    private String MOBILE;//手机
    private String EMAIL;//邮箱
    /**
     * IS_VIP is text rather than a boolean and nothing here restricts its values, so any test on
     * it has to compare strings.
     */
    private String IS_VIP;//是否是VIP
    /**
     * OPEN_ID is stored without checks like the other strings, so a null or empty id passes
     * through unchanged.
     */
    private String OPEN_ID;

    public String getOPEN_ID() {
        return OPEN_ID;
    }

    public void setOPEN_ID(String OPEN_ID) {
        this.OPEN_ID = OPEN_ID;
    }

    public String getCREATE_TIME() {
        return CREATE_TIME;
    }

    public void setCREATE_TIME(String CREATE_TIME) {
        this.CREATE_TIME = CREATE_TIME;
    }

    public String getNICK_NAME() {
        return NICK_NAME;
    }

    public void setNICK_NAME(String NICK_NAME) {
        this.NICK_NAME = NICK_NAME;
    }

    public int getSURPLUS_COUNT() {
        return SURPLUS_COUNT;
    }

    public void setSURPLUS_COUNT(int SURPLUS_COUNT) {
        this.SURPLUS_COUNT = SURPLUS_COUNT;
    }

    public String getCARD_DESC() {
        return CARD_DESC;
    }

    public void setCARD_DESC(String CARD_DESC) {
        this.CARD_DESC = CARD_DESC;
    }

    public String getHEAD_PIC() {
        return HEAD_PIC;
    }

    public void setHEAD_PIC(String HEAD_PIC) {
        this.HEAD_PIC = HEAD_PIC;
    }

    public String getMOBILE() {
        return MOBILE;
    }

    public void setMOBILE(String MOBILE) {
        this.MOBILE = MOBILE;
    }

    public String getEMAIL() {
        return EMAIL;
    }

    public void setEMAIL(String EMAIL) {
        this.EMAIL = EMAIL;
    }

    public String getIS_VIP() {
        return IS_VIP;
    }

    public void setIS_VIP(String IS_VIP) {
        this.IS_VIP = IS_VIP;
    }
}

/*
 * Gathers one customer's profile together with three lists: CustomerCardModel cards,
 * CustomerConsumeModel entries and CustomerCarModel cars. Its scalar fields repeat those of
 * CustomerModel except CARD_DESC, and it adds USABLE_COUNT and TIMEOUT_COUNT. The two classes
 * share no supertype, so building one from the other means setting each field by hand.
 */
package lorbedex.com.carclean.model;

import java.util.List;

//客户详情
public class CustomerDetailModel {
    private String CREATE_TIME;
    private String NICK_NAME;
    /**
     * SURPLUS_COUNT, USABLE_COUNT and TIMEOUT_COUNT are independent ints that default to 0. None
     * is computed from CardList, so they can disagree with the card entries when set that way.
     */
    private int SURPLUS_COUNT;
    private String HEAD_PIC;
    private String MOBILE;
    private String EMAIL;
    /**
     * IS_VIP is a String, not a boolean, and this class places no limit on its value.
     */
    private String IS_VIP;
    /**
     * The list getters return the stored references, not copies. Each list stays null until its
     * setter runs, so code iterating CardList, ConsumeList or CarList must handle null.
     */
    private List<CustomerCardModel> CardList;
    private List<CustomerConsumeModel> ConsumeList;
    private List<CustomerCarModel> CarList;
    private String OPEN_ID;

    private int USABLE_COUNT;
    private int TIMEOUT_COUNT;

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

    public List<CustomerCardModel> getCardList() {
        return CardList;
    }

    public void setCardList(List<CustomerCardModel> cardList) {
        CardList = cardList;
    }

    public List<CustomerConsumeModel> getConsumeList() {
        return ConsumeList;
    }

    public void setConsumeList(List<CustomerConsumeModel> consumeList) {
        ConsumeList = consumeList;
    }

    public List<CustomerCarModel> getCarList() {
        return CarList;
    }

    public void setCarList(List<CustomerCarModel> carList) {
        CarList = carList;
    }

    public int getUSABLE_COUNT() {
        return USABLE_COUNT;
    }

    public void setUSABLE_COUNT(int USABLE_COUNT) {
        this.USABLE_COUNT = USABLE_COUNT;
    }

    public int getTIMEOUT_COUNT() {
        return TIMEOUT_COUNT;
    }

    public void setTIMEOUT_COUNT(int TIMEOUT_COUNT) {
        this.TIMEOUT_COUNT = TIMEOUT_COUNT;
    }
}

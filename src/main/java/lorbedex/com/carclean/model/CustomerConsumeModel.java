/*
 * Plain data holder for one consumption record: item name, item description, creation time and
 * amount, all strings with matching getters and setters and no checks.
 */
package lorbedex.com.carclean.model;

/**
 * 客户消费记录
 */
public class CustomerConsumeModel {
    private String ITEM_NAME;
    private String ITEM_DESC;
    private String CREATE_TIME;
    /**
     * The amount stays text, so any arithmetic or formatting is left to whoever reads it.
     */
    private String AMOUNT;

    public String getITEM_NAME() {
        return ITEM_NAME;
    }

    public void setITEM_NAME(String ITEM_NAME) {
        this.ITEM_NAME = ITEM_NAME;
    }

    public String getITEM_DESC() {
        return ITEM_DESC;
    }

    public void setITEM_DESC(String ITEM_DESC) {
        this.ITEM_DESC = ITEM_DESC;
    }

    public String getCREATE_TIME() {
        return CREATE_TIME;
    }

    public void setCREATE_TIME(String CREATE_TIME) {
        this.CREATE_TIME = CREATE_TIME;
    }

    public String getAMOUNT() {
        return AMOUNT;
    }

    public void setAMOUNT(String AMOUNT) {
        this.AMOUNT = AMOUNT;
    }
}

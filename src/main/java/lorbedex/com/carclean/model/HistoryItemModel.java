/*
 * Holds one history entry as four strings: consume date, consume description, IS_VIP marker and
 * member name, each with a plain getter and setter.
 */
package lorbedex.com.carclean.model;

public class HistoryItemModel {
    /**
     * The date is kept as text, so this class neither parses nor orders it, and all four fields
     * are null until set.
     */
    private String CONSUME_DATE;
    private String CONSUME_DESC;
    private String IS_VIP;
    private String MEMBER_NAME;

    public String getMEMBER_NAME() {
        return MEMBER_NAME;
    }

    public void setMEMBER_NAME(String MEMBER_NAME) {
        this.MEMBER_NAME = MEMBER_NAME;
    }

    public String getIS_VIP() {
        return IS_VIP;
    }

    public void setIS_VIP(String IS_VIP) {
        this.IS_VIP = IS_VIP;
    }

    public String getCONSUME_DESC() {
        return CONSUME_DESC;
    }

    public void setCONSUME_DESC(String CONSUME_DESC) {
        this.CONSUME_DESC = CONSUME_DESC;
    }

    public String getCONSUME_DATE() {
        return CONSUME_DATE;
    }

    public void setCONSUME_DATE(String CONSUME_DATE) {
        this.CONSUME_DATE = CONSUME_DATE;
    }
}

/*
 * Plain holder for a shop notice's title, content, date and type, all strings with getters and
 * setters.
 */
package lorbedex.com.carclean.model;

/**
 * 商家消息
 */
public class ShopNoticeModel {
    private String TITLE;
    private String CONTENT;
    private String DATE;
    /**
     * Unlike the int type of push messages, this type is text, so comparisons must use string
     * equality.
     */
    private String TYPE;

    public String getTITLE() {
        return TITLE;
    }

    public void setTITLE(String TITLE) {
        this.TITLE = TITLE;
    }

    public String getCONTENT() {
        return CONTENT;
    }

    public void setCONTENT(String CONTENT) {
        this.CONTENT = CONTENT;
    }

    public String getDATE() {
        return DATE;
    }

    public void setDATE(String DATE) {
        this.DATE = DATE;
    }

    public String getTYPE() {
        return TYPE;
    }

    public void setTYPE(String TYPE) {
        this.TYPE = TYPE;
    }
}

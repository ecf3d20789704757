/*
 * Plain holder for a push message's title, content and numeric type.
 */
package lorbedex.com.carclean.model;

/**
 * 推送消息，type为0是购卡通知，其他为消费通知
 */
public class PushMessageModel {
    private String title;
    private String content;
    /**
     * An int field starts at 0, so a message whose type is never set reads as the type 0 case.
     */
    private int type;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}

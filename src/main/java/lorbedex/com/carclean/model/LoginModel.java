/*
 * Holds the user id and APP_TOKEN from a login reply as two plain strings, with getters and
 * setters and no validation.
 */
package lorbedex.com.carclean.model;

/**
 * 登录返回的用户ID和签名用的APP_TOKEN
 */
public class LoginModel {
    private String UID;
    private String APP_TOKEN;

    public String getUID() {
        return UID;
    }

    public void setUID(String UID) {
        this.UID = UID;
    }

    public String getAPP_TOKEN() {
        return APP_TOKEN;
    }

    public void setAPP_TOKEN(String APP_TOKEN) {
        this.APP_TOKEN = APP_TOKEN;
    }
}

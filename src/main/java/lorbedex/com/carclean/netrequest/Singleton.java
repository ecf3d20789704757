/*
 * Base for request clients. It owns one AsyncRequestRunner and acts as that runner's BizModel,
 * keeping the raw response, the success flag and an error text for callers to read after the
 * callback.
 */
package lorbedex.com.carclean.netrequest;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class Singleton implements BizModel {
    protected AsyncRequestRunner run = new AsyncRequestRunner();
    boolean isCorrectReturn = false;
    private String error;
    private String returnResonse;

    /**
     * Success needs JSON with a true Status and a StatusMessage key. Null or empty text, the two
     * fixed transport texts and any other non-JSON all return false and set the error.
     */
    @Override
    public boolean parseResponse(String response) {
        returnResonse = response;
        if (response != null && !response.equals("")) {
            if (response.equals("请求超时") || response.equals("签名错误"))
                setError(response);
            else {
                JSONObject obj;
                try {
                    obj = new JSONObject(response);
                    isCorrectReturn = obj.getBoolean("Status");
                    error = obj.getString("StatusMessage");
                    if (isCorrectReturn) {
                        return true;
                    } else {
                        return false;
                    }

                } catch (JSONException e) {
                    // Malformed JSON also cancels the runner, which makes AsyncRequestRunner skip
                    // any later callback that checks the flag.
                    run.cancelThread();
                    e.printStackTrace();
                    error = "数据异常!";
                    isCorrectReturn = false;
                }
            }
        } else {
            error = "签名错误!";
            isCorrectReturn = false;
        }
        return false;
    }

    /**
     * 取消Http请求
     */
    public void abortHttpConn() {
        run.cancelThread();
    }

    public boolean isCorrectReturn() {
        return isCorrectReturn;
    }

    public void setCorrectReturn(boolean isCorrectReturn) {
        this.isCorrectReturn = isCorrectReturn;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public String getReturnResonse() {
        return returnResonse;
    }
}

/*
 * Runs each HTTP call on its own worker thread through a shared Connection. It hands the raw text
 * to a BizModel to judge, then reports to a RequestListener unless the request was cancelled. Both
 * request variants reset the cancel flag, send, log, judge and call back. Callbacks run on the
 * worker thread, so UI work must switch threads itself.
 */
package lorbedex.com.carclean.netrequest;

import android.util.Log;

import java.util.Map;

import org.json.JSONObject;

public class AsyncRequestRunner {

    /**
     * POST
     */
    public static final int POST = 1;

    /**
     * GET
     */
    public static final int GET = 2;
    /**
     * Created on the first request and then reused, so cancelThread reaches whichever POST this
     * connection last started.
     */
    Connection con;
    boolean isCancel = false;

    public void request(final String bizCode,
                        final Map<String, Object> parambindle, final BizModel bizHandler,
                        final int netMethod, final RequestListener listener) {
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    String response;
                    // Reset at the start of each call, so a cancel issued before this point is
                    // forgotten.
                    isCancel = false;
                    if (con == null)
                        con = new Connection();
                    // Any netMethod other than POST or GET sends nothing, and the handler then
                    // judges the empty string as the response.
                    if (POST == netMethod)
                        response = con.executeHttpPost(0, bizCode, parambindle);
                    else if (GET == netMethod)
                        response = con.executeHttpGet(bizCode, parambindle);
                    else
                        response = "";


                    // Parsing here only serves to log pretty-printed JSON. Non-JSON text is logged
                    // raw and still goes to the handler.
                    try {
                        JSONObject jsonObject = new JSONObject(response);

                        Log.i("asy_response", jsonObject.toString(3));
                    } catch (Exception e) {
                        Log.i("asy_exce_response", response);
                    }
                    if (!isCancel) {
                        if (bizHandler.parseResponse(response)) {
                            // Checked again because parseResponse may cancel this runner, as
                            // Singleton does on malformed JSON. That silences the callback.
                            if (!isCancel)
                                listener.onSuccess(response);
                        } else {
                            if (!isCancel)
                                listener.onError(null);
                        }
                    }

                } catch (Exception e) {
                    // An exception thrown by onSuccess also lands here, so onError can follow
                    // onSuccess.
                    e.printStackTrace();
                    if (!isCancel)
                        listener.onError(e);
                }
            }
        }.start();
    }

    /**
     * Same as the first variant except that type is passed to executeHttpPost. The first variant
     * always passes 0, which selects the form body.
     */
    public void request(final int type, final String bizCode, final Map<String, Object> parambindle, final BizModel bizHandler, final int netMethod,
                        final RequestListener listener) {
        Log.e("type", type + "");
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    String response;
                    isCancel = false;
                    if (con == null)
                        con = new Connection();
                    if (POST == netMethod)
                        response = con.executeHttpPost(type, bizCode, parambindle);
                    else if (GET == netMethod)
                        response = con.executeHttpGet(bizCode, parambindle);
                    else
                        response = "";


                    try {
                        JSONObject jsonObject = new JSONObject(response);

                        Log.i("asy_response", jsonObject.toString(3));
                    } catch (Exception e) {
                        Log.i("asy_exce_response", response);
                        // Reported once, after parseResponse has set the message for it.
                        if (!isCancel) {
                            bizHandler.parseResponse(response);
                            listener.onError(e);
                        }
                        return;
                    }
                    if (!isCancel) {
                        if (bizHandler.parseResponse(response)) {
                            if (!isCancel)
                                listener.onSuccess(response);
                        } else {
                            if (!isCancel)
                                listener.onError(null);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    if (!isCancel)
                        listener.onError(e);
                }
            }
        }.start();
    }

    /**
     * Does not stop the thread. It raises the flag and aborts the connection's POST, so a GET
     * still finishes but its callbacks are skipped wherever the flag is checked.
     */
    public void cancelThread() {
        isCancel = true;
        if (con != null)
            con.cancelPost();
    }

    public interface RequestListener {
        void onSuccess(String response);

        void onError(Exception e);
    }
}

/*
 * Turns a POST request into a typed callback on the thread that created the instance. Each public
 * query stores its listener, and queryData then records the result shape and class and starts the
 * request with this object as the judge, so Singleton.parseResponse keeps the raw text and the
 * error. The worker thread only posts REQUEST_OK or REQUEST_ERR to mHandler, which then parses the
 * stored response as a list, a model, a string or nothing and calls the matching listener. One
 * instance serves one request at a time, because each newer call overwrites returnType, mClass and
 * the listener.
 */
package lorbedex.com.carclean.netrequest;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("HandlerLeak")
public class RequestData<T> extends Singleton {
    /**
     * Result shapes are stored in returnType; REQUEST_OK and REQUEST_ERR are the only message
     * codes sent to mHandler.
     */
    private static final int QUERYLIST = 1;
    private static final int QUERYMODEL = 2;
    private static final int QUERYSTRING = 3;
    private static final int UPLOADDATA = 4;
    private static final int REQUEST_OK = 5;
    private static final int REQUEST_ERR = 6;

    private int returnType;//根据此值进行不同的回调
    /**
     * Reused across list queries, so the next list query clears the list passed to onSuccess;
     * callers should copy it if they keep it.
     */
    private List<T> dataList = new ArrayList<>();
    private T model;
    private Class<T> mClass;
    private RequestDateListener<T> listener;//成功回调返回的list数组
    private RequestDataModelListener<T> modelListener;//成功回调返回的单个实体类
    private RequestDataStringListener stringListener;//成功回调返回的字符串
    private UploadDataListener uploadDataListener;//上传数据回调

    public void queryList(String url, Class<T> c, Map<String, Object> params, RequestDateListener<T> listener) {
        this.listener = listener;
        queryData(QUERYLIST, c, 0, url, params, this, AsyncRequestRunner.POST);
    }

    public void queryModel(String url, Class<T> c, Map<String, Object> params, RequestDataModelListener<T> listener) {
        this.modelListener = listener;
        queryData(QUERYMODEL, c, 0, url, params, this, AsyncRequestRunner.POST);
    }

    public void queryString(String url, Map<String, Object> params, RequestDataStringListener listener) {
        this.stringListener = listener;
        queryData(QUERYSTRING, null, 0, url, params, this, AsyncRequestRunner.POST);
    }

    /**
     * type is passed through to executeHttpPost: 0 sends a form body, and any other value sends
     * JSON.
     */
    public void uploadData(int type, String url, Map<String, Object> params, UploadDataListener listener) {
        this.uploadDataListener = listener;
        queryData(UPLOADDATA, null, type, url, params, this, AsyncRequestRunner.POST);
    }

    public void queryData(int returnType, final Class<T> c, int type, final String bizCode, final Map<String, Object> params,
                          final BizModel bizHandler, final int netMethod) {
        //网络请求，返回回调的类型
        this.returnType = returnType;
        //c为解析数据所用的类型
        this.mClass = c;
        // The request always goes out as POST on this instance's runner. Only a message code
        // crosses threads; the response is read back later through getReturnResonse.
        run.request(type, bizCode, params, this, AsyncRequestRunner.POST, new AsyncRequestRunner.RequestListener() {

            @Override
            public void onSuccess(String response) {
                mHandler.sendEmptyMessage(REQUEST_OK);
            }

            @Override
            public void onError(Exception e) {
                mHandler.sendEmptyMessage(REQUEST_ERR);
            }
        });
    }


    //数据处理成功时
    private void orperateResponse(int returnType, Class<T> c) {
        JSONObject resobject;
        switch (returnType) {
            //List
            case QUERYLIST:
                dataList.clear();

                try {
                    resobject = new JSONObject(getReturnResonse());
                    // A missing data key yields an empty list and still reports success. Gson
                    // turns each array element into T using the class given to the query.
                    if (resobject.has("data")) {
                        JSONArray array = resobject.getJSONArray("data");
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject object = array.getJSONObject(i);
                            T model = new Gson().fromJson(object.toString(), c);
                            dataList.add(model);
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    listener.onFail("数据异常");
                    return;
                }
                listener.onSuccess(dataList);
                break;
            //Model
            case QUERYMODEL:
                try {
                    resobject = new JSONObject(getReturnResonse());
                    // data must be a JSON object; if it is absent or of another type, the
                    // JSONException path reports failure.
                    model = new Gson().fromJson(resobject.getJSONObject("data").toString(), c);
                } catch (JSONException e) {
                    e.printStackTrace();
                    modelListener.onFail("数据异常");
                    return;
                }
                modelListener.onSuccess(model);
                break;
            //String
            case QUERYSTRING:
                String str = "";
                try {
                    resobject = new JSONObject(getReturnResonse());
                    str = resobject.getString("data");
                } catch (JSONException e) {
                    e.printStackTrace();
                    stringListener.onFail("数据异常");
                    return;
                }
                stringListener.onSuccess(str);
                break;
            //上传数据
            case UPLOADDATA:
                // An upload needs no body parsing, because the Status check has already judged it
                // successful.
                uploadDataListener.onSuccess();
                break;
        }
    }


    /**
     * Built with the no-argument constructor, so it binds to the Looper of the thread that creates
     * this object. That thread must have a Looper, and every listener call happens there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REQUEST_ERR:
                    // The error text comes from parseResponse: either the server's StatusMessage
                    // or a fixed text for empty, transport or malformed responses.
                    switch (returnType) {
                        case QUERYLIST:
                            listener.onFail(getError());
                            break;
                        case QUERYMODEL:
                            modelListener.onFail(getError());
                            break;
                        case QUERYSTRING:
                            stringListener.onFail(getError());
                            break;
                        case UPLOADDATA:
                            uploadDataListener.onFail(getError());
                            break;
                    }
                    break;
                case REQUEST_OK:
                    //数据返回成功时
                    orperateResponse(returnType, mClass);
                    break;
            }
        }
    };

    //List回调
    public interface RequestDateListener<T> {
        void onSuccess(List<T> dataList);

        void onFail(String message);
    }

    //Model回调
    public interface RequestDataModelListener<T> {
        void onSuccess(T model);

        void onFail(String message);
    }

    //String回调
    public interface RequestDataStringListener {
        void onSuccess(String str);

        void onFail(String message);
    }

    //上传数据
    public interface UploadDataListener {
        void onSuccess();

        void onFail(String message);
    }
}

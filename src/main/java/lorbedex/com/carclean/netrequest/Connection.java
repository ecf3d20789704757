/*
 * Sends HTTP requests to a base address read from preferences and returns the response body as
 * text. GET puts the parameters in the query string. POST sends them as a form or as JSON, and
 * once a UID is stored it signs them with an MD5 over the sorted parameters, uid, timestamp and
 * APP_TOKEN. Failures come back as text rather than exceptions: an empty string or one of a few
 * fixed messages that Singleton.parseResponse checks for. The last POST is kept in a field so
 * cancelPost can abort it from another thread.
 */
package lorbedex.com.carclean.netrequest;

import android.util.Log;

import com.google.gson.Gson;

import lorbedex.com.carclean.util.LD_PreferencesUtil;
import lorbedex.com.carclean.util.LD_StringUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class Connection {
    /**
     * Read once when the Connection is built, so a later HOST change only affects Connections
     * created afterwards.
     */
    private String HOST = LD_PreferencesUtil.getStringData("HOST", "http://api.service.example/api/");
    HttpPost httppost;

    /**
     * HttpGet
     */
    public String executeHttpGet(String bizCode, Map<String, Object> params) throws Exception {
        HttpResponse response = null;
        String result = "";
        try {
            String g_url = generateURL(bizCode, params);
            g_url = new String(g_url.getBytes("UTF-8"), "UTF-8");
            HttpGet httpGet = new HttpGet(g_url);
            httpGet.setHeader("Content-Type", "text/plain;charset=UTF-8");
            HttpClient httpClient = CustomerHttpClient.getHttpClient();
            response = httpClient.execute(httpGet);
            // A non-200 status yields a fixed error text rather than an empty one; an exception
            // returns the empty result instead.
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                byte[] bResultXml = EntityUtils.toByteArray(response
                        .getEntity());
                if (bResultXml != null) {
                    result = new String(bResultXml, "utf-8");
                }
            } else {
                result = "请求错误";
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return result;
        } finally {
            // The entity is consumed even after an error so the underlying connection is released.
            try {
                if (response != null)
                    response.getEntity().consumeContent();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * HttpPost
     */
    public String executeHttpPost(int type, String bizCode, Map<String, Object> params) {
        String strXml = "";
        // bizCode is appended verbatim, so HOST must end with the path separator.
        String url = HOST + bizCode;

        try {
            httppost = new HttpPost(new URI(url));

            List<NameValuePair> paramsl = new ArrayList<NameValuePair>();

            // params must not be null. Each value is turned into text by concatenation, so a null
            // value is sent as "null".
            Set<String> set = params.keySet();
            for (String s : set) {
                paramsl.add(new BasicNameValuePair(s, "" + params.get(s)));
            }

            HttpClient httpclient = CustomerHttpClient.getHttpClient();
            UrlEncodedFormEntity entity;


            // type 0 selects a UTF-8 form body; any other type sends the whole map as JSON through
            // Gson.
            if (type == 0) {
                try {
                    entity = new UrlEncodedFormEntity(paramsl, "UTF-8");
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.i(" entity ", e.toString());
                    // Returning empty here skips the request, and Singleton then reports an empty
                    // response with its fixed text.
                    return "";
                }
                httppost.setEntity(entity);
            } else {
                Log.i(" entity ", new Gson().toJson(params));
                httppost.setEntity(new StringEntity(new Gson().toJson(params), "utf-8"));
            }

            // The timestamp is in seconds. The same value feeds both the signature and the Ts
            // header.
            long timeStamp = System.currentTimeMillis() / 1000L;
            String sign = sign(timeStamp, params);
            // With no stored UID, sign returns null and the request goes out without these four
            // headers.
            if (sign != null) {
                httppost.addHeader("Uid", LD_PreferencesUtil.getStringData("UID", ""));
                httppost.addHeader("Sign", sign);
                httppost.addHeader("Content-Type", "application/x-www-form-urlencoded");
                httppost.addHeader("Ts", timeStamp + "");
            }

            HttpResponse response = httpclient.execute(httppost);
            Log.i("1111111111111111111", response.getStatusLine().getStatusCode() + "");

            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                byte[] bResultXml = EntityUtils.toByteArray(response.getEntity());
                if (bResultXml != null) {
                    strXml = new String(bResultXml, "utf-8");
                }
            }

            response.getEntity().consumeContent();

        } catch (ConnectTimeoutException e) {
            httppost.abort();
            strXml = "请求超时";
        } catch (Exception e) {
            e.printStackTrace();
            httppost.abort();
            Log.i("HttpException", e.toString());
            strXml = "签名错误";
        }
        return strXml;
    }

    /**
     * Returns whether an abort was issued. It returns false when no POST has started yet or the
     * last one is already aborted.
     */
    public boolean cancelPost() {
        if (httppost != null && !httppost.isAborted()) {
            httppost.abort();
            return true;
        } else
            return false;
    }

    /**
     * @param BizCode
     * @param params
     * @return 返回输入的URL
     */
    private String generateURL(String BizCode, Map<String, Object> params) throws UnsupportedEncodingException {
        // With two or more entries, each value is URL-encoded and joined with & in the map's
        // iteration order; for example, a=1 and b="x y" give ?a=1&b=x+y. A single entry appends
        // only its raw value. A null or empty map leaves just the trailing ?.
        StringBuffer urlBuffer = new StringBuffer(HOST + BizCode + "?");
        Log.d("bCode", BizCode);
        Log.d("urlBuffer:", urlBuffer.toString());
        String url;
        if (params == null) {
            url = urlBuffer.toString();
        } else if (params.keySet().size() == 0) {
            url = urlBuffer.toString();
        } else {
            Set<String> set = params.keySet();
            String key1;
            String values1;
            String param;
            Iterator<String> iterator = set.iterator();
            if (params.keySet().size() > 1) {
                for (int i = 0; iterator.hasNext(); i++) {
                    key1 = iterator.next();
                    values1 = URLEncoder.encode("" + params.get(key1), "UTF-8");
                    if (i == 0) {
                        param = key1 + "=" + values1;
                        urlBuffer.append(param);
                    } else {

                        param = "&" + key1 + "=" + values1;
                        urlBuffer.append(param);
                    }
                }
            } else {
                key1 = iterator.next();
                values1 = "" + params.get(key1);
                param = values1;
                urlBuffer.append(param);
            }
            url = urlBuffer.toString();
            Log.d("URL:", url);
        }
        return url;
    }

    /**
     * @param is
     * @return
     * @throws IOException InputStream 转 byte[]
     */
    public static byte[] InputStreamToByte(InputStream is) throws IOException {
        // Reads one byte at a time until the end of the stream; the stream stays open for the
        // caller to close.
        ByteArrayOutputStream bytestream = new ByteArrayOutputStream();
        int ch;
        while ((ch = is.read()) != -1) {
            bytestream.write(ch);
        }
        byte imgdata[] = bytestream.toByteArray();
        bytestream.close();
        return imgdata;
    }

    /**
     * 通过自定义算法进行签名验证
     *
     * @param timeStamp
     * @param params
     * @return
     */
    private String sign(long timeStamp, Map<String, Object> params) {
        //必须登录后执行
        if (!LD_PreferencesUtil.getStringData("UID", "").equals(""))
        {
            // Keys are lower-cased and values are left unchanged. Because uid and ts are put
            // first, a parameter whose lower-cased key is uid or ts replaces them, and keys that
            // differ only in case collapse into one.
            Map<String, Object> keyParam = new HashMap<String, Object>();
            keyParam.put("uid", LD_PreferencesUtil.getStringData("UID", ""));
            keyParam.put("ts", timeStamp);
            Object[] originArr = params.keySet().toArray();

            for (int i = 0; i < originArr.length; i++) {
                // Null values and values whose text is empty are left out of the signature but are
                // still sent.
                if (params.get(originArr[i]) != null && !(params.get(originArr[i]) + "").equals(""))
                    keyParam.put(originArr[i].toString().toLowerCase(), params.get(originArr[i]));
            }


            // Keys sort in String order. Example: params Name=a, Id=3 and Note="" with uid u1 and
            // ts 100 give "id=3&name=a&ts=100&uid=u1", followed directly by APP_TOKEN; the MD5 of
            // those bytes becomes the Sign header.
            Object[] keyArr = keyParam.keySet().toArray();
            Arrays.sort(keyArr);
            StringBuffer buffer = new StringBuffer();
            // keyParam always holds uid and ts, so keyArr has at least two entries and the last
            // one can be appended without a trailing &.
            for (int i = 0; i < keyArr.length - 1; i++) {
                /*1、小写的字段：参数key使用小写,value不用小写
                2、大写的字段：签名算法（key+value） + param拼接成新的字符串  + APP_TOKEN，
                然后使用MD5对新的字符串进行加密。*/
                buffer.append(keyArr[i].toString() + "=" +
                        keyParam.get(keyArr[i]) + "&");
            }
            buffer.append(keyArr[keyArr.length - 1].toString() + "=" +
                    keyParam.get(keyArr[keyArr.length - 1]));
            buffer.append(LD_PreferencesUtil.getStringData("APP_TOKEN", ""));

            // getBytes uses the default charset, so non-ASCII values are hashed in that encoding.
            return LD_StringUtil.getMD5(buffer.toString().getBytes());
        } else
            return null;
    }

    /**
     * 获取object中的值
     *
     * @param key
     * @param arr
     * @return
     */
    private Object getValue(Object key, Object[] arr,
                            Map<String, Object> params) {
        // Lower-cases each stored key and compares it to key as given, so key must already be
        // lower case. Returns an empty string when nothing matches.
        Object o = "";
        for (int i = 0; i < arr.length; i++) {
            if (arr[i].toString().toLowerCase().equals(key.toString())) {
                o = params.get(arr[i]);
                break;
            }
        }

        return o;
    }
}

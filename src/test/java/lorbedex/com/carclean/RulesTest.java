package lorbedex.com.carclean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import com.google.gson.JsonParser;

import lorbedex.com.carclean.netrequest.Connection;
import lorbedex.com.carclean.netrequest.RequestData;
import lorbedex.com.carclean.util.LD_PreferencesUtil;

/** The request rules every server call rests on: signing and reading the server's answers. */
public class RulesTest extends AppTestBase {

    // The sign leaves out empty values, lower-cases names and includes the token.
    @Test
    public void signOmitsEmptyValuesLowerCasesNamesAndUsesTheToken() {
        login();
        Map<String, Object> p = new HashMap<>();
        p.put("INTRODUCE", "精洗 & 打蜡");
        p.put("LINK_MAN", "");
        p.put("LINK_EMAIL", "");
        assertEquals("ok", upload(p));
        LD_PreferencesUtil.saveStringData("APP_TOKEN", "0123456789abcdef");
        assertEquals("签名失败", upload(p));
    }

    // Error answers and what the app makes of them.
    @Test
    public void parseResponseTurnsBadAnswersIntoMessages() {
        RequestData<Object> rd = new RequestData<>();
        assertTrue(rd.parseResponse("{\"Status\":true,\"StatusMessage\":\"操作成功\",\"data\":1}"));
        String[][] cases = {
                {"", "签名错误!"},
                {"请求超时", "请求超时"},
                {"签名错误", "签名错误"},
                {"<html>502 Bad Gateway</html>", "数据异常!"},
                {"{\"Status\":false,\"StatusMessage\":\"原密码错误\"}", "原密码错误"},
        };
        for (String[] c : cases) {
            assertFalse(c[0], rd.parseResponse(c[0]));
            assertEquals(c[1], rd.getError());
        }
    }

    // An answer without the data a query reads fails once, and no success follows.
    @Test
    public void answersWithoutTheirDataFailOnce() {
        login();
        List<String> calls = new ArrayList<>();
        new RequestData<Object>().queryList("user/getuserinfo", Object.class, new HashMap<>(), new RequestData.RequestDateListener<Object>() {
            public void onSuccess(List<Object> list) {
                calls.add("list");
            }

            public void onFail(String message) {
                calls.add(message);
            }
        });
        new RequestData<Object>().queryModel("user/updateUserInfo", Object.class, new HashMap<>(), new RequestData.RequestDataModelListener<Object>() {
            public void onSuccess(Object model) {
                calls.add("model");
            }

            public void onFail(String message) {
                calls.add(message);
            }
        });
        new RequestData<Object>().queryString("user/updateUserInfo", new HashMap<>(), new RequestData.RequestDataStringListener() {
            public void onSuccess(String str) {
                calls.add("string");
            }

            public void onFail(String message) {
                calls.add(message);
            }
        });
        await(() -> calls.size() >= 3);
        assertEquals(Arrays.asList("数据异常", "数据异常", "数据异常"), calls);
    }

    // A GET value with a space, & and = is encoded, so the request goes out (the stand-in refuses
    // it, as a GET carries no sign) instead of failing on its URL.
    @Test
    public void getEncodesItsValues() throws Exception {
        Map<String, Object> p = new HashMap<>();
        p.put("NICK_NAME", "王 & 李=1");
        p.put("page", 1);
        String answer = new Connection().executeHttpGet("Customer/getList", p);
        assertEquals("签名失败", JsonParser.parseString(answer).getAsJsonObject().get("StatusMessage").getAsString());
    }

    private String upload(Map<String, Object> p) {
        String[] out = new String[1];
        new RequestData<Object>().uploadData(0, "user/updateUserInfo", p, new RequestData.UploadDataListener() {
            @Override
            public void onSuccess() {
                out[0] = "ok";
            }

            @Override
            public void onFail(String message) {
                out[0] = message;
            }
        });
        await(() -> out[0] != null);
        return out[0];
    }
}

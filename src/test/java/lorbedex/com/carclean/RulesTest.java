package lorbedex.com.carclean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

import lorbedex.com.carclean.netrequest.RequestData;
import lorbedex.com.carclean.util.LD_PreferencesUtil;

/** The request rules jobs 2–23 rest on: signing and reading the server's answers. */
public class RulesTest extends AppTestBase {

    // Jobs 2–23: the sign leaves out empty values, lower-cases names and includes the token.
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

    // Jobs 2–23: error answers and what the app makes of them.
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

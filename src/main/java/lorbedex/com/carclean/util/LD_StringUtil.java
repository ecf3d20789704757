/*
 * Hex encoding of the MD5 digest of a byte array.
 */
package lorbedex.com.carclean.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * @类说明: 字符串工具类
 */
public class LD_StringUtil {

    /**
     * MD5加密
     *
     * @param source 要加密的字节
     * @return 32位小写十六进制字符串
     */
    public static String getMD5(byte[] source) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(source);
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                // %02x pads to two digits and treats a negative byte as unsigned, e.g. 10 gives
                // "0a" and -1 gives "ff"; the 16 digest bytes make 32 characters.
                builder.append(String.format("%02x", b));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            // Callers get null only when the platform offers no MD5.
            return null;
        }
    }
}

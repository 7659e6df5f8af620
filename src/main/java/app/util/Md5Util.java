package app.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests as hex text: the request signature (RequestSigner), the device id (DeviceUtils) and
 * the URL keys of downloaded course files.
 */
public class Md5Util {

    private static final char[] HEX_LOWER = "0123456789abcdef".toCharArray();
    private static final char[] HEX_UPPER = "0123456789ABCDEF".toCharArray();

    private Md5Util() {
    }

    /**
     * MD5 of the UTF-8 bytes of text, 32 lower-case hex digits; "" for null.
     */
    public static String md5(String text) {
        if (text == null) {
            return "";
        }
        return md5(text.getBytes(StandardCharsets.UTF_8), false);
    }

    /**
     * MD5 of data, 32 hex digits, upper case when upperCase is true.
     */
    public static String md5(byte[] data, boolean upperCase) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(data);
            char[] hex = upperCase ? HEX_UPPER : HEX_LOWER;
            char[] out = new char[digest.length * 2];
            for (int i = 0; i < digest.length; i++) {
                out[i * 2] = hex[(digest[i] >> 4) & 0x0f];
                out[i * 2 + 1] = hex[digest[i] & 0x0f];
            }
            return new String(out);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}

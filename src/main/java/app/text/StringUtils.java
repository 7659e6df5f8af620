/*
 * Provides static string helpers: null and blank checks, a map lookup with a default, stack-trace
 * capture, a SHA-1 hex digest, a reflective system-property read, and two gzip-then-Base64
 * encoders. The hashing, property and compression methods catch every exception and return null,
 * the default or an empty string instead of throwing. isPrintableAscii and getStackTraceString are
 * not guarded against null input.
 */
package app.text;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.MessageDigest;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

public final class StringUtils {

    public static String nullToEmpty(String value) {
        return value == null ? "" : value;
    }

    /**
     * Uses Character.isWhitespace, so tabs and line breaks count as blank; null, "" and " \t\n"
     * all return true.
     */
    public static boolean isBlank(String value) {
        if (value == null) {
            return true;
        }

        int length = value.length();

        if (length == 0) {
            return true;
        }

        for (int i = 0; i < length; i++) {
            final char c = value.charAt(i);

            if (!Character.isWhitespace(c)) {
                return false;
            }
        }

        return true;
    }

    public static boolean isNotBlank(String value) {
        return !isBlank(value);
    }

    /**
     * Rejects bytes 0 through 31 and 127, so a string with a tab or newline returns false. An
     * empty string returns true, and null throws.
     */
    public static boolean isPrintableAscii(String value) {
        byte[] bytes = value.getBytes();
        for (byte b : bytes) {
            if (
                    b >= 0 && b <= 31 ||
                            b >= 127
                    ) {
                return false;
            }
        }
        return true;
    }

    /**
     * Two nulls compare equal; null against any non-null string gives false.
     */
    public static boolean equalsNullSafe(String a, String b) {
        if (a == null) {
            return b == null;
        } else {
            return a.equals(b);
        }
    }

    /**
     * A null map, a missing key and a key mapped to null all yield defaultValue.
     */
    public static String getOrDefault(Map<String, String> map, String key, String defaultValue) {
        if (map == null) {
            return defaultValue;
        }

        String value = map.get(key);

        if (value == null) {
            return defaultValue;
        } else {
            return value;
        }
    }

    /**
     * Captures the same text printStackTrace would print, including any causes.
     */
    public static String getStackTraceString(Throwable throwable) {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        throwable.printStackTrace(pw);
        return sw.toString();
    }

    public static String sha1Hex(String value) {
        try {
            // Blank input, including whitespace only, returns null instead of a digest.
            if (isBlank(value)) {
                return null;
            }

            MessageDigest messageDigest = MessageDigest.getInstance("SHA-1");

            messageDigest.update(value.getBytes("UTF-8"));

            byte[] digestBytes = messageDigest.digest();

            StringBuilder stringBuilder = new StringBuilder();

            for (int i = 0; i < digestBytes.length; i++) {
                // Formats each digest byte as two lowercase hex digits, treating negative bytes as
                // unsigned, so the 20-byte SHA-1 becomes 40 characters.
                stringBuilder.append(String.format("%02x", digestBytes[i]));
            }

            return stringBuilder.toString();
        } catch (Exception e) {
            return null;
        }
    }

    public static String getSystemProperty(String key, String defaultValue) {
        try {
            // Reached by reflection because android.os.SystemProperties is not in the public SDK.
            // Any lookup or invocation failure returns defaultValue.
            Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method getMethod = systemPropertiesClass.getMethod("get", String.class, String.class);

            return (String) getMethod.invoke(null, key, defaultValue);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static String compressWithLengthPrefix(String uncompressedValue) {
        try {
            // The prefix is the string's char count, not its UTF-8 byte count, written
            // little-endian; "abc" gives 03 00 00 00.
            byte[] lengthBytes =
                    ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(uncompressedValue.length()).array();

            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(uncompressedValue.length());

            OutputStream outputStream = new GZIPOutputStream(byteArrayOutputStream);

            outputStream.write(uncompressedValue.getBytes("UTF-8"));
            // Closing the gzip stream writes its trailer. The buffer is read only after that, so
            // the copied bytes form a complete gzip member.
            outputStream.close();
            byteArrayOutputStream.close();

            byte[] lengthPrefixedBytes = new byte[4 + byteArrayOutputStream.toByteArray().length];

            System.arraycopy(lengthBytes, 0, lengthPrefixedBytes, 0, 4);
            System.arraycopy(byteArrayOutputStream.toByteArray(), 0, lengthPrefixedBytes, 4,
                    byteArrayOutputStream.toByteArray().length);

            // URL_SAFE without NO_WRAP uses - and _ and inserts line breaks, unlike gzipToBase64.
            // Any exception, including one from a null input, returns an empty string.
            return Base64.encodeToString(lengthPrefixedBytes, Base64.URL_SAFE);
        } catch (Exception e) {
            return "";
        }
    }

    /*
  * 压缩字符串然后转为base64字符串
  * */
    public static String gzipToBase64(String jsonstrs) {
        // Blank input returns an empty string without compressing.
        if (isBlank(jsonstrs)) {
            return "";
        }
        try {
            ByteArrayInputStream bIn = new ByteArrayInputStream(jsonstrs.getBytes("utf-8"));
            ByteArrayOutputStream bOut = new ByteArrayOutputStream();

            GZIPOutputStream out = new GZIPOutputStream(bOut);

            int size = 1024;

            byte[] bb = new byte[size];
            // Copies the UTF-8 bytes into the gzip stream in 1024-byte chunks until read returns
            // -1.
            int len = bIn.read(bb, 0, size);
            while (len != -1) {
                out.write(bb, 0, len);
                len = bIn.read(bb, 0, size);
            }

            out.flush();
            out.close();

            byte[] bout = bOut.toByteArray();
            bOut.flush();
            bOut.close();
            bIn.close();
            // NO_WRAP keeps the standard-alphabet output on one line, and no length prefix is
            // added.
            return new String(Base64.encode(bout, Base64.NO_WRAP));

        } catch (Exception ex) {
            return "";
        }
    }
}

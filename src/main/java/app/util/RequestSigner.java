/*
 * Turns a request object into signed parameters by reflection. buildSignedParams reads the
 * non-null fields declared on the request's own class and on its direct superclass, and signs the
 * union of both. It returns only the superclass fields plus the signature under "sg".
 */
package app.util;

import com.solsato.educationplatform.net.BaseRequest;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeSet;

public class RequestSigner {

    private static String computeSign(Map<String, String> reqFields, Map<String, String> reqBody) {
        // When a key is present in both maps, the second argument's value wins.
        HashMap<String, String> merged = new HashMap<>();
        merged.putAll(reqFields);
        merged.putAll(reqBody);
        Set<String> sortedKeys = sortedKeys(merged);

        StringBuilder signSource = new StringBuilder();
        for (String key : sortedKeys) {
            // Puts keys in natural string order, each followed by its value with no separator; for
            // example, {b=2, a=1} gives "a1b2". Values are never null, since collectFields skips
            // nulls.
            signSource.append(key).append(Objects.requireNonNull(merged.get(key)));
        }

        String rawStr = new String(signSource.toString().getBytes(), StandardCharsets.UTF_8);
        // A fixed suffix is appended before the MD5 step, so the signature depends on it as well
        // as on the parameters.
        String finalStr = rawStr + "SIGN_SALT_PLACEHOLDER";
        return Md5Util.md5(finalStr);
    }

    public static <T> Map<String, String> toParamMap(T t) {
        Class<?> cls = t.getClass();
        // A plain BaseRequest has no body fields of its own, so it yields an empty map.
        if (cls.equals(BaseRequest.class)) {
            return new HashMap<>();
        }
        return collectFields(t, cls.getDeclaredFields());
    }

    @SuppressWarnings("unchecked")
    private static <T> Map<String, String> collectFields(T t, Field[] fields) {
        Map<String, String> fieldsMap = new HashMap<>();
        try {
            for (Field field : fields) {
                String name = field.getName();
                // The signature field is skipped so that an existing value never feeds into its
                // own computation.
                if (name.equals("sg")) { // 排除sg参数本身
                    continue;
                }
                field.setAccessible(true);
                Object paramValue = field.get(t);
                if (paramValue != null) {
                    // Values become strings through String.valueOf, and null fields are left out.
                    // An exception ends the loop, and the fields gathered so far are returned.
                    fieldsMap.put(name, String.valueOf(paramValue));
                }
            }
        } catch (Exception e) {
            // no-op
        }
        return fieldsMap;
    }

    @SuppressWarnings("all")
    private static <T> Map<String, String> getRequestFields(T t) {
        Class<?> aClass = t.getClass();
        if (aClass.equals(BaseRequest.class)) { // params无字段
            return collectFields(t, aClass.getDeclaredFields());
        }
        // Only the immediate superclass is read, so fields on deeper ancestors are not included.
        return collectFields(t, aClass.getSuperclass().getDeclaredFields());
    }

    public static <T> Map<String, String> buildSignedParams(T t) {
        Map<String, String> reqBodies = toParamMap(t);
        Map<String, String> reqFields = getRequestFields(t);
        String sign = computeSign(reqBodies, reqFields);
        // The signature is added after it is computed, so it is not part of its own input.
        reqFields.put("sg", sign);
        return reqFields;
    }

    private static Set<String> sortedKeys(Map<String, String> map) {
        Set<String> keys = map.keySet();
        // A TreeSet with natural order sorts case-sensitively, so uppercase keys come before
        // lowercase ones.
        Set<String> sortedKeys = new TreeSet<>(Comparator.naturalOrder());
        sortedKeys.addAll(keys);
        return sortedKeys;
    }
}

/*
 * Gson wrappers that turn objects into JSON text and JSON text back into an object or a list; each
 * call makes its own Gson instance.
 */
package app.util;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class JsonUtils {
    /**
     * 对象转为Json字符
     */
    public static String toJson(Object object) {
        // Serialization failures are printed and yield an empty string instead of propagating.
        String json = "";
        try {
            Gson g = new Gson();
            json = g.toJson(object);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * 将Json字符串转为对象集合
     */
    public static <T> List<T> fromJsonList(String jsonData, Type type) {
        Gson gson = new Gson();
        List<T> dataList = new ArrayList<>();
        //将JSON的String 转成一个JsonArray对象
        JsonArray jsonArray = new JsonParser().parse(jsonData).getAsJsonArray();
        for (JsonElement element : jsonArray) {
            // Each element is converted with the given Type, so generic element types are honored.
            dataList.add(gson.fromJson(element, type));
        }
        return dataList;
    }

    /**
     * 把Json数据转化为对象
     */
    public static <T> T fromJson(String json, Class<T> clazz) {
        Gson gson = new Gson();
        // Parse errors propagate to the caller.
        return gson.fromJson(json, clazz);
    }
}

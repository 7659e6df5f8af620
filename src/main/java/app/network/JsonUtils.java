package app.network;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class JsonUtils {

    public static String toJson(Object object) {
        return new Gson().toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        // Only parsing turns off HTML escaping; toJson uses a default Gson instance.
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        return gson.fromJson(json, clazz);
    }
}

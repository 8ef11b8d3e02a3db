package app.ui.media;

import com.google.gson.Gson;

import java.util.HashMap;

/**
 * JSON through Gson.
 */
public class JsonUtil {

    private static final Gson gson = new Gson();

    public static <T> T fromJson(String json, Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }

    public static <T> T parse(String json, Class<T> clazz) {
        return fromJson(json, clazz);
    }

    public static String toJson(Object object) {
        return gson.toJson(object);
    }

    /**
     * The object's JSON fields as strings.
     */
    public static HashMap<String, String> toMap(Object object) {
        HashMap<String, String> map = new HashMap<>();
        for (java.util.Map.Entry<String, com.google.gson.JsonElement> e : gson.toJsonTree(object).getAsJsonObject().entrySet()) {
            map.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
        }
        return map;
    }
}

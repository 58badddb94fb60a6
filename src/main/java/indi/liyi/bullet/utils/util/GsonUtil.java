/*
 * Converts between objects and JSON through one shared Gson instance.
 */
package indi.liyi.bullet.utils.util;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.List;

public class GsonUtil {
    /**
     * A Gson instance is thread-safe, so this one object serves every call.
     */
    private static final Gson GSON = new Gson();

    public static String objToString(Object obj) {
        return GSON.toJson(obj);
    }

    public static <T> T stringToBean(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }

    /**
     * @param type the list type, e.g. new TypeToken&lt;List&lt;Bean&gt;&gt;(){}.getType()
     */
    public static <T> List<T> stringToList(String json, Type type) {
        // The Type carries the element class, which a plain Class argument would lose to erasure.
        return GSON.fromJson(json, type);
    }
}

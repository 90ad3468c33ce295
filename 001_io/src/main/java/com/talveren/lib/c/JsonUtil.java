/*
 * Converts between JSON text and Java objects through one shared Gson instance that getGson builds
 * on first use. fromJson2 and toJson2 handle single objects, and fromJsonList parses a JSON array
 * element by element into a typed list.
 */
package com.talveren.lib.c;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;

public class JsonUtil {

    private static Gson gson;

    public static Gson getGson() {
        if (gson == null) {
            // HTML escaping is disabled, so characters such as < and = are written as-is instead
            // of as Unicode escapes.
            gson = new GsonBuilder().disableHtmlEscaping().create();
        }
        return gson;
    }

    /**
     * Returns null, never an exception, for null or empty content and for any text Gson cannot map
     * to clazz.
     */
    public static <T> T fromJson2(String content, Class<T> clazz) {
        T object = null;
        if (content != null && !"".equals(content)) {
            try {
                object = getGson().fromJson(content, clazz);
            } catch (Exception e) {

            }
        }

        return object;
    }

    public static <T> ArrayList<T> fromJsonList(String json, Class<T> clazz) {
        ArrayList<T> list = new ArrayList<>();
        // Only the empty string returns an empty list; any other text must parse as a JSON array
        // or the parser throws.
        if ("".equals(json)) {
            return list;
        }
        JsonArray array = new JsonParser().parse(json).getAsJsonArray();
        for (final JsonElement elem : array) {
            list.add(getGson().fromJson(elem, clazz));
        }

        return list;
    }

    public static String toJson2(Object obj) {
        return getGson().toJson(obj);
    }
}

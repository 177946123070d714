package fupa.com.py.fupapp.utilities;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * Converts between JSON and the app's classes, with dates as yyyy-MM-dd.
 */
public class JsonHelper {

    /**
     * One shared Gson, which is thread-safe. Dates not written as yyyy-MM-dd fail to parse.
     */
    private static final Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd").create();

    public static <T> T fromJson(String json, Class<T> clase) {
        return gson.fromJson(json, clase);
    }

    public static <T> String toJson(T objeto, Class<T> clase) {
        return gson.toJson(objeto, clase);
    }
}

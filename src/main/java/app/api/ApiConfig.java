/*
 * Keeps the app's service instances in static fields, builds a lenient Gson, and turns server
 * paths into full URLs.
 */
package app.api;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import app.util.ToastUtils;

public final class ApiConfig {
    public static boolean debugMode;
    public static ApiService apiService;
    public static UserService client;
    public static UploadService listener;
    public static VideoAlbumService errorHandler;
    public static PayService retrofit;
    public static ChatService cache;
    public static BlogService dispatcher;

    /**
     * Lenient mode makes Gson accept loosely formed JSON, such as unquoted names or single-quoted
     * strings, instead of throwing.
     */
    public static Gson createHttpClient() {
        GsonBuilder builder = new GsonBuilder();
        builder.setLenient();
        return builder.create();
    }

    // Prefixes relative paths with the server base URL; absolute URLs pass through.
    public static String resolveUrl(String str) {
        // Empty input gives an empty string, not the bare base URL.
        if (ToastUtils.isEmpty(str)) {
            return "";
        }
        // The prefix test also matches https, so absolute links of either scheme are returned
        // unchanged.
        if (str.startsWith("http")) {
            return str;
        }
        return ServerHosts.url("http://mp.app.example/") + str;
    }
}

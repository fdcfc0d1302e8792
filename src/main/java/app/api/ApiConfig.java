package app.api;

import client.HttpClient;
import client.HttpClientBuilder;

import app.util.ToastUtils;

public final class ApiConfig {
    public static boolean initialized;
    public static ApiService apiService;
    public static UserService userService;
    public static UploadService uploadService;
    public static VideoAlbumService videoAlbumService;
    public static PayService payService;
    public static ChatService chatService;
    public static BlogService blogService;

    public static HttpClient createHttpClient() {
        HttpClientBuilder builder = new HttpClientBuilder();
        builder.retryOnConnectionFailure = true;
        return builder.build();
    }

    // Prefixes relative paths with the server base URL; absolute URLs pass through.
    public static String resolveUrl(String str) {
        if (ToastUtils.isEmpty(str)) {
            return "";
        }
        if (str.startsWith("http")) {
            return str;
        }
        return ServerHosts.url("http://mp.app.example/") + str;
    }
}

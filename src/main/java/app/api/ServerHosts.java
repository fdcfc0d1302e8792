/*
 * Where the app's fixed server hosts point. Unset, every fixed base URL is used as written. When the
 * system property fencing.server holds a server address (e.g. "http://127.0.0.1:8080", as tests and the
 * start command set it to the backend stand-in), each fixed URL is mapped onto that one server, keyed by
 * its port, or by the first label of its host when it has no port:
 * http://api.service.example:8023/ -> <server>/8023/, https://api.service.example/fencing/ ->
 * <server>/api/fencing/, http://mp.app.example/ -> <server>/mp/.
 */
package app.api;

import java.net.URI;

public final class ServerHosts {
    public static final String PROPERTY = "fencing.server";

    public static String url(String fixed) {
        String server = System.getProperty(PROPERTY);
        if (server == null || server.isEmpty()) {
            return fixed;
        }
        URI uri = URI.create(fixed);
        String host = uri.getHost();
        String key = uri.getPort() != -1 ? String.valueOf(uri.getPort()) : host.substring(0, host.indexOf('.'));
        return server + "/" + key + uri.getRawPath();
    }
}

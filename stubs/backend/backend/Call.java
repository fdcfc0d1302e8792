/*
 * One call to the backend stand-in: the JSON body (the request bean's fields), the headers the app's
 * HeaderInterceptor sends (PHONE, CC, USERID, USER-TOKEN, APP-LEVEL-VERSION, ...), the address the client
 * reached this server by (for URLs handed back), the raw bytes (multipart uploads) and, for endpoints that
 * need a session, the signed-in user's record. Fail ends a call with an error envelope.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.Headers;

import java.nio.charset.StandardCharsets;

public final class Call {
    public final JsonObject body;
    final Headers headers;
    /** e.g. http://127.0.0.1:PORT, the prefix of URLs this server serves. */
    public final String base;
    final byte[] raw;
    public JsonObject user;

    Call(JsonObject body, Headers headers, String base, byte[] raw) {
        this.body = body;
        this.headers = headers;
        this.base = base;
        this.raw = raw;
    }

    /** A body field as text ("" when absent or null). */
    public String s(String name) {
        JsonElement e = body.get(name);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    public int n(String name, int otherwise) {
        String v = s(name);
        return v.isEmpty() ? otherwise : (int) Double.parseDouble(v);
    }

    public String header(String name) {
        String v = headers.getFirst(name);
        return v == null ? "" : v;
    }

    /** The signed-in user's id. */
    public String me() {
        return Store.s(user, "userid");
    }

    /** The part named `name` of a multipart/form-data body: {filename, bytes}, or null. */
    Object[] part(String name) {
        String type = header("Content-Type");
        int b = type.indexOf("boundary=");
        if (b < 0) {
            return null;
        }
        byte[] delim = ("--" + type.substring(b + 9).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(raw, delim, 0);
        while (at >= 0) {
            int start = at + delim.length + 2;
            int next = indexOf(raw, delim, start);
            int headEnd = indexOf(raw, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (next < 0 || headEnd < 0 || headEnd > next) {
                return null;
            }
            String head = new String(raw, start, headEnd - start, StandardCharsets.UTF_8);
            if (head.contains("name=\"" + name + "\"")) {
                int f = head.indexOf("filename=\"");
                String filename = f < 0 ? name : head.substring(f + 10, head.indexOf('"', f + 10));
                byte[] bytes = java.util.Arrays.copyOfRange(raw, headEnd + 4, next - 2);
                return new Object[] {filename, bytes};
            }
            at = next;
        }
        return null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /** Ends the call with rescode `code` (default "1") and the message `info`. */
    public static final class Fail extends RuntimeException {
        final String code;

        public Fail(String info) {
            this("1", info);
        }

        Fail(String code, String info) {
            super(info);
            this.code = code;
        }
    }
}

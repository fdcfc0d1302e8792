/*
 * The backend stand-in's in-memory records, one list per kind ("user", "album", "video", "blog", "follow",
 * "order", ...). A record is a JSON object holding the fields the app's beans read; fields starting with
 * "_" are kept back from replies (_owner: the userid that added it, _pwd, _token). Also the table-driven
 * endpoints most resources share: list / get / add / update / delete of one kind, so a route is one line:
 *   Backend.user("8024/delcategory", Store.delete("album", "categoryid", "cateid"));
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;
import java.util.function.BiPredicate;
import java.util.function.Predicate;

public final class Store {
    /** Shows a record as the reply's element; SHOWN drops the hidden fields. */
    public interface View extends BiFunction<Call, JsonObject, JsonObject> {
    }

    public static final View SHOWN = (c, r) -> shown(r);
    /** Keeps the signed-in user's own records. */
    public static final BiPredicate<Call, JsonObject> MINE = (c, r) -> c.me().equals(s(r, "_owner"));

    private final Map<String, List<JsonObject>> kinds = new HashMap<>();
    private long seq = 1000;

    public String id() {
        return String.valueOf(++seq);
    }

    /** The kind's records, oldest first (the live list). */
    public List<JsonObject> all(String kind) {
        return kinds.computeIfAbsent(kind, k -> new ArrayList<>());
    }

    public List<JsonObject> where(String kind, Predicate<JsonObject> p) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : all(kind)) {
            if (p.test(r)) {
                out.add(r);
            }
        }
        return out;
    }

    public JsonObject find(String kind, String field, String value) {
        for (JsonObject r : all(kind)) {
            if (s(r, field).equals(value)) {
                return r;
            }
        }
        return null;
    }

    public int count(String kind, Predicate<JsonObject> p) {
        return where(kind, p).size();
    }

    public JsonObject add(String kind, JsonObject rec) {
        all(kind).add(rec);
        return rec;
    }

    public int remove(String kind, Predicate<JsonObject> p) {
        int before = all(kind).size();
        all(kind).removeIf(p);
        return before - all(kind).size();
    }

    public static String s(JsonObject rec, String field) {
        JsonElement e = rec == null ? null : rec.get(field);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    public static Predicate<JsonObject> is(String field, String value) {
        return r -> s(r, field).equals(value);
    }

    /** A JSON object from name/value pairs. */
    public static JsonObject obj(Object... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            o.add((String) pairs[i], Backend.GSON.toJsonTree(pairs[i + 1]));
        }
        return o;
    }

    public static JsonObject shown(JsonObject rec) {
        JsonObject o = new JsonObject();
        rec.entrySet().stream().filter(e -> !e.getKey().startsWith("_")).forEach(e -> o.add(e.getKey(), e.getValue()));
        return o;
    }

    public static String today(int plusDays) {
        return LocalDate.now().plusDays(plusDays).toString();
    }

    /** {datas: [...]}: the rows in order, through the view, cut to the body's page/pagelen if given. */
    public static JsonObject datas(Call c, List<JsonObject> rows, View view) {
        int len = c.n("pagelen", 0);
        int from = Math.min(rows.size(), len > 0 ? (c.n("page", 1) - 1) * len : 0);
        return obj("datas", array(c, rows.subList(from, len > 0 ? Math.min(rows.size(), from + len) : rows.size()), view));
    }

    /** The rows through the view, all of them. */
    public static JsonArray array(Call c, List<JsonObject> rows, View view) {
        JsonArray out = new JsonArray();
        rows.forEach(r -> out.add(view.apply(c, r)));
        return out;
    }

    /** Lists the kind's records kept by `keep`, newest first, through the view. */
    public static Backend.Endpoint list(String kind, BiPredicate<Call, JsonObject> keep, View view) {
        return c -> {
            List<JsonObject> rows = Backend.store.where(kind, r -> keep.test(c, r));
            Collections.reverse(rows);
            return datas(c, rows, view);
        };
    }

    /** Lists a seeded kind (countries, cities, banners) in its stored order. */
    public static Backend.Endpoint seeded(String kind) {
        return c -> datas(c, Backend.store.all(kind), SHOWN);
    }

    /** {datas: record} of the user's own record whose idField equals the body's param. */
    public static Backend.Endpoint get(String kind, String idField, String param, View view) {
        return c -> obj("datas", view.apply(c, own(c, kind, idField, param)));
    }

    /** Adds a record of the user's holding the listed body fields ("param" or "param>field"; none: all). */
    public static Backend.Endpoint add(String kind, String idField, String... fields) {
        return c -> {
            JsonObject rec = copy(c, new JsonObject(), fields);
            rec.addProperty(idField, Backend.store.id());
            rec.addProperty("_owner", c.me());
            rec.addProperty("createdate", today(0));
            Backend.store.add(kind, rec);
            return obj("datas", obj(idField, s(rec, idField)));
        };
    }

    /** Sets the listed body fields on the user's own record whose idField equals the body's param. */
    public static Backend.Endpoint update(String kind, String idField, String param, String... fields) {
        return c -> {
            copy(c, own(c, kind, idField, param), fields).addProperty(idField, c.s(param));
            return null;
        };
    }

    public static Backend.Endpoint delete(String kind, String idField, String param) {
        return c -> {
            JsonObject rec = own(c, kind, idField, param);
            Backend.store.remove(kind, r -> r == rec);
            return null;
        };
    }

    /** The user's own record of the kind whose idField equals the body's param, or Fail. */
    public static JsonObject own(Call c, String kind, String idField, String param) {
        JsonObject rec = Backend.store.find(kind, idField, c.s(param));
        if (rec == null || !MINE.test(c, rec)) {
            throw new Call.Fail("记录不存在");
        }
        return rec;
    }

    private static JsonObject copy(Call c, JsonObject rec, String... fields) {
        if (fields.length == 0) {
            c.body.entrySet().forEach(e -> rec.add(e.getKey(), e.getValue()));
        }
        for (String f : fields) {
            String[] pf = f.split(">");
            if (c.body.has(pf[0])) {
                rec.add(pf[pf.length - 1], c.body.get(pf[0]));
            }
        }
        return rec;
    }
}

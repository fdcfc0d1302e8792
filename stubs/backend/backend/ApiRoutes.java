/*
 * Backend stand-in, ApiService and ChatService (http://api.service.example:8023/): the app settings
 * (show/hide switch, version check), banners, country and city lists, competitions (hot events and the
 * filtered event list, their status worked out from the dates), follows, and the unread counters.
 * Also UploadService (http://api.service.example:8000/upload): the multipart part "file" is kept and its
 * relative path (group1/M00/<id>.<ext>) returned, which the app resolves against the image host (/mp/).
 */
package backend;

import static backend.Backend.open;
import static backend.Backend.store;
import static backend.Backend.user;
import static backend.Store.obj;
import static backend.Store.s;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

final class ApiRoutes {
    static void install() {
        open("8023/showhide", c -> obj("hide", s(config(), "hide")));
        open("8023/getupdateinfo", c -> newer(s(config(), "version"), c.header("APP-LEVEL-VERSION"))
                ? obj("datas", obj("flag", s(config(), "update_flag"), "version", s(config(), "version"),
                        "remark", s(config(), "update_remark"), "update_type", s(config(), "update_type")))
                : null);
        open("8023/getbanner", Store.seeded("banner"));
        open("8023/getcountrylist", Store.seeded("country"));
        open("8023/getchncity", Store.seeded("city"));
        open("8023/gethotevent", c -> events(c, r -> "1".equals(s(r, "_hot")) && !"4".equals(status(r))));
        open("8023/geteventlist", c -> events(c, r -> matches(c, r)));
        user("8023/getunreaddata", c -> obj("datas", obj("sys_count", unread(c, "sys"),
                "cloud_count", unread(c, "cloud"), "review_count", unread(c, "review"))));
        user("8023/getchatunreaddata", c -> obj("datas", obj("count", unread(c, "chat"))));
        user("8023/addfollow", c -> {
            if (store.count("follow", r -> Store.MINE.test(c, r) && s(r, "regcode").equals(c.s("regcode"))) == 0) {
                store.add("follow", obj("regcode", c.s("regcode"), "usertype", c.s("usertype"), "_owner", c.me()));
            }
            return null;
        });
        user("8023/remfollow", c -> {
            store.remove("follow", r -> Store.MINE.test(c, r) && s(r, "regcode").equals(c.s("regcode")));
            return null;
        });
        user("8000/upload", c -> {
            Object[] file = c.part("file");
            if (file == null) {
                throw new Call.Fail("请选择文件");
            }
            String name = (String) file[0];
            String path = "group1/M00/" + store.id() + (name.contains(".") ? name.substring(name.lastIndexOf('.')) : "");
            Backend.files.put("mp/" + path, (byte[]) file[1]);
            return obj("url", path);
        });
        // Messages (group H): the system notices (msgtype "1") and the messages sent to me ("0") of the
        // Mine message centre; each is the signed-in user's own (_owner = touserid)
        user("8023/getsysmessage", Store.list("msg", (c, r) -> c.me().equals(s(r, "touserid"))
                && s(r, "msgtype").equals("1".equals(c.s("msgtype")) ? "sys" : "review"), ApiRoutes::message));
        user("8023/setmsgread", c -> {
            Store.own(c, "msg", "_id", "recordid").addProperty("isread", "1");
            return null;
        });
        user("8023/setallmsgread", c -> {
            String type = "1".equals(c.s("msgtype")) ? "sys" : "review";
            store.where("msg", r -> Store.MINE.test(c, r) && type.equals(s(r, "msgtype")))
                    .forEach(r -> r.addProperty("isread", "1"));
            return null;
        });
        user("8023/delsysmessage", Store.delete("msg", "_id", "recordid"));
        user("8023/getfollow", Store.list("follow", (c, r) -> Store.MINE.test(c, r)
                && (c.s("usertype").isEmpty() || c.s("usertype").equals(s(r, "usertype"))), ApiRoutes::followed));
    }

    static JsonObject config() {
        return store.all("config").get(0);
    }

    /** The city's name for a city code, from the seeded province/city list. */
    static String cityName(String code) {
        for (JsonObject province : store.all("city")) {
            for (JsonElement city : province.getAsJsonArray("children")) {
                if (code.equals(s(city.getAsJsonObject(), "value"))) {
                    return s(city.getAsJsonObject(), "label");
                }
            }
        }
        return "";
    }

    /**
     * Leaves a message for a user: msgtype sys (notices), review (sent to me), blog (circle), cloud, chat;
     * the fields are those its list shows (itype, remark, fromuserid, tradeno, blogid ...).
     */
    static void message(String touserid, String msgtype, JsonObject fields) {
        JsonObject msg = obj("_id", store.id(), "touserid", touserid, "msgtype", msgtype, "isread", "0",
                "datetime", Store.today(0), "_owner", touserid);
        fields.entrySet().forEach(e -> msg.add(e.getKey(), e.getValue()));
        store.add("msg", msg);
    }

    /** A message as SystemMessageBean.Data / ElvoVoBean.Data read it: read flag and sender. */
    static JsonObject message(Call c, JsonObject r) {
        JsonObject v = Store.shown(r);
        v.addProperty("_id", s(r, "_id"));
        v.addProperty("read", "1".equals(s(r, "isread")) ? "1" : "0");
        JsonObject from = store.find("user", "userid", s(r, "fromuserid"));
        if (from != null) {
            v.add("fromuserinfo", obj("userid", s(from, "userid"), "nickname", s(from, "nickname"),
                    "photo", s(from, "photo"), "area", s(from, "cityname")));
        }
        return v;
    }

    /** Unread messages of a type addressed to the signed-in user. */
    static int unread(Call c, String msgtype) {
        return store.count("msg", r -> c.me().equals(s(r, "touserid")) && msgtype.equals(s(r, "msgtype"))
                && !"1".equals(s(r, "isread")));
    }

    private static JsonObject events(Call c, Predicate<JsonObject> keep) {
        List<JsonObject> rows = store.where("event", keep);
        rows.sort(Comparator.comparing((JsonObject r) -> s(r, "startDate")).reversed());
        return Store.datas(c, rows, (call, r) -> {
            JsonObject v = Store.shown(r);
            v.addProperty("sportStatus", status(r));
            v.addProperty("isfollowed", store.count("follow", f -> Store.MINE.test(call, f)
                    && s(f, "regcode").equals(s(r, "sportCode"))) > 0 ? "1" : "0");
            return v;
        });
    }

    /** GetCompetitionListParam: every given filter must hold. */
    private static boolean matches(Call c, JsonObject r) {
        return s(r, "sportName").contains(c.s("keyword"))
                && (c.s("sportstatus").isEmpty() || c.s("sportstatus").equals(status(r)))
                && (c.s("sporttype").isEmpty() || c.s("sporttype").equals(s(r, "sportType")))
                && (c.s("sportgrade").isEmpty() || c.s("sportgrade").equals(s(r, "sportGrade")))
                && (c.s("startdate").isEmpty() || s(r, "endDate").compareTo(c.s("startdate")) >= 0)
                && (c.s("enddate").isEmpty() || s(r, "startDate").compareTo(c.s("enddate")) <= 0)
                && (c.s("province").isEmpty() || c.s("province").equals(s(r, "provinceCode")))
                && (c.s("city").isEmpty() || c.s("city").equals(s(r, "cityCode")));
    }

    /** 0 preparing, 1 sign-up open, 2 sign-up closed, 3 under way, 4 over (CompetitionListAdapter). */
    static String status(JsonObject event) {
        String today = Store.today(0);
        if (today.compareTo(s(event, "signStartDate")) < 0) {
            return "0";
        }
        if (today.compareTo(s(event, "signEndDate")) <= 0) {
            return "1";
        }
        if (today.compareTo(s(event, "startDate")) < 0) {
            return "2";
        }
        return today.compareTo(s(event, "endDate")) <= 0 ? "3" : "4";
    }

    /** A follow row with what is known of the followed athlete, coach, referee or club. */
    private static JsonObject followed(Call c, JsonObject follow) {
        JsonObject v = Store.shown(follow);
        v.addProperty("registerCode", s(follow, "regcode"));
        for (String kind : new String[] {"athlete", "coach", "referee", "club"}) {
            JsonObject rec = store.find(kind, "regcode", s(follow, "regcode"));
            if (rec != null) {
                Store.shown(rec).entrySet().forEach(e -> v.add(e.getKey(), e.getValue()));
            }
        }
        return v;
    }

    /** True when version a is later than version b (dotted numbers). */
    private static boolean newer(String a, String b) {
        String[] x = a.split("\\."), y = b.isEmpty() ? new String[0] : b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.parseInt(i < x.length ? x[i] : "0") - Integer.parseInt(i < y.length ? y[i] : "0");
            if (d != 0) {
                return d > 0;
            }
        }
        return false;
    }
}

/*
 * Backend stand-in, area E (athletes): the user's athletes ("child" links to "athlete" records, created or
 * added from search, bound through an application the back office reviews), the athletes' own career
 * records, and the official results the app only reads (seeded: event results, weekly rankings, bouts),
 * from which medals, points, groups, the fencing report and the opponents are worked out.
 */
package backend;

import static backend.Backend.store;
import static backend.Store.obj;
import static backend.Store.s;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Athletes {
    private static final String[] PERSON_KINDS = {"athlete", "coach", "referee"};

    /** createchildren: a new athlete of the user's; regcode of a registered athlete of the same name and birthday. */
    static JsonObject create(Call c) {
        JsonObject a = obj("regcode", "A" + store.id(), "usertype", "0", "regtype", "1", "authstatus", "0");
        a.addProperty("registerCode", s(a, "regcode"));
        a.addProperty("_owner", c.me());
        store.add("athlete", a);
        fill(a, c);
        store.add("child", obj("regcode", s(a, "regcode"), "datatype", "1", "checkstatus", "0", "userid", c.me(), "_owner", c.me()));
        for (JsonObject r : store.where("athlete", r -> !r.has("_owner"))) {
            if (s(r, "name").equals(s(a, "name")) && s(r, "birthday").equals(s(a, "birthday"))) {
                return obj("regcode", s(r, "regcode"));
            }
        }
        return null;
    }

    /** The body's athlete fields onto the record (the names of CreateChildParam / UpdateChildParam1 and 2). */
    static void fill(JsonObject a, Call c) {
        String[][] fields = {{"photo", "photoUrl"}, {"name", "name"}, {"sex", "sex"}, {"birthday", "birthday"},
            {"height", "height"}, {"weight", "weight"}, {"species", "species"}, {"hand", "hand"}};
        for (String[] f : fields) {
            if (c.body.has(f[0])) {
                a.addProperty(f[1], "birthday".equals(f[0]) ? c.s(f[0]).replace('.', '-').replace('/', '-') : c.s(f[0]));
            }
        }
        if (c.body.has("country")) {
            JsonObject country = store.find("country", "code", c.s("country"));
            a.add("country", country == null ? obj("code", c.s("country")) : Store.shown(country));
        }
        if (c.body.has("delegationcode")) {
            JsonObject club = store.find("club", "regcode", c.s("delegationcode"));
            a.addProperty("delegationCode", c.s("delegationcode"));
            a.addProperty("delegationName", club == null ? "" : s(club, "delegationName"));
        }
    }

    /** bindchildren: a registered athlete found by search becomes one of the user's; status "1" if bound by another. */
    static JsonObject add(Call c) {
        String code = c.s("regcode");
        if (store.find("athlete", "regcode", code) == null) {
            throw new Call.Fail("运动员不存在");
        }
        if (store.count("child", r -> code.equals(s(r, "regcode")) && "1".equals(s(r, "checkstatus"))
                && !c.me().equals(s(r, "_owner"))) > 0) {
            return obj("datas", obj("status", "1"));
        }
        mine(c, code, true);
        return obj("datas", obj("status", "0"));
    }

    /** The user's link to the athlete, made (not bound, datatype 0) when asked and missing. */
    static JsonObject mine(Call c, String code, boolean make) {
        JsonObject link = null;
        for (JsonObject r : store.where("child", r -> code.equals(s(r, "regcode")) && Store.MINE.test(c, r))) {
            link = r;
        }
        if (link == null && make) {
            link = store.add("child", obj("regcode", code, "datatype", "0", "checkstatus", "0", "userid", c.me(), "_owner", c.me()));
        }
        if (link == null) {
            throw new Call.Fail("运动员不存在");
        }
        return link;
    }

    /** remchildren: drops the link, and the athlete too when the user created it. */
    static JsonObject remove(Call c) {
        JsonObject link = mine(c, c.s("regcode"), false);
        store.remove("child", r -> r == link);
        store.remove("athlete", r -> s(r, "regcode").equals(s(link, "regcode")) && Store.MINE.test(c, r));
        return null;
    }

    /** getmychildren: the user's athletes (one when childid is given), MyChildrenBean.Data. */
    static JsonObject children(Call c) {
        List<JsonObject> links = store.where("child", r -> Store.MINE.test(c, r)
                && (c.s("childid").isEmpty() || c.s("childid").equals(s(r, "regcode"))));
        return Store.datas(c, links, (call, link) -> {
            JsonObject v = Store.shown(link);
            JsonObject a = store.find("athlete", "regcode", s(link, "regcode"));
            if (a != null) {
                JsonObject u = person(call, a);
                JsonObject country = u.has("country") ? u.getAsJsonObject("country") : null;
                u.remove("country");
                u.addProperty("country", country == null ? "" : s(country, "code"));
                if (country != null) {
                    u.add("countryinfo", country);
                }
                v.add("userdata", u);
            }
            return v;
        });
    }

    /** updatechilddata (UpdateChildParam1 or 2): the user's athlete's data. */
    static JsonObject update(Call c) {
        JsonObject link = mine(c, c.s("regcode"), false);
        JsonObject a = store.find("athlete", "regcode", s(link, "regcode"));
        fill(a, c);
        return null;
    }

    /** appbindchild: an application to be bound to the athlete; the athlete shows "under review" until reviewed. */
    static JsonObject apply(Call c) {
        JsonObject link = mine(c, c.s("childid"), true);
        store.add("childapply", obj("regcode", c.s("childid"), "name", c.s("name"), "relationtype", c.s("relationtype"),
                "pic", c.s("pic"), "status", "0", "remark", "", "fromuserid", c.me(), "userid", c.me(), "_owner", c.me()));
        link.addProperty("checkstatus", "2");
        return null;
    }

    /** getapplyrecord: the user's latest application for the athlete (BindRecordBean), none if never applied. */
    static JsonObject applyRecord(Call c) {
        JsonObject last = null;
        for (JsonObject r : store.where("childapply", r -> Store.MINE.test(c, r) && c.s("childid").equals(s(r, "regcode")))) {
            last = r;
        }
        return last == null ? null : obj("datas", Store.shown(last));
    }

    /** The back office's review of the latest pending application to be bound to an athlete. */
    static void review(String regcode, boolean pass, String remark) {
        JsonObject apply = null;
        for (JsonObject r : store.where("childapply", Store.is("regcode", regcode))) {
            apply = "0".equals(s(r, "status")) ? r : apply;
        }
        if (apply == null) {
            throw new IllegalArgumentException("no pending application for " + regcode);
        }
        apply.addProperty("status", pass ? "1" : "2");
        apply.addProperty("remark", remark);
        String owner = s(apply, "_owner");
        for (JsonObject link : store.where("child", Store.is("regcode", regcode))) {
            if (owner.equals(s(link, "_owner"))) {
                link.addProperty("checkstatus", pass ? "1" : "3");
            }
        }
        if (pass) {
            store.find("athlete", "regcode", regcode).addProperty("authstatus", "1");
        }
    }

    /** cansendmsg: "1" once the user has a bound (verified) athlete or holds a verified coach or referee role. */
    static JsonObject canSend(Call c) {
        boolean bound = store.count("child", r -> Store.MINE.test(c, r) && "1".equals(s(r, "checkstatus"))) > 0
                || store.count("role", r -> Store.MINE.test(c, r) && "1".equals(s(r, "checkstatus"))) > 0;
        return obj("datas", obj("status", bound ? "1" : "0"));
    }

    /** searchuser: registered athletes, coaches and referees whose name holds the keyword, by the filters. */
    static JsonObject search(Call c) {
        List<JsonObject> rows = new ArrayList<>();
        for (int t = 0; t < PERSON_KINDS.length; t++) {
            String type = String.valueOf(t);
            if (!c.s("usertype").isEmpty() && !c.s("usertype").equals(type)) {
                continue;
            }
            for (JsonObject r : store.where(PERSON_KINDS[t], r -> !r.has("_owner") && s(r, "name").contains(c.s("keyword"))
                    && (c.s("sex").isEmpty() || c.s("sex").equals(s(r, "sex")))
                    && (c.s("species").isEmpty() || c.s("species").equals(s(r, "species")))
                    && (c.s("citycode").isEmpty() || c.s("citycode").equals(s(r, "cityCode"))))) {
                JsonObject v = Store.shown(r);
                v.addProperty("usertype", type);
                rows.add(v);
            }
        }
        return Store.datas(c, rows, Athletes::person);
    }

    /** An athlete (or coach, referee) as PersonData reads it: age from the birthday, usertype. */
    static JsonObject person(Call c, JsonObject r) {
        JsonObject v = Store.shown(r);
        if (!s(r, "birthday").isEmpty()) {
            v.addProperty("age", Period.between(LocalDate.parse(s(r, "birthday")), LocalDate.now()).getYears());
        }
        return v;
    }

    /** getuserbasedata: PersonData with follow state, medal counts and the clubs played for. */
    static JsonObject baseData(Call c) {
        String code = c.s("registercode");
        JsonObject r = null;
        for (String kind : PERSON_KINDS) {
            r = r == null ? store.find(kind, "regcode", code) : r;
        }
        if (r == null) {
            throw new Call.Fail("用户不存在");
        }
        JsonObject v = person(c, r);
        v.addProperty("followed", c.user != null && store.count("follow", f -> Store.MINE.test(c, f)
                && code.equals(s(f, "regcode"))) > 0 ? "1" : "0");
        List<JsonObject> results = store.where("result", Store.is("regcode", code));
        v.add("medaldata", obj("goldcnt", rank(results, "1").size(), "silvercnt", rank(results, "2").size(),
                "bronzecnt", rank(results, "3").size()));
        Map<String, JsonObject> clubs = new LinkedHashMap<>();
        for (JsonObject res : results) {
            JsonObject d = res.getAsJsonObject("delegationinfo");
            JsonObject sum = clubs.computeIfAbsent(s(d, "registerCode"), k -> obj("_id", obj("code", k,
                    "name", s(d, "delegationName"), "logo", s(d, "logoUrl")), "cnt", 0, "points", 0f));
            sum.addProperty("cnt", sum.get("cnt").getAsInt() + 1);
            sum.addProperty("points", sum.get("points").getAsFloat() + res.get("points").getAsFloat());
        }
        v.add("DelegationSummary", Backend.GSON.toJsonTree(clubs.values()));
        v.add("translaterecord", Store.array(c, store.where("transfer", Store.is("regcode", code)), Store.SHOWN));
        v.addProperty("roomid", Coaches.roomId(c, code));
        return obj("datas", v);
    }

    private static List<JsonObject> rank(List<JsonObject> results, String showrank) {
        List<JsonObject> out = new ArrayList<>();
        results.stream().filter(r -> showrank.equals(s(r, "eventshowrank"))).forEach(out::add);
        return out;
    }

    /** getmedaldata: the athlete's first, second and third places. */
    static JsonObject medals(Call c) {
        List<JsonObject> results = store.where("result", Store.is("regcode", c.s("registercode")));
        JsonObject d = new JsonObject();
        String[] names = {"gold", "silver", "bronze"};
        for (int i = 0; i < 3; i++) {
            JsonArray list = new JsonArray();
            for (JsonObject r : rank(results, String.valueOf(i + 1))) {
                list.add(obj("projectinfo", r.get("projectinfo"), "sportinfo", r.get("sportinfo"), "showrank", s(r, "eventshowrank")));
            }
            d.add(names[i], list);
        }
        return obj("datas", d);
    }

    /** The athlete's results of a group (all when the group is blank), newest first. */
    private static List<JsonObject> results(Call c) {
        List<JsonObject> rows = store.where("result", r -> s(r, "regcode").equals(c.s("registercode"))
                && (c.s("groupname").isEmpty() || c.s("groupname").equals(s(r, "groupname"))));
        rows.sort((a, b) -> s(b.getAsJsonObject("sportinfo"), "startDate").compareTo(s(a.getAsJsonObject("sportinfo"), "startDate")));
        return rows;
    }

    /** geteventrecord: HistoryResultBean rows. */
    static JsonObject eventRecord(Call c) {
        return Store.datas(c, results(c), Store.SHOWN);
    }

    /** getpointreport: points and events in total and per year. */
    static JsonObject pointReport(Call c) {
        List<JsonObject> rows = results(c);
        Map<String, JsonObject> years = new LinkedHashMap<>();
        float total = 0;
        for (JsonObject r : rows) {
            float p = r.get("points").getAsFloat();
            total += p;
            JsonObject y = years.computeIfAbsent(s(r, "year"), k -> obj("_id", k, "points", 0f, "cnt", 0));
            y.addProperty("points", y.get("points").getAsFloat() + p);
            y.addProperty("cnt", y.get("cnt").getAsInt() + 1);
        }
        return obj("datas", obj("rankdata", obj("cnt", rows.size(), "points", total, "index", 0, "sfindex", 0),
                "list", Backend.GSON.toJsonTree(years.values())));
    }

    /** getgroupdata / getrankgroupdata: the groups the athlete has results or rankings in. */
    static Backend.Endpoint groups(String kind) {
        return c -> {
            Set<String> names = new LinkedHashSet<>();
            store.where(kind, Store.is("regcode", c.s("registercode"))).forEach(r -> names.add(s(r, "groupname")));
            return obj("datas", names);
        };
    }

    /** getrankbyweek: the athlete's weekly ranking in the group, newest first. */
    static JsonObject rankByWeek(Call c) {
        List<JsonObject> rows = store.where("weekrank", r -> s(r, "regcode").equals(c.s("registercode"))
                && (c.s("groupname").isEmpty() || c.s("groupname").equals(s(r, "groupname"))));
        rows.sort((a, b) -> s(b, "daterange").compareTo(s(a, "daterange")));
        return Store.datas(c, rows, Store.SHOWN);
    }

    /** The athlete's bouts, as seen from the athlete (score, then the opponent's). */
    private static List<JsonObject> bouts(String code) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject b : store.all("bout")) {
            boolean a = code.equals(s(b, "regcodeA"));
            if (a || code.equals(s(b, "regcodeB"))) {
                String me = a ? "A" : "B", other = a ? "B" : "A";
                out.add(obj("opponent", s(b, "regcode" + other), "name", s(b, "name" + other),
                        "pointA", s(b, "point" + me), "pointB", s(b, "point" + other), "eventname", s(b, "eventname"),
                        "sportname", s(b, "sportname"), "sporttime", s(b, "sporttime")));
            }
        }
        return out;
    }

    private static String ratio(int wins, int count) {
        return count == 0 ? "0" : String.valueOf(Math.round(10000.0 * wins / count) / 10000.0);
    }

    /** getfencingreport: bouts, wins, win ratio, net hits, hits given and taken. */
    static JsonObject report(Call c) {
        int count = 0, wins = 0, given = 0, taken = 0;
        for (JsonObject b : bouts(c.s("regcode"))) {
            int a = Integer.parseInt(s(b, "pointA")), o = Integer.parseInt(s(b, "pointB"));
            count++;
            wins += a > o ? 1 : 0;
            given += a;
            taken += o;
        }
        return obj("datas", obj("totalcount", String.valueOf(count), "wincount", String.valueOf(wins),
                "VM", ratio(wins, count), "Diff", String.valueOf(given - taken), "TG", String.valueOf(given),
                "TR", String.valueOf(taken)));
    }

    /** getopponentlist: the athlete's opponents (name holding the keyword) with bouts, wins and net hits. */
    static JsonObject opponents(Call c) {
        Map<String, int[]> byOpponent = new LinkedHashMap<>();
        Map<String, String> names = new LinkedHashMap<>();
        for (JsonObject b : bouts(c.s("regcode"))) {
            if (!s(b, "name").contains(c.s("keyword"))) {
                continue;
            }
            int a = Integer.parseInt(s(b, "pointA")), o = Integer.parseInt(s(b, "pointB"));
            int[] sum = byOpponent.computeIfAbsent(s(b, "opponent"), k -> new int[3]);
            sum[0]++;
            sum[1] += a > o ? 1 : 0;
            sum[2] += a - o;
            names.put(s(b, "opponent"), s(b, "name"));
        }
        List<JsonObject> rows = new ArrayList<>();
        byOpponent.forEach((code, sum) -> rows.add(obj("regcode", code, "name", names.get(code), "count", String.valueOf(sum[0]),
                "wincount", String.valueOf(sum[1]), "VM", ratio(sum[1], sum[0]), "diff", String.valueOf(sum[2]))));
        return Store.datas(c, rows, Store.SHOWN);
    }

    /** getopponentdetail: the bouts between the athlete and one opponent, newest first. */
    static JsonObject opponentDetail(Call c) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject b : bouts(c.s("regcode"))) {
            if (c.s("regcodeB").equals(s(b, "opponent"))) {
                b.addProperty("wintag", Integer.parseInt(s(b, "pointA")) > Integer.parseInt(s(b, "pointB")) ? "1" : "0");
                rows.add(b);
            }
        }
        rows.sort((a, b) -> s(b, "sporttime").compareTo(s(a, "sporttime")));
        return Store.datas(c, rows, Store.SHOWN);
    }

    /** addathleterecord: a result the user enters for a bound (verified) athlete of theirs. */
    static JsonObject addRecord(Call c) {
        if (!"1".equals(s(mine(c, c.s("regcode"), false), "checkstatus"))) {
            throw new Call.Fail("运动员未通过认证");
        }
        JsonObject r = obj("recordid", store.id(), "_owner", c.me());
        for (String f : new String[] {"regcode", "sporttime", "sportname", "rank", "groupname", "species", "eventtype", "sex"}) {
            r.add(f, c.body.get(f));
        }
        store.add("athleterecord", r);
        return null;
    }

    /** opathleterecord: optype 1 deletes the record, 2 replaces it with newdata. */
    static JsonObject processRecord(Call c) {
        JsonObject r = Store.own(c, "athleterecord", "recordid", "recordid");
        if ("1".equals(c.s("optype"))) {
            store.remove("athleterecord", x -> x == r);
        } else if (c.body.has("newdata")) {
            JsonObject d = c.body.getAsJsonObject("newdata");
            for (String f : new String[] {"sporttime", "sportname", "rank", "groupname", "species", "eventtype", "sex"}) {
                if (d.has(f)) {
                    r.add(f, d.get(f));
                }
            }
        }
        return null;
    }

    /** A career record as AthleteScoreBean shows it: the event named from group, sex, weapon and type. */
    static JsonObject recordRow(Call c, JsonObject r) {
        JsonObject v = Store.shown(r);
        String sword = Map.of("F", "花剑", "S", "佩剑", "E", "重剑").getOrDefault(s(r, "species"), "");
        String sex = Map.of("M", "男子", "F", "女子").getOrDefault(s(r, "sex"), "");
        v.addProperty("eventname", s(r, "groupname") + sex + sword + ("2".equals(s(r, "eventtype")) ? "团体" : "个人"));
        return v;
    }
}

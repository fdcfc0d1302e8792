/*
 * Backend stand-in, group D: same-city races ("local events": list, pay data, options, pools, pool
 * bouts, ranking, knockout rounds), training camps (products, reservations) and the orders of both
 * (sign-up and product orders, my orders, detail, cancel, delete, refunds). The pool results, ranking
 * and knockout table are worked out from the seeded pool bouts. An order record keeps the pay state in
 * "status" (0 unpaid, 1 paid by Backend.setOrderPaid, 2 cancelled); the app's order status is derived
 * from it: 0 pending payment, 1 cancelled, 2 paid, 3 refund requested. VIP prices apply only to users
 * whose cloud VIP is in force (VideoRoutes.vip).
 */
package backend;

import static backend.Backend.store;
import static backend.Store.obj;
import static backend.Store.s;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Serves same-city race and training-camp requests from the shared store. The seed step turns
 * numeric day offsets of seeded races into dates, and status compares today with those date
 * strings. Pool results are rebuilt on every call from each pool's bout array, then ranked across
 * the selected pools; when there are at least four, the top four feed a two-round knockout. Order
 * handlers first create the payment order through PayRoutes.order, then find it by trade number
 * and add race or product fields to that same record; view and appStatus work out what the app is
 * shown.
 */
final class RaceOrders {
    private static final String SEEDS = """
        {"localevent": [
           {"sportcode": "L2001", "sportname": "北京市少儿击剑积分赛（第3站）", "merchname": "北京飞剑击剑俱乐部",
            "provincecode": "110000", "provincename": "北京市", "citycode": "110100", "cityname": "北京市",
            "address": "朝阳区奥体中心击剑馆", "species": "F", "group": "2", "sextype": "MIX", "regno": "R2001",
            "signstdate": -5, "signeddate": 10, "startdate": 20, "enddate": 21, "event_tag": ["U10", "花剑"],
            "price": 200.0, "vip_price": 180.0, "groupprice": 600.0, "vip_groupprice": 540.0,
            "has_lhgroup": "1", "lhgroupprice": 100.0, "vip_lhgroupprice": 90.0,
            "sexlst": ["M", "F"], "grouplst": ["U10", "U12"], "specieslst": ["F", "E"]},
           {"sportcode": "L2002", "sportname": "广州市青少年击剑邀请赛", "merchname": "广州羊城击剑馆",
            "provincecode": "440000", "provincename": "广东省", "citycode": "440100", "cityname": "广州市",
            "address": "天河区体育中心", "species": "E", "group": "3", "sextype": "M", "regno": "R2002",
            "signstdate": -40, "signeddate": -20, "startdate": -10, "enddate": -9, "event_tag": ["U12", "重剑"],
            "price": 150.0, "vip_price": 150.0, "groupprice": 450.0, "vip_groupprice": 450.0,
            "has_lhgroup": "0", "lhgroupprice": 0.0, "vip_lhgroupprice": 0.0,
            "sexlst": ["M"], "grouplst": ["U12"], "specieslst": ["E"]}],
         "poolbout": [
           {"sportcode": "L2002", "groupname": "A", "showname": "A组", "species": "E", "sex": "M", "group": "U12",
            "fencers": [["F01", "张明", "羊城击剑馆"], ["F02", "李航", "越秀剑社"], ["F03", "王博", ""]],
            "bouts": [[0, 1, 5, 3], [0, 2, 5, 4], [1, 2, 2, 5]]},
           {"sportcode": "L2002", "groupname": "B", "showname": "B组", "species": "E", "sex": "M", "group": "U12",
            "fencers": [["F04", "赵宇", "羊城击剑馆"], ["F05", "陈晨", "天河剑社"], ["F06", "刘洋", "越秀剑社"]],
            "bouts": [[0, 1, 5, 1], [0, 2, 3, 5], [1, 2, 5, 4]]}],
         "trainproduct": [
           {"productid": "P3001", "product_name": "少儿花剑寒假集训营", "product_photo": "train/P3001.png",
            "merchname": "北京飞剑击剑俱乐部", "address": "朝阳区奥体中心击剑馆", "provinceCode": "110000",
            "cityCode": "110100", "product_type": "0", "product_attr": "3", "product_grade": "0",
            "species": ["F"], "age_start": "6", "age_end": "12", "product_time": "10课时",
            "product_classtime": "每天9:00-12:00", "product_tag": ["寒假", "零基础"], "product_price": "2599.99",
            "vip_price": "2500", "phone": "01088886666", "regcode": "C5001"},
           {"productid": "P3002", "product_name": "击剑体能提高课", "product_photo": "train/P3002.png",
            "merchname": "广州羊城击剑馆", "address": "天河区体育中心", "provinceCode": "440000",
            "cityCode": "440100", "product_type": "1", "product_attr": "1", "product_grade": "1",
            "species": ["E", "S"], "age_start": "10", "age_end": "16", "product_time": "8课时",
            "product_classtime": "周六14:00-16:00", "product_tag": ["体能"], "product_price": "960",
            "vip_price": "", "phone": "02066668888", "regcode": "C5002"}]}
        """;
    private static final DateTimeFormatter MINUTES = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    static void seed(Store seedStore, Map<String, byte[]> files) {
        JsonParser.parseString(SEEDS).getAsJsonObject().entrySet().forEach(kind -> kind.getValue().getAsJsonArray()
                .forEach(r -> seedStore.add(kind.getKey(), r.getAsJsonObject())));
        for (JsonObject event : seedStore.all("localevent")) {
            for (String f : new String[] {"signstdate", "signeddate", "startdate", "enddate"}) {
                if (event.get(f).getAsJsonPrimitive().isNumber()) event.addProperty(f, Store.today(event.get(f).getAsInt()));
            }
        }
        for (JsonObject product : seedStore.all("trainproduct")) {
            files.put("mp/" + s(product, "product_photo"), Seeds.png(0xff9000));
        }
    }

    // ---- same-city races

    /** 0 preparing, 1 sign-up open, 2 under way (sign-up closed), 3 over. */
    static String status(JsonObject event) {
        String today = Store.today(0);
        if (today.compareTo(s(event, "signstdate")) < 0) {
            return "0";
        }
        if (today.compareTo(s(event, "signeddate")) <= 0) {
            return "1";
        }
        return today.compareTo(s(event, "enddate")) <= 0 ? "2" : "3";
    }

    /** GetLorveRaListParam: every given filter must hold; newest race first. */
    static JsonObject eventList(Call c) {
        List<JsonObject> rows = store.where("localevent", r -> s(r, "sportname").contains(c.s("keyword"))
                && (c.s("startdate").isEmpty() || s(r, "enddate").compareTo(c.s("startdate")) >= 0)
                && (c.s("enddate").isEmpty() || s(r, "startdate").compareTo(c.s("enddate")) <= 0)
                && (c.s("species").isEmpty() || c.s("species").equals(s(r, "species")))
                && (c.s("group").isEmpty() || c.s("group").equals(s(r, "group")))
                && (c.s("sextype").isEmpty() || c.s("sextype").equals(s(r, "sextype")))
                && (c.s("sportstatus").isEmpty() || c.s("sportstatus").equals(status(r)))
                && (c.s("province").isEmpty() || c.s("province").equals(s(r, "provincecode")))
                && (c.s("city").isEmpty() || c.s("city").equals(s(r, "citycode"))));
        rows.sort(Comparator.comparing((JsonObject r) -> s(r, "startdate")).reversed());
        return Store.datas(c, rows, (call, r) -> {
            JsonObject v = Store.shown(r);
            v.addProperty("sportstatus", status(r));
            v.addProperty("has_vipprice", vipFor(call, r, "price") ? "1" : "0");
            return v;
        });
    }

    static JsonObject event(Call c) {
        JsonObject event = store.find("localevent", "sportcode", c.s("sportcode"));
        if (event == null) {
            throw new Call.Fail("比赛不存在");
        }
        return event;
    }

    /** The prices of a race, with has_vipprice telling whether this user pays the VIP ones. */
    static JsonObject payData(Call c) {
        JsonObject e = event(c);
        JsonObject d = obj("sportcode", s(e, "sportcode"), "sportname", s(e, "sportname"), "regno", s(e, "regno"),
                "has_lhgroup", s(e, "has_lhgroup"), "has_vipprice", vipFor(c, e, "price") ? "1" : "0");
        for (String f : new String[] {"price", "vip_price", "groupprice", "vip_groupprice", "lhgroupprice", "vip_lhgroupprice"}) {
            d.add(f, e.get(f));
        }
        return obj("datas", d);
    }

    static JsonObject options(Call c) {
        JsonObject e = event(c);
        return obj("datas", obj("sexlst", e.get("sexlst"), "grouplst", e.get("grouplst"), "species", e.get("specieslst")));
    }

    /** A sign-up order: one team at the team price, or each athlete at the single (+ joint team) price. */
    static JsonObject addEventOrder(Call c) {
        JsonObject e = event(c);
        if (!"1".equals(status(e))) {
            throw new Call.Fail("当前不在报名时间内");
        }
        JsonArray members = c.body.has("members") && c.body.get("members").isJsonArray() ? c.body.getAsJsonArray("members") : new JsonArray();
        if (members.isEmpty()) {
            throw new Call.Fail("请选择参赛运动员");
        }
        boolean vip = vipFor(c, e, "price");
        boolean team = !c.s("teamname").isBlank();
        boolean joint = !team && "1".equals(c.s("lhgroup")) && "1".equals(s(e, "has_lhgroup"));
        double price = team ? money(e, vip ? "vip_groupprice" : "groupprice")
                : members.size() * (money(e, vip ? "vip_price" : "price") + (joint ? money(e, vip ? "vip_lhgroupprice" : "lhgroupprice") : 0));
        JsonObject reply = PayRoutes.order(c, "1", price);
        JsonObject order = store.find("order", "tradeno", s(reply.getAsJsonObject("datas"), "tradeno"));
        JsonObject info = obj("regno", s(e, "regno"), "sportcode", s(e, "sportcode"), "sportname", s(e, "sportname"),
                "sporttype", "1", "has_lhgroup", s(e, "has_lhgroup"), "has_vipprice", vip ? "1" : "0");
        for (String f : new String[] {"price", "groupprice", "lhgroupprice", "vip_price", "vip_groupprice", "vip_lhgroupprice"}) {
            info.addProperty(f, s(e, f));
        }
        JsonArray shownMembers = new JsonArray();
        for (JsonElement m : members) {
            JsonObject p = m.getAsJsonObject();
            JsonObject child = store.find("athlete", "regcode", s(p, "registercode"));
            shownMembers.add(obj("registercode", s(p, "registercode"), "name", s(p, "name"), "sex", s(p, "sex"),
                    "age", s(p, "age"), "species", s(p, "species"), "photourl", s(child, "photo")));
        }
        JsonObject club = store.find("club", "regcode", c.s("delegationcode"));
        order.add("eventinfo", info);
        order.add("members", shownMembers);
        order.addProperty("num", members.size());
        order.addProperty("sportcode", s(e, "sportcode"));
        order.addProperty("lhgroup", joint ? "1" : "0");
        order.addProperty("delegationname", s(club, "name"));
        for (String f : new String[] {"teamname", "group", "species", "sex", "delegationcode"}) {
            order.addProperty(f, c.s(f));
        }
        stamp(c, order);
        return reply;
    }

    /** The pools of a race kept by the species / sex / group options and the fencer-name keyword. */
    static JsonObject pools(Call c) {
        JsonArray out = new JsonArray();
        for (JsonObject pool : pools(c.s("sportcode"), c)) {
            JsonArray persons = new JsonArray();
            for (JsonObject p : results(pool)) {
                if (s(p, "name").contains(c.s("keyword"))) {
                    persons.add(p);
                }
            }
            if (!persons.isEmpty()) {
                out.add(obj("groupname", s(pool, "groupname"), "showname", s(pool, "showname"), "datas", persons));
            }
        }
        return obj("datas", out);
    }

    /** The bouts of one pool (groupname): left and right fencer, touches, winner side. */
    static JsonObject poolDetail(Call c) {
        JsonArray out = new JsonArray();
        for (JsonObject pool : pools(c.s("sportcode"), c)) {
            if (!s(pool, "groupname").equals(c.s("groupname"))) {
                continue;
            }
            List<JsonObject> fencers = fencers(pool);
            for (JsonElement b : pool.getAsJsonArray("bouts")) {
                JsonArray bout = b.getAsJsonArray();
                int l = bout.get(2).getAsInt(), r = bout.get(3).getAsInt();
                out.add(obj("left_player", fencers.get(bout.get(0).getAsInt()), "left_points", String.valueOf(l),
                        "right_player", fencers.get(bout.get(1).getAsInt()), "right_points", String.valueOf(r),
                        "sport_result", l > r ? "L" : "R"));
            }
        }
        return obj("datas", out);
    }

    /** Everyone of the race's pools ranked by win ratio, then touch difference, then touches scored. */
    static JsonObject ranking(Call c) {
        List<JsonObject> rows = ranked(c);
        rows.removeIf(r -> !s(r, "name").contains(c.s("keyword")));
        return Store.datas(c, rows, (call, r) -> r);
    }

    /** The knockout table after the pools: the best four, 1 v 4 and 2 v 3, winners to the final. */
    static JsonObject knockout(Call c) {
        List<JsonObject> ranked = ranked(c);
        if (ranked.size() < 4) {
            return obj("datas", obj("sportcode", c.s("sportcode"), "totalround", 0, "type", "1", "dataarray", new JsonArray()));
        }
        JsonObject semi1 = bout(ranked.get(0), ranked.get(3));
        JsonObject semi2 = bout(ranked.get(1), ranked.get(2));
        JsonObject fin = bout(winner(semi1), winner(semi2));
        JsonArray rounds = new JsonArray();
        rounds.add(obj("name", "round1", "dataarray", List.of(semi1, semi2)));
        rounds.add(obj("name", "round2", "dataarray", List.of(fin)));
        return obj("datas", obj("sportcode", c.s("sportcode"), "totalround", 2, "type", "1", "dataarray", rounds));
    }

    private static List<JsonObject> pools(String sportcode, Call c) {
        return store.where("poolbout", p -> s(p, "sportcode").equals(sportcode)
                && (c.s("species").isEmpty() || c.s("species").equals(s(p, "species")))
                && (c.s("sex").isEmpty() || c.s("sex").equals(s(p, "sex")))
                && (c.s("group").isEmpty() || c.s("group").equals(s(p, "group"))));
    }

    private static List<JsonObject> fencers(JsonObject pool) {
        List<JsonObject> out = new ArrayList<>();
        JsonArray list = pool.getAsJsonArray("fencers");
        for (int i = 0; i < list.size(); i++) {
            JsonArray f = list.get(i).getAsJsonArray();
            out.add(obj("index", String.valueOf(i + 1), "regcode", f.get(0).getAsString(), "name", f.get(1).getAsString(),
                    "sex", s(pool, "sex"), "delegationcode", "", "delegationname", f.get(2).getAsString(),
                    "groupname", s(pool, "groupname"), "rank", ""));
        }
        return out;
    }

    /** The pool's fencers with their results (WinCount, MatchCount, TG, TR, Diff) from the bouts. */
    private static List<JsonObject> results(JsonObject pool) {
        List<JsonObject> fencers = fencers(pool);
        int n = fencers.size();
        int[] wins = new int[n], matches = new int[n], scored = new int[n], got = new int[n];
        JsonArray points = new JsonArray();
        for (JsonElement b : pool.getAsJsonArray("bouts")) {
            JsonArray bout = b.getAsJsonArray();
            int l = bout.get(0).getAsInt(), r = bout.get(1).getAsInt(), lp = bout.get(2).getAsInt(), rp = bout.get(3).getAsInt();
            matches[l]++;
            matches[r]++;
            scored[l] += lp;
            got[l] += rp;
            scored[r] += rp;
            got[r] += lp;
            wins[lp > rp ? l : r]++;
            points.add(obj("row", l, "col", r, "value", (lp > rp ? "V" : "D") + lp));
            points.add(obj("row", r, "col", l, "value", (rp > lp ? "V" : "D") + rp));
        }
        for (int i = 0; i < n; i++) {
            fencers.get(i).add("groupresult", obj("WinCount", String.valueOf(wins[i]), "MatchCount", String.valueOf(matches[i]),
                    "TG", String.valueOf(scored[i]), "TR", String.valueOf(got[i]), "Diff", String.valueOf(scored[i] - got[i]),
                    "PointArray", points));
        }
        return fencers;
    }

    private static List<JsonObject> ranked(Call c) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject pool : pools(c.s("sportcode"), c)) {
            for (JsonObject p : results(pool)) {
                JsonObject r = p.getAsJsonObject("groupresult");
                int wins = Integer.parseInt(s(r, "WinCount")), count = Integer.parseInt(s(r, "MatchCount"));
                rows.add(obj("regcode", s(p, "regcode"), "name", s(p, "name"), "sex", s(p, "sex"),
                        "delegationcode", "", "delegationname", s(p, "delegationname"), "sportcode", c.s("sportcode"),
                        "type", "1", "WinCount", s(r, "WinCount"), "MatchCount", s(r, "MatchCount"), "TG", s(r, "TG"),
                        "TR", s(r, "TR"), "Diff", s(r, "Diff"), "VM", String.valueOf(count == 0 ? 0.0 : (double) wins / count)));
            }
        }
        rows.sort(Comparator.comparingDouble((JsonObject r) -> Double.parseDouble(s(r, "VM")))
                .thenComparingInt(r -> Integer.parseInt(s(r, "Diff")))
                .thenComparingInt(r -> Integer.parseInt(s(r, "TG"))).reversed());
        for (int i = 0; i < rows.size(); i++) {
            rows.get(i).addProperty("rank", String.valueOf(i + 1));
            rows.get(i).addProperty("status", i < 4 ? "晋级" : "淘汰");
        }
        return rows;
    }

    /** A knockout bout between two ranked fencers; the better ranked wins 15 to 10 plus the rank gap. */
    private static JsonObject bout(JsonObject a, JsonObject b) {
        int gap = Math.abs(Integer.parseInt(s(a, "rank")) - Integer.parseInt(s(b, "rank")));
        return obj("player1", player(a), "player2", player(b), "point1", "15", "point2", String.valueOf(Math.max(0, 10 - gap)), "winner", "1");
    }

    private static JsonObject winner(JsonObject bout) {
        JsonObject p = bout.getAsJsonObject("1".equals(s(bout, "winner")) ? "player1" : "player2");
        return obj("rank", s(p, "rank"), "regcode", s(p, "regcode"), "name", s(p, "name"), "sex", s(p, "sex"),
                "delegationcode", "", "delegationname", s(p, "delegationname"));
    }

    private static JsonObject player(JsonObject r) {
        return obj("rank", s(r, "rank"), "regcode", s(r, "regcode"), "name", s(r, "name"), "sex", s(r, "sex"),
                "delegationcode", "", "delegationname", s(r, "delegationname"));
    }

    // ---- training camps

    /** GetTrainProductParam: keyword, city, type, sub type, grade, species, age (-1 none, 99 over 14), price range. */
    static JsonObject products(Call c) {
        int age = c.n("age", -1), from = c.n("price_st", -1), to = c.n("price_ed", -1);
        List<JsonObject> rows = store.where("trainproduct", r -> s(r, "product_name").contains(c.s("keyword"))
                && (c.s("citycode").isEmpty() || c.s("citycode").equals(s(r, "cityCode")))
                && (c.s("producttype").isEmpty() || c.s("producttype").equals(s(r, "product_type")))
                && (c.s("productsubtype").isEmpty() || c.s("productsubtype").equals(s(r, "product_attr")))
                && (c.s("productgrade").isEmpty() || c.s("productgrade").equals(s(r, "product_grade")))
                && (c.s("species").isEmpty() || r.getAsJsonArray("species").contains(c.body.get("species")))
                && (age < 0 || (age == 99 ? Integer.parseInt(s(r, "age_end")) >= 14
                        : Integer.parseInt(s(r, "age_start")) <= age && age <= Integer.parseInt(s(r, "age_end"))))
                && (from < 0 || money(r, "product_price") >= from)
                && (to < 0 || money(r, "product_price") <= to));
        return Store.datas(c, rows, (call, r) -> {
            JsonObject v = Store.shown(r);
            v.addProperty("has_vipprice", vipFor(call, r, "product_price") ? "1" : "0");
            return v;
        });
    }

    static JsonObject product(Call c) {
        JsonObject p = store.find("trainproduct", "productid", c.s("productid"));
        if (p == null) {
            throw new Call.Fail("课程不存在");
        }
        return p;
    }

    static JsonObject productInfo(Call c, JsonObject p) {
        return obj("productid", s(p, "productid"), "product_name", s(p, "product_name"), "product_photo", s(p, "product_photo"),
                "product_price", s(p, "product_price"), "vip_price", s(p, "vip_price"),
                "has_vipprice", vipFor(c, p, "product_price") ? "1" : "0");
    }

    static JsonObject reserve(Call c) {
        JsonObject p = product(c);
        if (c.s("name").isBlank() || c.s("phone").isBlank()) {
            throw new Call.Fail("请填写姓名和联系电话");
        }
        String tradeno = "Y" + store.id();
        store.add("reservation", obj("tradeno", tradeno, "productid", s(p, "productid"), "name", c.s("name"),
                "phone", c.s("phone"), "species", c.s("species"), "age", c.s("age"), "remark", c.s("remark"),
                "_owner", c.me(), "createdate", Store.today(0)));
        return obj("datas", obj("tradeno", tradeno));
    }

    /** A product order of num items at the price this user pays. */
    static JsonObject addProductOrder(Call c) {
        JsonObject p = product(c);
        int num = c.n("num", 0);
        if (num < 1) {
            throw new Call.Fail("购买数量有误");
        }
        JsonObject info = productInfo(c, p);
        double each = "1".equals(s(info, "has_vipprice")) ? money(p, "vip_price") : money(p, "product_price");
        JsonObject reply = PayRoutes.order(c, "0", each * num);
        JsonObject order = store.find("order", "tradeno", s(reply.getAsJsonObject("datas"), "tradeno"));
        order.add("productinfo", info);
        order.addProperty("productid", s(p, "productid"));
        order.addProperty("num", num);
        order.addProperty("remark", c.s("remark"));
        order.addProperty("phone", s(c.user, "tel"));
        order.addProperty("validcode", s(order, "tradeno").substring(Math.max(0, s(order, "tradeno").length() - 8)));
        order.addProperty("valid_status", "0");
        stamp(c, order);
        return reply;
    }

    // ---- orders

    /** GetMyOrderParam: trade type "" all, "0" training camp, "1" race; status "" all or the app's status. */
    static JsonObject myOrders(Call c) {
        List<JsonObject> rows = store.where("order", r -> Store.MINE.test(c, r)
                && ("0".equals(s(r, "tradetype")) || "1".equals(s(r, "tradetype")))
                && (c.s("tradetype").isEmpty() || c.s("tradetype").equals(s(r, "tradetype")))
                && (c.s("status").isEmpty() || c.s("status").equals(appStatus(r))));
        java.util.Collections.reverse(rows);
        return Store.datas(c, rows, (call, r) -> view(r));
    }

    static JsonObject single(Call c) {
        return obj("datas", view(Store.own(c, "order", "tradeno", "tradeno")));
    }

    static JsonObject cancel(Call c) {
        JsonObject order = Store.own(c, "order", "tradeno", "tradeno");
        if (!"0".equals(appStatus(order))) {
            throw new Call.Fail("该订单无法取消");
        }
        order.addProperty("status", "2");
        return null;
    }

    /** Pending or cancelled orders, and refunded ones, can be deleted. */
    static JsonObject delete(Call c) {
        JsonObject order = Store.own(c, "order", "tradeno", "tradeno");
        String status = appStatus(order);
        if (!"0".equals(status) && !"1".equals(status) && !("3".equals(status) && "1".equals(s(order.getAsJsonObject("refundinfo"), "status")))) {
            throw new Call.Fail("该订单无法删除");
        }
        store.remove("order", r -> r == order);
        return null;
    }

    /** A refund request of a paid order of the given trade type, waiting for the merchant (status 0). */
    static Backend.Endpoint refund(String tradetype) {
        return c -> {
            JsonObject order = Store.own(c, "order", "tradeno", "tradeno");
            JsonObject v = view(order);
            boolean allowed = "2".equals(s(v, "status")) && tradetype.equals(s(order, "tradetype"))
                    && ("0".equals(tradetype) ? "0".equals(s(v, "valid_status")) : "1".equals(s(v, "canrefund")));
            if (!allowed) {
                throw new Call.Fail("该订单不能申请退款");
            }
            if (c.s("remark").isBlank()) {
                throw new Call.Fail("请填写退款原因");
            }
            order.add("refundinfo", obj("remark", c.s("remark"), "refund_fee", s(order, "price"),
                    "datetime", LocalDateTime.now().format(MINUTES), "handle_remark", "", "status", "0",
                    "attachment", c.body.has("attachment") ? c.body.get("attachment") : new JsonArray()));
            return null;
        };
    }

    /** The app's order status: 3 once a refund was asked for, else 1 cancelled, 2 paid, 0 pending. */
    static String appStatus(JsonObject order) {
        if (order.has("refundinfo")) {
            return "3";
        }
        String pay = s(order, "status");
        return "2".equals(pay) ? "1" : "1".equals(pay) ? "2" : "0";
    }

    /** An order as OrderData: the stored fields plus status, payprice, paytime and canrefund. */
    private static JsonObject view(JsonObject order) {
        JsonObject v = Store.shown(order);
        v.addProperty("status", appStatus(order));
        v.addProperty("payprice", s(order, "price"));
        v.addProperty("paytime", s(order, "paydate"));
        if ("1".equals(s(order, "tradetype"))) {
            JsonObject e = store.find("localevent", "sportcode", s(order, "sportcode"));
            boolean beforeStart = e != null && Store.today(0).compareTo(s(e, "startdate")) < 0;
            v.addProperty("canrefund", "2".equals(appStatus(order)) && beforeStart ? "1" : "0");
        }
        return v;
    }

    private static void stamp(Call c, JsonObject order) {
        order.addProperty("datetime", LocalDateTime.now().format(MINUTES));
        order.addProperty("userid", c.me());
    }

    /** True when the record's VIP price differs from its usual one and this user's cloud VIP is in force. */
    private static boolean vipFor(Call c, JsonObject rec, String usualField) {
        String vipPrice = s(rec, "vip_price");
        if (c.user == null || vipPrice.isEmpty() || money(rec, "vip_price") == money(rec, usualField)) {
            return false;
        }
        JsonObject vip = VideoRoutes.vip(c.user);
        return !"0".equals(s(vip, "cloud_vip")) && "0".equals(s(vip, "status"));
    }

    private static double money(JsonObject rec, String field) {
        String v = s(rec, field);
        return v.isEmpty() ? 0 : Double.parseDouble(v);
    }
}

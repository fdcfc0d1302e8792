/*
 * Backend stand-in, area I (coaches and referees): the user's coach and referee roles ("role" records on
 * the registered "coach" and "referee" persons), their verification by name and ID photo ("roleapply",
 * reviewed by the back office through review()), a coach's coaching record ("resume"), finding local
 * coaches, and the private chats between a user and a verified coach. A chat message is a "msg" record of
 * msgtype "chat" (so getchatunreaddata counts it); a room is the pair of users, its id made from their
 * user ids; deleting a chat hides its messages so far from the one who deleted it ("chathide").
 */
package backend;

import static backend.Backend.store;
import static backend.Store.obj;
import static backend.Store.s;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Coaches {
    /** The person kinds a role is held on, by the app's user type: 1 coach, 2 referee. */
    private static final String[] ROLE_KINDS = {"", "coach", "referee"};

    private Coaches() {
    }

    /** Test hook: the back office's review of the latest pending verification of a coach or referee role. */
    public static void review(String regcode, boolean pass, String remark) {
        synchronized (Backend.LOCK) {
            JsonObject apply = null;
            for (JsonObject r : store.where("roleapply", Store.is("regcode", regcode))) {
                apply = "0".equals(s(r, "status")) ? r : apply;
            }
            if (apply == null) {
                throw new IllegalArgumentException("no pending role application for " + regcode);
            }
            apply.addProperty("status", pass ? "1" : "2");
            apply.addProperty("remark", remark);
            String owner = s(apply, "_owner");
            for (JsonObject role : store.where("role", r -> regcode.equals(s(r, "regcode")) && owner.equals(s(r, "_owner")))) {
                role.addProperty("checkstatus", pass ? "1" : "3");
            }
            JsonObject person = person(regcode);
            if (pass && person != null) {
                person.addProperty("authstatus", "1");
            }
        }
    }

    // ---- roles

    /** getmyroles: the user's roles (all, or the one of the given register code) with the person's data. */
    static JsonObject myRoles(Call c) {
        List<JsonObject> rows = store.where("role", r -> Store.MINE.test(c, r)
                && (c.s("regcode").isEmpty() || c.s("regcode").equals(s(r, "regcode"))));
        return Store.datas(c, rows, (call, r) -> {
            JsonObject v = Store.shown(r);
            JsonObject p = person(s(r, "regcode"));
            if (p != null) {
                JsonObject u = Store.shown(p);
                u.addProperty("usertype", usertype(s(r, "regcode")));
                v.add("userdata", u);
            }
            return v;
        });
    }

    /** addmyrole: takes a registered coach or referee as the user's role; status 1 when another user holds it verified. */
    static JsonObject addRole(Call c) {
        String code = c.s("regcode");
        if (person(code) == null) {
            throw new Call.Fail("该教练或裁判不存在");
        }
        if (holder(code) != null && !c.me().equals(holder(code))) {
            return obj("datas", obj("status", "1"));
        }
        if (store.count("role", r -> Store.MINE.test(c, r) && code.equals(s(r, "regcode"))) == 0) {
            store.add("role", obj("userid", c.me(), "datatype", "0", "regcode", code, "checkstatus", "0", "_owner", c.me()));
        }
        return obj("datas", obj("status", "0"));
    }

    /** delmyrole: drops the user's role (its verification and coaching record stay with the person). */
    static JsonObject deleteRole(Call c) {
        if (store.remove("role", r -> Store.MINE.test(c, r) && c.s("regcode").equals(s(r, "regcode"))) == 0) {
            throw new Call.Fail("记录不存在");
        }
        return null;
    }

    /** applybindmyrole: asks the back office to verify the user's role with a name and an ID photo. */
    static JsonObject applyRole(Call c) {
        JsonObject role = store.where("role", r -> Store.MINE.test(c, r) && c.s("regcode").equals(s(r, "regcode")))
                .stream().findFirst().orElseThrow(() -> new Call.Fail("请先添加该身份"));
        if (c.s("name").trim().isEmpty() || c.s("pic").isEmpty()) {
            throw new Call.Fail("请填写姓名并上传证件照片");
        }
        store.add("roleapply", obj("regcode", c.s("regcode"), "name", c.s("name"), "pic", c.s("pic"), "status", "0",
                "remark", "", "fromuserid", c.me(), "userid", c.me(), "_owner", c.me()));
        role.addProperty("checkstatus", "2");
        return null;
    }

    /** getapplyrolerecord: the user's latest verification of the role, none if never applied. */
    static JsonObject applyRecord(Call c) {
        JsonObject last = null;
        for (JsonObject r : store.where("roleapply", r -> Store.MINE.test(c, r) && c.s("regcode").equals(s(r, "regcode")))) {
            last = r;
        }
        return last == null ? null : obj("datas", Store.shown(last));
    }

    // ---- coaching record

    /** getcoachresume: a coach's coaching record, newest first. */
    static JsonObject resumes(Call c) {
        List<JsonObject> rows = store.where("resume", Store.is("regcode", c.s("regcode")));
        Collections.reverse(rows);
        return Store.datas(c, rows, (call, r) -> {
            JsonObject v = Store.shown(r);
            v.addProperty("_id", s(r, "_id"));
            return v;
        });
    }

    /** addcoachresume: a result to the record of the coach the user holds verified. */
    static JsonObject addResume(Call c) {
        if (!c.me().equals(holder(c.s("regcode")))) {
            throw new Call.Fail("认证教练身份后才能添加执教成绩");
        }
        if (c.s("datestr").isEmpty() || c.s("remark").trim().isEmpty()) {
            throw new Call.Fail("请填写比赛时间和成绩");
        }
        store.add("resume", obj("_id", store.id(), "regcode", c.s("regcode"), "datetime", c.s("datestr"),
                "remark", c.s("remark"), "_owner", c.me()));
        return null;
    }

    /** opcoachresume: optype 1 deletes the user's record line, 2 replaces its time and result. */
    static JsonObject processResume(Call c) {
        JsonObject rec = Store.own(c, "resume", "_id", "recordid");
        if ("1".equals(c.s("optype"))) {
            store.remove("resume", r -> r == rec);
        } else {
            JsonObject data = c.body.has("newdata") && c.body.get("newdata").isJsonObject()
                    ? c.body.getAsJsonObject("newdata") : new JsonObject();
            rec.addProperty("datetime", s(data, "datetime"));
            rec.addProperty("remark", s(data, "remark"));
        }
        return null;
    }

    // ---- find coach and chat

    /** getlocalcoach: registered coaches by name, grade, sword and city; tag 1 and a room when one can be messaged. */
    static JsonObject localCoaches(Call c) {
        List<JsonObject> rows = store.where("coach", r -> !r.has("_owner") && s(r, "name").contains(c.s("keyword"))
                && (c.s("gradecert").isEmpty() || c.s("gradecert").equals(s(r, "gradeCert")))
                && (c.s("species").isEmpty() || c.s("species").equals(s(r, "teachingSword")))
                && (c.s("citycode").isEmpty() || c.s("citycode").equals(s(r, "cityCode"))
                    || c.s("citycode").equals(s(r, "city"))));
        return Store.datas(c, rows, (call, r) -> {
            JsonObject v = Athletes.person(call, r);
            v.addProperty("usertype", "1");
            String coachUser = holder(s(r, "regcode"));
            boolean reachable = coachUser != null && !coachUser.equals(call.me());
            v.addProperty("tag", reachable ? "1" : "0");
            v.addProperty("roomid", reachable ? room(call.me(), coachUser) : "");
            return v;
        });
    }

    /** The chat room between the signed-in user and the verified holder of a coach role, or "" (getuserbasedata). */
    static String roomId(Call c, String regcode) {
        String coachUser = holder(regcode);
        return coachUser == null || c.user == null || coachUser.equals(c.me()) ? "" : room(c.me(), coachUser);
    }

    /** getroomdata: the other user of the room. */
    static JsonObject roomData(Call c) {
        String other = other(c, c.s("roomid"));
        return obj("datas", obj("roomid", c.s("roomid"), "userdata", userinfo(other)));
    }

    /** getchatrecord: the room's messages the user still sees, newest first; those to the user are now read. */
    static JsonObject records(Call c) {
        other(c, c.s("roomid"));
        List<JsonObject> rows = visible(c, c.s("roomid"));
        Collections.reverse(rows);
        JsonObject out = Store.datas(c, rows, Coaches::message);
        rows.stream().filter(r -> c.me().equals(s(r, "touserid"))).forEach(r -> r.addProperty("isread", "1"));
        return out;
    }

    /** sendprivatemessage: text, or pictures (attachment) with no text, to a user the sender may write to. */
    static JsonObject send(Call c) {
        JsonArray attachment = c.body.has("attachment") && c.body.get("attachment").isJsonArray()
                ? c.body.getAsJsonArray("attachment") : new JsonArray();
        if (c.s("content").trim().isEmpty() && attachment.isEmpty()) {
            throw new Call.Fail("请输入消息内容");
        }
        JsonObject msg = message(c, c.s("touserid"), "0");
        msg.addProperty("content", c.s("content"));
        msg.add("attachment", attachment);
        store.add("msg", msg);
        return null;
    }

    /** sendatheltecard: one of the user's certified athletes as a card. */
    static JsonObject sendAthlete(Call c) {
        JsonObject athlete = certified(c).stream().filter(a -> c.s("regcode").equals(s(a, "registerCode")))
                .findFirst().orElseThrow(() -> new Call.Fail("请选择已认证的运动员"));
        JsonObject msg = message(c, c.s("touserid"), "1");
        msg.addProperty("content", "");
        msg.add("athelteinfo", athlete);
        store.add("msg", msg);
        return null;
    }

    /** getcertathelte: the user's athletes whose binding the back office has verified. */
    static JsonObject certifiedAthletes(Call c) {
        return obj("datas", Backend.GSON.toJsonTree(certified(c)));
    }

    /** getchatlist: one line per room with the last message, its time and the user's unread count. */
    static JsonObject chatList(Call c) {
        Map<String, List<JsonObject>> rooms = new LinkedHashMap<>();
        for (JsonObject m : store.where("msg", r -> "chat".equals(s(r, "msgtype"))
                && (c.me().equals(s(r, "fromuserid")) || c.me().equals(s(r, "touserid"))))) {
            rooms.computeIfAbsent(s(m, "roomid"), k -> new ArrayList<>());
        }
        List<JsonObject> lines = new ArrayList<>();
        for (String roomid : rooms.keySet()) {
            List<JsonObject> seen = visible(c, roomid);
            if (seen.isEmpty()) {
                continue;
            }
            JsonObject last = seen.get(seen.size() - 1);
            String lastContent = "1".equals(s(last, "_chattype")) ? "[运动员名片]"
                    : s(last, "content").isEmpty() ? "[图片]" : s(last, "content");
            lines.add(obj("roomid", roomid, "datetime", s(last, "datetime"), "lastcontent", lastContent,
                    "unread", seen.stream().filter(r -> c.me().equals(s(r, "touserid")) && !"1".equals(s(r, "isread"))).count(),
                    "userinfo", userinfo(other(c, roomid)), "_at", s(last, "_seq")));
        }
        lines.sort((a, b) -> Long.compare(Long.parseLong(s(b, "_at")), Long.parseLong(s(a, "_at"))));
        return Store.datas(c, lines, Store.SHOWN);
    }

    /** delchatroom: hides the room's messages so far from the user; new ones show it again. */
    static JsonObject deleteRoom(Call c) {
        other(c, c.s("roomid"));
        store.remove("chathide", r -> Store.MINE.test(c, r) && c.s("roomid").equals(s(r, "roomid")));
        store.add("chathide", obj("roomid", c.s("roomid"), "_seq", store.id(), "_owner", c.me()));
        return null;
    }

    // ---- helpers

    private static JsonObject person(String regcode) {
        JsonObject p = store.find("coach", "regcode", regcode);
        return p != null ? p : store.find("referee", "regcode", regcode);
    }

    private static String usertype(String regcode) {
        return store.find("coach", "regcode", regcode) != null ? "1" : "2";
    }

    /** The user holding the role of this register code verified, or null. */
    private static String holder(String regcode) {
        for (JsonObject r : store.where("role", r -> regcode.equals(s(r, "regcode")) && "1".equals(s(r, "checkstatus")))) {
            return s(r, "_owner");
        }
        return null;
    }

    private static String room(String a, String b) {
        return a.compareTo(b) < 0 ? a + "_" + b : b + "_" + a;
    }

    /** The other user of a room the signed-in user belongs to, or Fail. */
    private static String other(Call c, String roomid) {
        String[] users = roomid.split("_");
        if (users.length != 2 || !(c.me().equals(users[0]) || c.me().equals(users[1]))) {
            throw new Call.Fail("聊天不存在");
        }
        return c.me().equals(users[0]) ? users[1] : users[0];
    }

    /** The room's messages after the user's last deletion of it, oldest first. */
    private static List<JsonObject> visible(Call c, String roomid) {
        long hidden = 0;
        for (JsonObject h : store.where("chathide", r -> Store.MINE.test(c, r) && roomid.equals(s(r, "roomid")))) {
            hidden = Long.parseLong(s(h, "_seq"));
        }
        long after = hidden;
        return store.where("msg", r -> "chat".equals(s(r, "msgtype")) && roomid.equals(s(r, "roomid"))
                && Long.parseLong(s(r, "_seq")) > after);
    }

    /**
     * A new message from the signed-in user: the receiver must exist; a user writes to a coach only once one
     * of the user's athletes is certified, while the holder of a verified coach role may always reply.
     */
    private static JsonObject message(Call c, String to, String chattype) {
        if (store.find("user", "userid", to) == null || to.equals(c.me())) {
            throw new Call.Fail("对方不存在");
        }
        boolean coach = store.count("role", r -> Store.MINE.test(c, r) && "1".equals(s(r, "checkstatus"))) > 0;
        if (!coach && certified(c).isEmpty()) {
            throw new Call.Fail("绑定认证运动员后才能给教练发私信");
        }
        String id = store.id();
        return obj("_id", id, "_seq", id, "roomid", room(c.me(), to), "fromuserid", c.me(), "touserid", to,
                "msgtype", "chat", "_chattype", chattype, "isread", "0",
                "datetime", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")), "_owner", c.me());
    }

    /** ChatRecordBean.Data: the message with its kind (0 text or picture, 1 athlete card) and both users. */
    private static JsonObject message(Call c, JsonObject r) {
        JsonObject v = Store.shown(r);
        v.addProperty("_id", s(r, "_id"));
        v.addProperty("msgtype", s(r, "_chattype"));
        v.addProperty("read", s(r, "isread"));
        v.add("fromuserinfo", userinfo(s(r, "fromuserid")));
        v.add("touserinfo", userinfo(s(r, "touserid")));
        return v;
    }

    private static JsonObject userinfo(String userid) {
        JsonObject u = store.find("user", "userid", userid);
        return obj("userid", userid, "nickname", s(u, "nickname"), "photo", s(u, "photo"));
    }

    /** AuthAthleteBean.Data of the user's athletes whose binding is verified ("child" links of checkstatus 1). */
    private static List<JsonObject> certified(Call c) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject link : store.where("child", r -> Store.MINE.test(c, r) && "1".equals(s(r, "checkstatus")))) {
            JsonObject a = store.find("athlete", "regcode", s(link, "regcode"));
            if (a != null) {
                JsonObject v = new JsonObject();
                for (String f : new String[] {"name", "photoUrl", "sex", "species", "birthday"}) {
                    v.addProperty(f, s(a, f));
                }
                v.addProperty("registerCode", s(link, "regcode"));
                v.addProperty("age", age(s(a, "birthday")));
                out.add(v);
            }
        }
        return out;
    }

    private static String age(String birthday) {
        return birthday.isEmpty() ? "" : String.valueOf(Period.between(LocalDate.parse(birthday), LocalDate.now()).getYears());
    }
}

/*
 * Backend stand-in, ApiService and ChatService (http://api.service.example:8023/): the app settings
 * (show/hide switch, version check), banners, country and city lists, competitions (hot events and the
 * filtered event list, their status worked out from the dates), follows, and the unread counters; the
 * comments of events and videos with their replies, blocking users and reports.
 * Also UploadService (http://api.service.example:8000/upload): the multipart part "file" is kept and its
 * relative path (group1/M00/<id>.<ext>) returned, which the app resolves against the image host (/mp/).
 */
package backend;

import static backend.Backend.open;
import static backend.Backend.store;
import static backend.Backend.user;
import static backend.Store.obj;
import static backend.Store.s;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Collections;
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
        // Races, camps, orders and refunds: same-city races, their pools and results, training
        // camps and the orders of both; payment itself is in PayRoutes.
        open("8023/getlocaleventlist", RaceOrders::eventList);
        user("8023/geteventpaydata", RaceOrders::payData);
        open("8023/geteventoptions", RaceOrders::options);
        user("8023/addlocaleventorder", RaceOrders::addEventOrder);
        open("8023/getlocaleventgroupdata", RaceOrders::pools);
        open("8023/getlocaleventgroupdetail", RaceOrders::poolDetail);
        open("8023/getgroupresult", RaceOrders::ranking);
        open("8023/getdisuseschedule", RaceOrders::knockout);
        open("8023/gettrainproduct", RaceOrders::products);
        open("8023/gettrainproductdata", c -> obj("datas", RaceOrders.productInfo(c, RaceOrders.product(c))));
        user("8023/signtrainproduct", RaceOrders::reserve);
        user("8023/addorder", RaceOrders::addProductOrder);
        user("8023/getmyorder", RaceOrders::myOrders);
        user("8023/getsingleorder", RaceOrders::single);
        user("8023/cancelorder", RaceOrders::cancel);
        user("8023/delmyorder", RaceOrders::delete);
        user("8023/requestrefund", RaceOrders.refund("0"));
        user("8023/requesteventrefund", RaceOrders.refund("1"));
        // Messages: the system notices (msgtype "1") and the messages sent to me ("0") of the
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

        // Competitions and comments: my followed events, the comments of an event (or video) and
        // their replies, deleting one's own, blocking a user, reports, and the count of official notices.
        user("8023/getmyfollowevent", c -> events(c, r -> s(r, "sportName").contains(c.s("keyword"))
                && store.count("follow", f -> Store.MINE.test(c, f) && s(f, "regcode").equals(s(r, "sportCode"))) > 0));
        open("8023/getcomment", c -> {
            List<JsonObject> rows = store.where("comment", r -> s(r, "eventcode").equals(c.s("eventcode"))
                    && s(r, "commenttype").equals(c.s("commenttype").isEmpty() ? "0" : c.s("commenttype"))
                    && !blocked(c, s(r, "_owner")));
            Collections.reverse(rows);
            return obj("datas", obj("totalcnt", String.valueOf(rows.size()),
                    "datas", Store.datas(c, rows, ApiRoutes::comment).get("datas")));
        });
        user("8023/addcomment", c -> {
            if (c.s("content").trim().isEmpty()) {
                throw new Call.Fail("请输入评论内容");
            }
            JsonObject rec = obj("id", store.id(), "eventcode", c.s("eventcode"), "commenttype", "0",
                    "content", c.s("content"), "datetime", now(), "_owner", c.me());
            rec.add("attachment", c.body.has("attachment") ? c.body.get("attachment") : new JsonArray());
            store.add("comment", rec);
            return null;
        });
        user("8023/delcomment", c -> {
            String id = c.s("commentid");
            if (store.remove("comment", r -> s(r, "id").equals(id) && Store.MINE.test(c, r)) > 0) {
                store.remove("subcomment", Store.is("commentid", id));
            } else if (store.remove("subcomment", r -> s(r, "subcommentid").equals(id) && Store.MINE.test(c, r)) == 0) {
                throw new Call.Fail("评论不存在");
            }
            return null;
        });
        open("8023/getsubcomment", c -> {
            JsonObject top = store.find("comment", "id", c.s("commentid"));
            if (top == null) {
                throw new Call.Fail("评论不存在");
            }
            JsonObject shown = comment(c, top);
            shown.remove("subcomment");
            shown.addProperty("videoid", store.find("video", "videoid", s(top, "eventcode")) != null
                    ? s(top, "eventcode") : "");
            List<JsonObject> rows = replies(c, s(top, "id"));
            return obj("datas", obj("totalcnt", String.valueOf(rows.size()), "datas", obj("topcomment", shown,
                    "reviewlist", Store.datas(c, rows, ApiRoutes::reply).get("datas"))));
        });
        user("8023/addsubcomment", c -> {
            if (store.find("comment", "id", c.s("commentid")) == null) {
                throw new Call.Fail("评论不存在");
            }
            if (c.s("content").trim().isEmpty()) {
                throw new Call.Fail("请输入回复内容");
            }
            JsonObject rec = obj("subcommentid", store.id(), "commentid", c.s("commentid"), "content", c.s("content"),
                    "touserid", c.s("touserid"), "datetime", now(), "_owner", c.me());
            rec.add("attachment", c.body.has("attachment") ? c.body.get("attachment") : new JsonArray());
            store.add("subcomment", rec);
            return null;
        });
        user("8023/addcomplaint", c -> {
            if (c.s("tstype").isEmpty()) {
                throw new Call.Fail("请选择举报原因");
            }
            JsonObject rec = obj("touserid", c.s("touserid"), "tstype", c.s("tstype"), "content", c.s("content"),
                    "createdate", Store.today(0), "_owner", c.me());
            rec.add("attachment", c.body.has("attachment") ? c.body.get("attachment") : new JsonArray());
            store.add("complaint", rec);
            return null;
        });
        open("8023/geteventnotifycnt", c -> obj("datas", obj("totalcnt", String.valueOf(store.count("comment",
                r -> s(r, "eventcode").equals(c.s("eventcode")) && "1".equals(s(r, "commenttype")))))));
        // area E: athletes (the user's "children"), their records and official results, people search
        user("8023/createchildren", Athletes::create);
        user("8023/bindchildren", Athletes::add);
        user("8023/remchildren", Athletes::remove);
        user("8023/getmychildren", Athletes::children);
        user("8023/updatechilddata", Athletes::update);
        user("8023/appbindchild", Athletes::apply);
        user("8023/getapplyrecord", Athletes::applyRecord);
        user("8023/cansendmsg", Athletes::canSend);
        open("8023/searchuser", Athletes::search);
        open("8023/getuserbasedata", Athletes::baseData);
        open("8023/getmedaldata", Athletes::medals);
        open("8023/geteventrecord", Athletes::eventRecord);
        open("8023/getpointreport", Athletes::pointReport);
        open("8023/getgroupdata", Athletes.groups("result"));
        open("8023/getrankgroupdata", Athletes.groups("weekrank"));
        open("8023/getrankbyweek", Athletes::rankByWeek);
        open("8023/getfencingreport", Athletes::report);
        open("8023/getopponentlist", Athletes::opponents);
        open("8023/getopponentdetail", Athletes::opponentDetail);
        user("8023/getathleterecord", Store.list("athleterecord", (c, r) -> Store.MINE.test(c, r)
                && c.s("regcode").equals(s(r, "regcode")), Athletes::recordRow));
        user("8023/getsingleathleterecord", Store.get("athleterecord", "recordid", "recordid", Store.SHOWN));
        user("8023/addathleterecord", Athletes::addRecord);
        user("8023/opathleterecord", Athletes::processRecord);
        // Clubs ("delegation"): search, homepage data and tabs, my clubs, verification
        open("8023/searchdelegation", ApiRoutes::searchClubs);
        open("8023/getdelegationdata", c -> obj("datas", clubData(c, club(c.s("delegationcode")))));
        open("8023/getdelegationmedaldata", c -> obj("datas", obj("gold", medals(c, "gold"),
                "silver", medals(c, "silver"), "bronze", medals(c, "bronze"))));
        open("8023/getdelegationevent", c -> Store.datas(c, store.where("localevent",
                Store.is("regno", c.s("delegationcode"))), ApiRoutes::localEvent));
        open("8023/getdelegationeventrecord", c -> Store.datas(c, store.where("clubrecord", r -> clubRecord(c, r)), Store.SHOWN));
        open("8023/getteamgroups", c -> obj("datas", store.where("clubrecord", Store.is("regcode", c.s("delegationcode")))
                .stream().map(r -> s(r, "groupname")).distinct().toList()));
        open("8023/getcoachbydelegation", c -> Store.datas(c, store.where("coach",
                Store.is("delegationcode", c.s("delegationcode"))), Store.SHOWN));
        open("8023/getrefereebydelegation", c -> Store.datas(c, store.where("referee",
                Store.is("delegationcode", c.s("delegationcode"))), Store.SHOWN));
        user("8023/getmydelegation", Store.list("myclub", (c, r) -> Store.MINE.test(c, r)
                && (c.s("regcode").isEmpty() || c.s("regcode").equals(s(r, "regcode"))), ApiRoutes::myClub));
        user("8023/addmydelegation", ApiRoutes::addMyClub);
        user("8023/delmydelegation", c -> {
            JsonObject mine = myClub(c);
            store.remove("myclub", r -> r == mine);
            return null;
        });
        user("8023/getbinddelegationrecord", c -> {
            List<JsonObject> mine = store.where("clubapply", r -> Store.MINE.test(c, r) && s(r, "regcode").equals(c.s("regcode")));
            return mine.isEmpty() ? null : obj("datas", Store.shown(mine.get(mine.size() - 1)));
        });
        user("8023/applybinddelegation", ApiRoutes::applyBindClub);
        user("8023/updatedelegationdata", ApiRoutes::updateClub);
        // Settings: blocked users, listed with the blocked user's current name and photo.
        user("8023/addblock", c -> {
            if (store.count("block", r -> Store.MINE.test(c, r) && c.s("touserid").equals(s(r, "userid"))) == 0) {
                store.add("block", obj("userid", c.s("touserid"), "_owner", c.me()));
            }
            return null;
        });
        user("8023/getblocklist", Store.list("block", Store.MINE, (c, r) -> {
            JsonObject u = store.find("user", "userid", s(r, "userid"));
            return obj("userid", s(r, "userid"), "nickname", s(u, "nickname"), "photo", s(u, "photo"));
        }));
        user("8023/removeblockperson", c -> {
            store.remove("block", r -> Store.MINE.test(c, r) && c.s("touserid").equals(s(r, "userid")));
            return null;
        });

        // Coaches and referees: the user's roles and their verification, a coach's coaching record,
        // finding local coaches and the private chats with them (Coaches; cansendmsg, searchuser and
        // getuserbasedata are with the athletes).
        user("8023/getmyroles", Coaches::myRoles);
        user("8023/addmyrole", Coaches::addRole);
        user("8023/delmyrole", Coaches::deleteRole);
        user("8023/applybindmyrole", Coaches::applyRole);
        user("8023/getapplyrolerecord", Coaches::applyRecord);
        open("8023/getcoachresume", Coaches::resumes);
        user("8023/addcoachresume", Coaches::addResume);
        user("8023/opcoachresume", Coaches::processResume);
        user("8023/getlocalcoach", Coaches::localCoaches);
        user("8023/getroomdata", Coaches::roomData);
        user("8023/getchatrecord", Coaches::records);
        user("8023/sendprivatemessage", Coaches::send);
        user("8023/sendatheltecard", Coaches::sendAthlete);
        user("8023/getcertathelte", Coaches::certifiedAthletes);
        user("8023/getchatlist", Coaches::chatList);
        user("8023/delchatroom", Coaches::deleteRoom);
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

    /** True when the signed-in user has blocked this user (addblock, as the settings' block list keeps it). */
    static boolean blocked(Call c, String userid) {
        return store.count("block", b -> Store.MINE.test(c, b) && s(b, "userid").equals(userid)) > 0;
    }

    /** The replies of a comment, oldest first, without those of blocked users. */
    private static List<JsonObject> replies(Call c, String commentid) {
        return store.where("subcomment", r -> s(r, "commentid").equals(commentid) && !blocked(c, s(r, "_owner")));
    }

    /** CommentBean.Data: the comment, its writer, whether the reader may delete it, and its replies. */
    private static JsonObject comment(Call c, JsonObject r) {
        JsonObject v = Store.shown(r);
        v.addProperty("candel", !c.me().isEmpty() && Store.MINE.test(c, r) ? "1" : "0");
        v.add("userinfo", userinfo(s(r, "_owner"), s(r, "_by")));
        v.add("subcomment", Store.array(c, replies(c, s(r, "id")), ApiRoutes::reply));
        return v;
    }

    /** ReplyCommentBean.Data: a reply, its writer and the user it answers. */
    private static JsonObject reply(Call c, JsonObject r) {
        JsonObject v = Store.shown(r);
        v.remove("touserid");
        v.addProperty("candel", !c.me().isEmpty() && Store.MINE.test(c, r) ? "1" : "0");
        v.add("userinfo", userinfo(s(r, "_owner"), ""));
        if (!s(r, "touserid").isEmpty()) {
            v.add("touserinfo", userinfo(s(r, "touserid"), ""));
        }
        return v;
    }

    /** CommentBean.UserInfo of a user; `name` stands in for writers with no user record (official notices). */
    private static JsonObject userinfo(String userid, String name) {
        JsonObject u = store.find("user", "userid", userid);
        return obj("userid", userid, "nickname", u == null ? name : s(u, "nickname"), "photo", s(u, "photo"));
    }

    private static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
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
                Athletes.person(c, rec).entrySet().forEach(e -> v.add(e.getKey(), e.getValue()));
            }
        }
        return v;
    }

    /** The club (kind "club", by regcode), or Fail. */
    static JsonObject club(String regcode) {
        JsonObject club = store.find("club", "regcode", regcode);
        if (club == null) {
            throw new Call.Fail("俱乐部不存在");
        }
        return club;
    }

    /** SearchClubParam: name contains keyword, and type, city (or province) and weapon when given. */
    private static JsonObject searchClubs(Call c) {
        List<JsonObject> rows = store.where("club", r -> s(r, "delegationName").contains(c.s("keyword"))
                && (c.s("regtype").isEmpty() || c.s("regtype").equals(s(r, "regType")))
                && (c.s("citycode").isEmpty() || c.s("citycode").equals(s(r, "cityCode")) || c.s("citycode").equals(s(r, "regionCode")))
                && (c.s("species").isEmpty() || r.getAsJsonArray("weapons").contains(new JsonPrimitive(c.s("species")))));
        JsonObject page = Store.datas(c, rows, (call, r) -> {
            JsonObject v = Store.shown(r);
            v.addProperty("regionName", s(r, "regionname"));
            v.addProperty("cityName", s(r, "cityname"));
            return v;
        });
        page.addProperty("totalcnt", String.valueOf(rows.size()));
        return obj("datas", page);
    }

    /** DelegationDataBean.Data: the club, whether the caller follows it and its medal counts. */
    private static JsonObject clubData(Call c, JsonObject club) {
        JsonObject v = Store.shown(club);
        String regcode = s(club, "regcode");
        v.addProperty("registerCode", regcode);
        v.addProperty("followed", c.user != null && store.count("follow", f -> Store.MINE.test(c, f)
                && s(f, "regcode").equals(regcode)) > 0 ? "1" : "0");
        v.add("medaldata", obj("goldcnt", String.valueOf(medals(c, "gold", regcode).size()),
                "silvercnt", String.valueOf(medals(c, "silver", regcode).size()),
                "bronzecnt", String.valueOf(medals(c, "bronze", regcode).size())));
        return v;
    }

    private static List<JsonObject> medals(Call c, String medal) {
        return medals(c, medal, c.s("delegationcode"));
    }

    private static List<JsonObject> medals(Call c, String medal, String regcode) {
        return store.where("clubmedal", r -> s(r, "regcode").equals(regcode) && s(r, "medal").equals(medal));
    }

    /** A local race of the club, its sportstatus from the dates: 0 not open, 1 sign-up, 2 under way, 3 over. */
    private static JsonObject localEvent(Call c, JsonObject race) {
        JsonObject v = Store.shown(race);
        String today = Store.today(0);
        v.addProperty("sportstatus", today.compareTo(s(race, "signstdate")) < 0 ? "0"
                : today.compareTo(s(race, "signeddate")) <= 0 ? "1" : today.compareTo(s(race, "enddate")) <= 0 ? "2" : "3");
        return v;
    }

    /** GetClubCompetitionParam: the club's team results, by weapon, sex and group when given. */
    private static boolean clubRecord(Call c, JsonObject r) {
        return s(r, "regcode").equals(c.s("delegationcode"))
                && (c.s("species").isEmpty() || c.s("species").equals(s(r, "weaponcode")))
                && (c.s("sex").isEmpty() || c.s("sex").equals(s(r, "sex")))
                && (c.s("groupname").isEmpty() || c.s("groupname").equals(s(r, "groupname")));
    }

    /** MyClubBean.BackData: the club's current data and the user's check status with it. */
    private static JsonObject myClub(Call c, JsonObject mine) {
        JsonObject club = store.find("club", "regcode", s(mine, "regcode"));
        JsonObject data = club == null ? new JsonObject() : Store.shown(club);
        data.addProperty("registerCode", s(mine, "regcode"));
        return obj("delegationdata", data, "checkstatus", s(mine, "checkstatus"));
    }

    /** The user's own "myclub" row for the body's regcode, or Fail. */
    private static JsonObject myClub(Call c) {
        List<JsonObject> mine = store.where("myclub", r -> Store.MINE.test(c, r) && s(r, "regcode").equals(c.s("regcode")));
        if (mine.isEmpty()) {
            throw new Call.Fail("未添加该俱乐部");
        }
        return mine.get(0);
    }

    /** Adds an existing club to the user's clubs: status "0" when it can still be verified, "1" when verified already. */
    private static JsonObject addMyClub(Call c) {
        JsonObject club = club(c.s("regcode"));
        String status = "1".equals(s(club, "authstatus")) ? "1" : "0";
        if (store.count("myclub", r -> Store.MINE.test(c, r) && s(r, "regcode").equals(c.s("regcode"))) > 0) {
            throw new Call.Fail("已添加该俱乐部");
        }
        // 0 not verified; 4 verified by someone else (the user may appeal)
        store.add("myclub", obj("regcode", c.s("regcode"), "checkstatus", "0".equals(status) ? "0" : "4", "_owner", c.me()));
        return obj("datas", obj("status", status));
    }

    /** BindClubParam: an application to verify the club (status 0 pending); the user's club turns "under review". */
    private static JsonObject applyBindClub(Call c) {
        JsonObject mine = myClub(c);
        if ("1".equals(s(club(c.s("regcode")), "authstatus"))) {
            throw new Call.Fail("该俱乐部已认证");
        }
        store.add("clubapply", obj("regcode", c.s("regcode"), "name", c.s("name"), "pic", c.s("pic"),
                "licensepic", c.s("licensepic"), "status", "0", "remark", "", "datetime", Store.today(0),
                "userid", c.me(), "_owner", c.me()));
        mine.addProperty("checkstatus", "2");
        return null;
    }

    /** UpdateClubInfoParam: only the user who verified the club (check status 1) may change it. */
    private static JsonObject updateClub(Call c) {
        if (!"1".equals(s(myClub(c), "checkstatus"))) {
            throw new Call.Fail("俱乐部未认证，无法修改");
        }
        JsonObject club = club(c.s("regcode"));
        club.addProperty("delegationName", c.s("name"));
        club.addProperty("logoUrl", c.s("logourl"));
        club.addProperty("postaddress", c.s("address"));
        club.addProperty("pisteNum", c.s("pistenum"));
        club.addProperty("area", c.s("area"));
        club.addProperty("regionCode", c.s("regioncode"));
        club.addProperty("regionname", provinceName(c.s("regioncode")));
        club.addProperty("cityCode", c.s("citycode"));
        club.addProperty("cityname", cityName(c.s("citycode")));
        club.add("venueImglst", c.body.get("venueimglst"));
        return null;
    }

    /** The province's name for a province code, from the seeded province/city list. */
    static String provinceName(String code) {
        JsonObject province = store.find("city", "value", code);
        return province == null ? "" : s(province, "label");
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

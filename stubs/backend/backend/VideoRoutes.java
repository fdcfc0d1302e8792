/*
 * Backend stand-in, VideoAlbumService (http://api.service.example:8024/): cloud albums and videos, the
 * cloud space used, VIP data (worked out from the trial start and the paid VIP orders), VIP price and
 * orders, the video unread counters, and the cloud upload auth. The upload address handed out is
 * <this server>/vod/<VideoId>: the file is POSTed there as raw bytes with the UploadAuth value in the
 * Authorization header; the video is listed from then on and played from the same URL (GET).
 * Also album sharing (members, remark), users to invite, moving a video, sharing it into shared albums
 * (listed and playable there) or by web link, its tags and info, the video notices ("msg" records of
 * msgtype review/cloud, made when a member is invited or a video is shared into an album) with their read
 * flags, and the space plans and orders (a paid space order adds its GB to the cloud space).
 */
package backend;

import static backend.Backend.store;
import static backend.Backend.user;
import static backend.Store.obj;
import static backend.Store.s;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * Registers the cloud-video endpoints on the shared in-memory store and decides access record by
 * record. An album is visible to its owner and to any userid in its _members array, and a video
 * counts only once its vod record is marked done. createuploadauth stores both a video record and
 * a vod upload target whose auth and address point back at this server. drop removes the video,
 * its vod record and its stored file together. Each call to vip works out the VIP state again from
 * the _trial date and the paid vip orders: a paid year replaces the trial, and a later-ending paid
 * year replaces an earlier one. Space orders charge a plan's yearly price for the VIP days left.
 * Notices are msg records made when a member is invited or a video is shared into an album. Album
 * membership is found by a substring test on the JSON text of the _members array.
 */
final class VideoRoutes {
    static void install() {
        user("8024/getcategories", Store.list("album", Store.MINE, VideoRoutes::album));
        user("8024/getsharecategories", Store.list("album", (c, r) -> member(c, r)
                && s(r, "catename").contains(c.s("keyword")), VideoRoutes::album));
        user("8024/getsinglecate", c -> obj("datas", album(c, visibleAlbum(c, c.s("cateid")))));
        user("8024/addcategory", Store.add("album", "categoryid", "catename"));
        user("8024/updatecategory", Store.update("album", "categoryid", "cateid", "catename"));
        user("8024/delcategory", c -> {
            JsonObject album = Store.own(c, "album", "categoryid", "cateid");
            store.remove("album", r -> r == album);
            store.where("video", Store.is("categoryid", s(album, "categoryid"))).forEach(VideoRoutes::drop);
            return null;
        });
        user("8024/getvideolist", c -> {
            String cate = c.s("categoryid");
            if (!cate.isEmpty()) {
                visibleAlbum(c, cate);
            }
            List<JsonObject> rows = store.where("video", r -> uploaded(r) && s(r, "title").contains(c.s("keyword"))
                    && (cate.isEmpty() ? Store.MINE.test(c, r) && (!c.s("keyword").isEmpty() || s(r, "categoryid").isEmpty())
                            : cate.equals(s(r, "categoryid")) || sharedInto(r, cate)));
            Collections.reverse(rows);
            JsonObject datas = Store.datas(c, rows, VideoRoutes::video);
            if (cate.isEmpty()) {
                List<JsonObject> albums = store.where("album", r -> Store.MINE.test(c, r));
                Collections.reverse(albums);
                datas.add("catelist", Store.array(c, albums, VideoRoutes::album));
            }
            datas.add("videolist", datas.remove("datas"));
            return obj("datas", datas);
        });
        user("8024/delvideo", c -> {
            for (JsonElement id : c.body.getAsJsonArray("videoids")) {
                store.where("video", r -> Store.MINE.test(c, r) && id.getAsString().equals(s(r, "videoid")))
                        .forEach(VideoRoutes::drop);
            }
            return null;
        });
        user("8024/getplayinfo", c -> {
            JsonObject video = store.find("video", "videoid", c.s("videoid"));
            if (video == null || !uploaded(video) || !(Store.MINE.test(c, video) || "1".equals(s(video, "sharestatus"))
                    || member(c, store.find("album", "categoryid", s(video, "categoryid")))
                    || store.count("album", a -> sharedInto(video, s(a, "categoryid")) && member(c, a)) > 0)) {
                throw new Call.Fail("视频不存在");
            }
            JsonObject v = video(c, video);
            JsonObject owner = store.find("user", "userid", s(video, "_owner"));
            v.add("playinfo", obj("PlayURL", c.base + "/vod/" + s(video, "videoid"), "CoverURL", "",
                    "Size", store.find("vod", "id", s(video, "videoid")).get("size")));
            v.add("userinfo", obj("userid", s(owner, "userid"), "cityname", s(owner, "cityname"),
                    "nickname", s(owner, "nickname"), "photo", s(owner, "photo")));
            v.addProperty("canshare", Store.MINE.test(c, video) ? "1" : "0");
            v.addProperty("cancomment", "1");
            return obj("datas", v);
        });
        user("8024/createuploadauth", c -> {
            JsonObject media = media(c, "VideoId");
            store.add("video", obj("videoid", s(media, "VideoId"), "categoryid", c.s("categoryid"),
                    "title", c.s("title"), "remark", c.s("remark"), "videotime", c.s("videotime"),
                    "createdate", Store.today(0), "sharestatus", "0", "status", "1", "tags", new JsonArray(),
                    "_owner", c.me()));
            return obj("datas", media);
        });
        user("8024/refreshuploadvideo", c -> obj("datas", reauth(c, "VideoId")));
        user("8024/getclouduseinfo", c -> {
            long used = 0;
            for (JsonObject v : store.where("video", r -> Store.MINE.test(c, r) && uploaded(r))) {
                used += store.find("vod", "id", s(v, "videoid")).get("size").getAsLong();
            }
            double total = Double.parseDouble(s(c.user, "_space"));
            for (JsonObject order : store.where("order", r -> c.me().equals(s(r, "_owner"))
                    && "space".equals(s(r, "tradetype")) && "1".equals(s(r, "status")))) {
                total += SPACE_PLANS.get(s(order, "krtype"))[0];
            }
            return obj("datas", obj("total_size", new java.text.DecimalFormat("0.##").format(total),
                    "used_size", used / (1024.0 * 1024 * 1024)));
        });
        user("8024/getvipdata", c -> obj("datas", vip(c.user)));
        user("8024/starttryvip", c -> {
            if (!"0".equals(s(vip(c.user), "cloud_vip"))) {
                throw new Call.Fail("已开通过试用");
            }
            c.user.addProperty("_trial", Store.today(0));
            return null;
        });
        user("8024/getvipprice", c -> obj("datas", obj("cloud_vip_year", config("vip_price").getAsDouble())));
        user("8024/addviporder", c -> PayRoutes.order(c, "vip", config("vip_price").getAsDouble()));
        user("8024/getvideounreaddata", c -> obj("datas", obj("cloud_count", ApiRoutes.unread(c, "cloud"),
                "review_count", ApiRoutes.unread(c, "review"))));

        // cloud video: album sharing, members and remark, users to invite, moving and sharing
        // videos, tags and info, the video notices and their read flags, space prices and orders
        user("8024/addfoldershared", c -> {
            JsonObject album = Store.own(c, "album", "categoryid", "categoryid");
            boolean on = "1".equals(c.s("status"));
            album.addProperty("is_shared", on ? "1" : "0");
            JsonArray members = new JsonArray();
            if (on) {
                members.add(c.me());
            }
            album.add("_members", members);
            return null;
        });
        user("8024/addsharedremark", c -> {
            visibleAlbum(c, c.s("categoryid")).addProperty("remark", c.s("remark"));
            return null;
        });
        user("8024/addsharedmember", c -> {
            JsonObject album = Store.own(c, "album", "categoryid", "categoryid");
            JsonObject member = store.find("user", "userid", c.s("memuserid"));
            if (!"1".equals(s(album, "is_shared")) || member == null) {
                throw new Call.Fail("请先打开相册共享");
            }
            if (!member(c.s("memuserid"), album)) {
                album.getAsJsonArray("_members").add(c.s("memuserid"));
                notice(c, c.s("memuserid"), "cloud", "7", album, null, "邀请你加入共享相册「" + s(album, "catename") + "」");
            }
            return null;
        });
        user("8024/delsharedmember", c -> {
            JsonObject album = visibleAlbum(c, c.s("categoryid"));
            String who = c.s("memuserid");
            if (!(Store.MINE.test(c, album) || c.me().equals(who)) || s(album, "_owner").equals(who)) {
                throw new Call.Fail("不能移除该成员");
            }
            JsonArray left = new JsonArray();
            album.getAsJsonArray("_members").forEach(m -> {
                if (!who.equals(m.getAsString())) {
                    left.add(m);
                }
            });
            album.add("_members", left);
            return null;
        });
        user("8024/searchappuser", Store.list("user", (c, r) -> !c.me().equals(s(r, "userid"))
                && !c.s("keyword").isEmpty() && (s(r, "nickname").contains(c.s("keyword")) || s(r, "tel").equals(c.s("keyword"))),
                (c, r) -> obj("userid", s(r, "userid"), "nickname", s(r, "nickname"), "photo", s(r, "photo"),
                        "cityname", s(r, "cityname"))));
        user("8024/movevideo", c -> {
            JsonObject video = Store.own(c, "video", "videoid", "videoid");
            if (!c.s("cateid").isEmpty()) {
                Store.own(c, "album", "categoryid", "cateid");
            }
            video.addProperty("categoryid", c.s("cateid"));
            return null;
        });
        user("8024/sharevideo", c -> {
            JsonObject video = Store.own(c, "video", "videoid", "videoid");
            JsonObject album = visibleAlbum(c, c.s("cateid"));
            JsonArray shared = video.has("_shared") ? video.getAsJsonArray("_shared") : new JsonArray();
            JsonArray left = new JsonArray();
            shared.forEach(a -> {
                if (!c.s("cateid").equals(a.getAsString())) {
                    left.add(a);
                }
            });
            if ("0".equals(c.s("optype"))) {
                if (!"1".equals(s(album, "is_shared"))) {
                    throw new Call.Fail("该相册未共享");
                }
                left.add(c.s("cateid"));
                album.getAsJsonArray("_members").forEach(m -> {
                    if (!c.me().equals(m.getAsString())) {
                        notice(c, m.getAsString(), "cloud", "7", album, video, "共享了视频「" + s(video, "title") + "」");
                    }
                });
            }
            video.add("_shared", left);
            return null;
        });
        user("8024/delshareplayinfo", c -> {
            // a fresh share link: the video becomes playable from its web share page
            Store.own(c, "video", "videoid", "videoid").addProperty("sharestatus", "1");
            return null;
        });
        user("8024/opvideotag", c -> {
            JsonObject video = Store.own(c, "video", "videoid", "videoid");
            JsonObject tag = c.body.getAsJsonObject("tagdata");
            JsonArray tags = new JsonArray();
            video.getAsJsonArray("tags").forEach(t -> {
                JsonObject o = t.getAsJsonObject();
                if (!(s(o, "type").equals(s(tag, "type")) && s(o, "code").equals(s(tag, "code")))) {
                    tags.add(o);
                }
            });
            if ("0".equals(c.s("optype"))) {
                tags.add(obj("type", s(tag, "type"), "code", s(tag, "code"), "name", s(tag, "name")));
            }
            video.add("tags", tags);
            return null;
        });
        user("8024/updatevideoinfo", c -> {
            JsonObject video = Store.own(c, "video", "videoid", "videoid");
            if (c.s("newtitle").isBlank()) {
                throw new Call.Fail("标题不能为空");
            }
            video.addProperty("title", c.s("newtitle"));
            video.addProperty("remark", c.s("newremark"));
            return null;
        });
        user("8024/getvideomessage", Store.list("msg", (c, r) -> c.me().equals(s(r, "touserid"))
                && ("0".equals(c.s("msgtype")) ? "review" : "cloud").equals(s(r, "msgtype")), VideoRoutes::notice));
        user("8024/setvideoallmsgread", c -> {
            store.where("msg", r -> c.me().equals(s(r, "touserid"))
                    && ("review".equals(s(r, "msgtype")) || "cloud".equals(s(r, "msgtype"))))
                    .forEach(r -> r.addProperty("isread", "1"));
            return null;
        });
        user("8023/setmsgread", c -> {
            ownMessage(c).addProperty("isread", "1");
            return null;
        });
        user("8023/delsysmessage", c -> {
            JsonObject msg = ownMessage(c);
            store.remove("msg", r -> r == msg);
            return null;
        });
        user("8024/getkrprice", c -> {
            JsonObject vip = vip(c.user);
            long days = "1".equals(s(vip, "cloud_vip")) && "0".equals(s(vip, "status"))
                    ? java.time.temporal.ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.parse(s(vip, "cloud_vip_stopdate"))) : 0;
            JsonObject datas = new JsonObject();
            SPACE_PLANS.forEach((krtype, plan) -> datas.add(krtype, obj("size", String.valueOf((int) plan[0]),
                    "days", String.valueOf(days), "xdprice", String.valueOf(plan[1]), "price", String.valueOf(spacePrice(plan, days)))));
            return obj("datas", datas);
        });
        user("8024/addkrorder", c -> {
            String krtype = c.s("krtype").matches("[0-2]") ? new String[] {"one", "two", "three"}[c.n("krtype", 0)] : c.s("krtype");
            double[] plan = SPACE_PLANS.get(krtype); // BuySpaceActivity sends its selectedType, 0-2
            JsonObject vip = vip(c.user);
            if (plan == null || !"1".equals(s(vip, "cloud_vip")) || !"0".equals(s(vip, "status"))) {
                throw new Call.Fail("请先开通会员");
            }
            long days = java.time.temporal.ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.parse(s(vip, "cloud_vip_stopdate")));
            JsonObject reply = PayRoutes.order(c, "space", spacePrice(plan, days));
            store.find("order", "tradeno", s(reply.getAsJsonObject("datas"), "tradeno")).addProperty("krtype", krtype);
            return reply;
        });
    }

    /** Space plans by krtype: {GB added, price per year}; the price asked covers the VIP days left. */
    static final java.util.Map<String, double[]> SPACE_PLANS = new java.util.LinkedHashMap<>();

    static {
        SPACE_PLANS.put("one", new double[] {50, 30});
        SPACE_PLANS.put("two", new double[] {100, 50});
        SPACE_PLANS.put("three", new double[] {200, 90});
    }

    private static double spacePrice(double[] plan, long days) {
        return Math.round(plan[1] * days / 365.0 * 100) / 100.0;
    }

    private static boolean sharedInto(JsonObject video, String cateid) {
        return video.has("_shared") && video.getAsJsonArray("_shared").toString().contains("\"" + cateid + "\"");
    }

    /** A video notice to a user: msgtype "review" (comments) or "cloud" (album sharing), as getvideomessage lists. */
    private static void notice(Call c, String touserid, String msgtype, String itype, JsonObject album, JsonObject video,
            String remark) {
        store.add("msg", obj("_id", store.id(), "touserid", touserid, "msgtype", msgtype, "itype", itype,
                "fromuserid", c.me(), "datetime", java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' '),
                "cateid", album == null ? "" : s(album, "categoryid"), "catename", album == null ? "" : s(album, "catename"),
                "videoid", video == null ? "" : s(video, "videoid"), "coverurl", "", "topcomment", "",
                "remark", remark, "isread", "0"));
    }

    private static JsonObject notice(Call c, JsonObject r) {
        JsonObject v = Store.shown(r);
        v.addProperty("_id", s(r, "_id")); // the id SystemMessageHelper marks read or deletes by
        v.addProperty("read", "1".equals(s(r, "isread")) ? "1" : "0");
        JsonObject from = store.find("user", "userid", s(r, "fromuserid"));
        v.add("fromuserinfo", obj("userid", s(from, "userid"), "nickname", s(from, "nickname"), "photo", s(from, "photo")));
        return v;
    }

    private static JsonObject ownMessage(Call c) {
        JsonObject msg = store.find("msg", "_id", c.s("recordid"));
        if (msg == null || !c.me().equals(s(msg, "touserid"))) {
            throw new Call.Fail("消息不存在");
        }
        return msg;
    }

    /** cloud_vip 0 never, 1 paid, 2 trial; status 0 while in force, 1 once past the stop date. */
    static JsonObject vip(JsonObject user) {
        String type = "0";
        String stop = "";
        if (!s(user, "_trial").isEmpty()) {
            type = "2";
            stop = LocalDate.parse(s(user, "_trial")).plusDays(config("trial_days").getAsInt()).toString();
        }
        for (JsonObject order : store.where("order", r -> s(user, "userid").equals(s(r, "_owner"))
                && "vip".equals(s(r, "tradetype")) && "1".equals(s(r, "status")))) {
            String until = LocalDate.parse(s(order, "paydate")).plusYears(1).toString();
            if (!"1".equals(type) || until.compareTo(stop) > 0) {
                type = "1";
                stop = until;
            }
        }
        String status = !stop.isEmpty() && stop.compareTo(Store.today(0)) >= 0 ? "0" : "1";
        return obj("cloud_vip", type, "cloud_vip_stopdate", stop, "status", status);
    }

    /** A new upload target on this server: {RequestId, UploadAddress, UploadAuth, <idName>}. */
    static JsonObject media(Call c, String idName) {
        String id = UUID.randomUUID().toString().replace("-", "");
        store.add("vod", obj("id", id, "filepath", c.s("filepath"), "auth", "", "done", "0", "size", 0, "_owner", c.me()));
        return reauth(c, idName, id);
    }

    /** A fresh UploadAuth for the user's own upload target named by the body's videoid. */
    static JsonObject reauth(Call c, String idName) {
        Store.own(c, "vod", "id", "videoid");
        return reauth(c, idName, c.s("videoid"));
    }

    private static JsonObject reauth(Call c, String idName, String id) {
        String auth = UUID.randomUUID().toString();
        store.find("vod", "id", id).addProperty("auth", auth);
        return obj("RequestId", UUID.randomUUID().toString(), "UploadAddress", c.base + "/vod/" + id,
                "UploadAuth", auth, idName, id);
    }

    static boolean uploaded(JsonObject video) {
        return "1".equals(s(store.find("vod", "id", s(video, "videoid")), "done"));
    }

    private static JsonElement config(String name) {
        return ApiRoutes.config().get(name);
    }

    private static void drop(JsonObject video) {
        store.remove("video", r -> r == video);
        store.remove("vod", Store.is("id", s(video, "videoid")));
        Backend.files.remove("vod/" + s(video, "videoid"));
    }

    private static boolean member(String userid, JsonObject album) {
        return album != null && album.has("_members") && album.getAsJsonArray("_members").toString()
                .contains("\"" + userid + "\"");
    }

    private static boolean member(Call c, JsonObject album) {
        return album != null && album.has("_members") && album.getAsJsonArray("_members").toString()
                .contains("\"" + c.me() + "\"");
    }

    private static JsonObject visibleAlbum(Call c, String cateid) {
        JsonObject album = store.find("album", "categoryid", cateid);
        if (album == null || !(Store.MINE.test(c, album) || member(c, album))) {
            throw new Call.Fail("相册不存在");
        }
        return album;
    }

    private static JsonObject album(Call c, JsonObject r) {
        JsonObject v = Store.shown(r);
        v.addProperty("remark", s(r, "remark"));
        v.addProperty("is_owner", Store.MINE.test(c, r) ? "1" : "0");
        v.addProperty("is_shared", s(r, "is_shared").isEmpty() ? "0" : s(r, "is_shared"));
        v.addProperty("videocount", String.valueOf(store.count("video",
                x -> s(r, "categoryid").equals(s(x, "categoryid")) && uploaded(x))));
        JsonArray members = new JsonArray();
        JsonArray ids = new JsonArray();
        ids.add(s(r, "_owner")); // the owner heads the members (the manager's first cell), shared or not
        if (r.has("_members")) {
            r.getAsJsonArray("_members").forEach(id -> {
                if (!ids.contains(id)) {
                    ids.add(id);
                }
            });
        }
        for (JsonElement id : ids) {
            JsonObject u = store.find("user", "userid", id.getAsString());
            if (u != null) {
                members.add(obj("userid", s(u, "userid"), "nickname", s(u, "nickname"),
                        "photo", s(u, "photo"), "cityname", s(u, "cityname")));
            }
        }
        v.add("members", members);
        return v;
    }

    private static JsonObject video(Call c, JsonObject r) {
        JsonObject v = Store.shown(r);
        String duration = s(r, "videotime").matches("[0-9.]+") ? s(r, "videotime") : "0";
        v.add("videoinfo", obj("size", store.find("vod", "id", s(r, "videoid")).get("size"),
                "duration", Float.parseFloat(duration), "coverurl", ""));
        v.addProperty("comentcnt", store.count("comment", Store.is("eventcode", s(r, "videoid"))));
        v.addProperty("is_owner", Store.MINE.test(c, r) ? "1" : "0");
        v.addProperty("userid", s(r, "_owner"));
        return v;
    }
}

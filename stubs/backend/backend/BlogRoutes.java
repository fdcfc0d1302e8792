/*
 * Backend stand-in, BlogService (http://api.service.example:8030/): the fencing-circle feed (all posts,
 * mine, of the users I follow, collected), posting, topics with their post counts, following users and the
 * fan lists, the circle counters, and the upload auth for post images and videos (same contract as the
 * cloud videos: POST the bytes to <this server>/vod/<id> with the UploadAuth in Authorization).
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

final class BlogRoutes {
    static void install() {
        open("8030/getfenblog", Store.list("blog", (c, r) -> found(c, r), BlogRoutes::blog));
        user("8030/getmyfenblog", Store.list("blog", (c, r) -> Store.MINE.test(c, r) && found(c, r), BlogRoutes::blog));
        user("8030/getfollowblog", Store.list("blog", (c, r) -> follows(c.me(), s(r, "_owner")) && found(c, r),
                BlogRoutes::blog));
        user("8030/getcollect", Store.list("blog", (c, r) -> store.count("collect",
                x -> Store.MINE.test(c, x) && s(x, "blogid").equals(s(r, "blogid"))) > 0, BlogRoutes::blog));
        open("8030/gettopicblog", Store.list("blog", (c, r) -> r.getAsJsonArray("taglist").toString()
                .contains(Backend.GSON.toJson(c.s("topicname"))), BlogRoutes::blog));
        user("8030/addfenblog", c -> {
            if (c.s("title").isEmpty() && c.s("content").isEmpty()) {
                throw new Call.Fail("请输入内容");
            }
            JsonObject post = obj("blogid", store.id(), "blogtype", c.s("blogtype"), "title", c.s("title"),
                    "content", c.s("content"), "videoid", c.s("videoid"), "datetime", Store.today(0),
                    "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "_owner", c.me());
            post.add("piclist", c.body.has("piclist") ? c.body.get("piclist") : new JsonArray());
            post.add("taglist", c.body.has("taglist") ? c.body.get("taglist") : new JsonArray());
            store.add("blog", post);
            return null;
        });
        user("8030/addtopic", c -> {
            if (c.s("name").isEmpty()) {
                throw new Call.Fail("请输入话题");
            }
            if (store.find("topic", "name", c.s("name")) == null) {
                store.add("topic", obj("name", c.s("name"), "_owner", c.me()));
            }
            return null;
        });
        open("8030/gettopic", Store.list("topic", (c, r) -> s(r, "name").contains(c.s("keyword")), (c, r) -> obj(
                "name", s(r, "name"), "count", String.valueOf(store.count("blog", b -> b.getAsJsonArray("taglist")
                        .toString().contains(Backend.GSON.toJson(s(r, "name"))))))));
        user("8030/addfollow", c -> {
            if (store.find("user", "userid", c.s("touserid")) == null) {
                throw new Call.Fail("用户不存在");
            }
            if (!follows(c.me(), c.s("touserid"))) {
                store.add("fan", obj("touserid", c.s("touserid"), "_owner", c.me()));
                ApiRoutes.message(c.s("touserid"), "blog", obj("itype", "0", "remark", "关注了你", "fromuserid", c.me()));
            }
            return null;
        });
        user("8030/getmyfollow", Store.list("fan", Store.MINE, (c, r) -> person(c, s(r, "touserid"))));
        user("8030/getmyfans", Store.list("fan", (c, r) -> c.me().equals(s(r, "touserid")),
                (c, r) -> person(c, s(r, "_owner"))));
        user("8030/getmycircledata", c -> obj("datas", obj(
                "follow_cnt", store.count("fan", Store.is("_owner", c.me())),
                "fans_cnt", store.count("fan", Store.is("touserid", c.me())),
                "collect_cnt", store.count("collect", Store.is("_owner", c.me())),
                "blog_cnt", store.count("blog", Store.is("_owner", c.me())),
                "msg_cnt", ApiRoutes.unread(c, "blog"),
                "userinfo", obj("userid", c.me(), "nickname", s(c.user, "nickname"),
                        "area", s(c.user, "cityname"), "photo", s(c.user, "photo")))));
        // Circle interaction messages: list, mark one read, mark all read
        user("8030/getblogmsg", Store.list("msg", (c, r) -> Store.MINE.test(c, r) && "blog".equals(s(r, "msgtype")),
                ApiRoutes::message));
        user("8030/setsingleblogmsgread", c -> {
            Store.own(c, "msg", "_id", "recordid").addProperty("isread", "1");
            return null;
        });
        user("8030/setblogmsgread", c -> {
            store.where("msg", r -> Store.MINE.test(c, r) && "blog".equals(s(r, "msgtype")))
                    .forEach(r -> r.addProperty("isread", "1"));
            return null;
        });
        user("8030/getimageauth", c -> obj("datas", VideoRoutes.media(c, "ImageId")));
        user("8030/getvideoauth", c -> obj("datas", VideoRoutes.media(c, "VideoId")));
        user("8030/refeshvideoauth", c -> obj("datas", VideoRoutes.reauth(c, "VideoId")));
    }

    private static boolean found(Call c, JsonObject post) {
        return (s(post, "title") + s(post, "content")).contains(c.s("keyword"));
    }

    private static boolean follows(String fan, String userid) {
        return store.count("fan", r -> fan.equals(s(r, "_owner")) && userid.equals(s(r, "touserid"))) > 0;
    }

    /** WelriNiaData: state "1" when the signed-in user follows this person. */
    private static JsonObject person(Call c, String userid) {
        JsonObject u = store.find("user", "userid", userid);
        return obj("userid", userid, "nickname", s(u, "nickname"), "photo", s(u, "photo"),
                "state", follows(c.me(), userid) ? "1" : "0");
    }

    /** A post as FencingBlogBean.Data reads it, its images and video served by this server. */
    private static JsonObject blog(Call c, JsonObject r) {
        JsonObject v = Store.shown(r);
        JsonObject u = store.find("user", "userid", s(r, "_owner"));
        JsonArray images = new JsonArray();
        for (JsonElement p : r.getAsJsonArray("piclist")) {
            JsonObject pic = p.getAsJsonObject();
            images.add(obj("URL", c.base + "/vod/" + s(pic, "Imageid"), "Width", pic.get("Width"),
                    "Height", pic.get("Height")));
        }
        v.add("imglst", images);
        v.add("taglst", r.get("taglist"));
        if (!s(r, "videoid").isEmpty()) {
            v.add("videoinfo", obj("PlayURL", c.base + "/vod/" + s(r, "videoid"), "CoverURL", "", "Width", 0, "Height", 0));
        }
        v.add("userinfo", obj("userid", s(u, "userid"), "nickname", s(u, "nickname"), "photo", s(u, "photo")));
        v.addProperty("userid", s(r, "_owner"));
        int reviews = store.count("comment", Store.is("eventcode", s(r, "blogid")));
        int collects = store.count("collect", Store.is("blogid", s(r, "blogid")));
        v.addProperty("reviewcnt", String.valueOf(reviews));
        v.addProperty("collectcnt", String.valueOf(collects));
        v.addProperty("viewcnt", "0");
        v.addProperty("hotcnt", reviews + collects);
        return v;
    }
}

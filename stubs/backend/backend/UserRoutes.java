/*
 * Backend stand-in, UserService (http://api.service.example:8022/): auth codes, register, log in (by
 * password or auth code), the user's data and counters, profile update, passwords, log out, cancel the
 * account, the phone country list. The phone and country code come in the PHONE and CC headers; a login
 * hands out a fresh token that later calls carry in USER-TOKEN with USERID.
 */
package backend;

import static backend.Backend.open;
import static backend.Backend.store;
import static backend.Backend.user;
import static backend.Store.obj;
import static backend.Store.s;

import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.UUID;

/**
 * Registers the user endpoints on the shared in-memory store. Register, both logins and password
 * reset find the account by the PHONE header and check a one-time code stored under country code
 * plus phone. sendCode replaces that code on each request, and checkCode deletes it once it
 * matches. Each login stores a fresh random token and returns the shown user view with that token
 * added. Logout and password reset remove the token, and cancelling the account removes the user
 * and its owned records of each listed kind.
 */
final class UserRoutes {
    private static final SecureRandom RANDOM = new SecureRandom();

    static void install() {
        open("8022/gen_auth_code", UserRoutes::sendCode);
        open("8022/wgen_auth_code", UserRoutes::sendCode);
        open("8022/reg", c -> {
            String phone = phone(c);
            if (store.find("user", "tel", phone) != null) {
                throw new Call.Fail("该手机号已注册");
            }
            checkCode(c, c.s("code"));
            JsonObject u = store.add("user", obj("userid", store.id(), "tel", phone, "_cc", cc(c), "_pwd", c.s("pwd"),
                    "nickname", "剑友" + phone.substring(Math.max(0, phone.length() - 4)), "photo", "", "sex", "",
                    "birthday", "", "city", "", "cityname", "", "state", "1", "_space", 1));
            return login(c, u);
        });
        open("8022/login", c -> {
            JsonObject u = registered(c);
            if (!s(u, "_pwd").equals(c.s("pwd"))) {
                throw new Call.Fail("密码错误");
            }
            return login(c, u);
        });
        open("8022/clogin", c -> {
            JsonObject u = registered(c);
            checkCode(c, c.s("code"));
            return login(c, u);
        });
        open("8022/resetpwd", c -> {
            JsonObject u = registered(c);
            checkCode(c, c.s("tc"));
            u.addProperty("_pwd", c.s("newpwd"));
            u.remove("_token");
            return null;
        });
        open("8022/getphonecountry", Store.seeded("phonecountry"));
        user("8022/getuserdata", c -> obj("datas", view(c.user)));
        user("8022/update", c -> {
            for (String f : new String[] {"photo", "nickname", "birthday", "sex", "city"}) {
                if (!c.s(f).isEmpty()) {
                    c.user.addProperty(f, c.s(f));
                }
            }
            c.user.addProperty("cityname", ApiRoutes.cityName(s(c.user, "city")));
            return null;
        });
        user("8022/cpwd", c -> {
            if (!s(c.user, "_pwd").equals(c.s("oldpwd"))) {
                throw new Call.Fail("原密码错误");
            }
            c.user.addProperty("_pwd", c.s("newpwd"));
            return null;
        });
        user("8022/logout", c -> {
            c.user.remove("_token");
            return null;
        });
        user("8022/cancelaccount", c -> {
            store.remove("user", r -> r == c.user);
            for (String kind : new String[] {"album", "video", "vod", "blog", "follow", "fan", "topic", "order"}) {
                store.remove(kind, r -> c.me().equals(s(r, "_owner")));
            }
            return null;
        });
    }

    /** The user's data as UserData reads it, with the follow counters counted from the follow records. */
    static JsonObject view(JsonObject u) {
        JsonObject v = Store.shown(u);
        String me = s(u, "userid");
        JsonObject counts = new JsonObject();
        String[] names = {"followcnt", "followcnt1", "followcnt2", "followcnt3"};
        for (int type = 0; type < names.length; type++) {
            String t = String.valueOf(type);
            counts.addProperty(names[type], String.valueOf(store.count("follow",
                    r -> me.equals(s(r, "_owner")) && t.equals(s(r, "usertype")))));
        }
        v.add("followdata", counts);
        JsonObject vip = VideoRoutes.vip(u);
        v.addProperty("vip", s(vip, "cloud_vip"));
        v.addProperty("vip_stopdate", s(vip, "cloud_vip_stopdate"));
        return v;
    }

    private static JsonObject login(Call c, JsonObject u) {
        u.addProperty("_token", UUID.randomUUID().toString());
        u.addProperty("lastdate", Store.today(0));
        JsonObject data = view(u);
        data.addProperty("token", s(u, "_token"));
        return obj("user_data", data);
    }

    /** Makes a 6-digit code for the phone (the stand-in's SMS: printed, and read by tests via Backend.authCode). */
    private static JsonObject sendCode(Call c) {
        String phone = c.s("phone");
        if (phone.isEmpty()) {
            throw new Call.Fail("请输入手机号");
        }
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        String key = (c.s("cc").isEmpty() ? "86" : c.s("cc")) + phone;
        store.remove("authcode", Store.is("phone", key));
        store.add("authcode", obj("phone", key, "code", code));
        System.out.println("[backend] 验证码 +" + key + ": " + code);
        return null;
    }

    private static void checkCode(Call c, String code) {
        JsonObject sent = store.find("authcode", "phone", cc(c) + phone(c));
        if (sent == null || !s(sent, "code").equals(code)) {
            throw new Call.Fail("验证码错误");
        }
        store.remove("authcode", r -> r == sent);
    }

    private static JsonObject registered(Call c) {
        JsonObject u = store.find("user", "tel", phone(c));
        if (u == null) {
            throw new Call.Fail("该手机号未注册");
        }
        return u;
    }

    private static String phone(Call c) {
        String phone = c.header("PHONE");
        if (phone.isEmpty()) {
            throw new Call.Fail("请输入手机号");
        }
        return phone;
    }

    private static String cc(Call c) {
        return c.header("CC").isEmpty() ? "86" : c.header("CC");
    }
}

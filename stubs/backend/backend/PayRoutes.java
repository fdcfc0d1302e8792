/*
 * Backend stand-in, PayService (https://api.service.example/fencing/, here /api/fencing/) and the orders
 * it pays: WeChat H5 pay hands back an mweb_url page on this server that cannot pay. Orders stay unpaid
 * and getorderstatus answers status "0"; only test code marks an order paid (Backend.setOrderPaid).
 */
package backend;

import static backend.Backend.store;
import static backend.Backend.user;
import static backend.Store.obj;
import static backend.Store.s;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

final class PayRoutes {
    static void install() {
        for (String path : new String[] {"getwxpayorder", "getvippayorder", "getkrpayorder"}) {
            user("api/fencing/" + path, PayRoutes::h5Pay);
        }
        user("api/fencing/getorderstatus", c -> obj("datas",
                obj("status", s(Store.own(c, "order", "tradeno", "tradeno"), "status"))));
    }

    /** A new unpaid order of the user: {datas: {tradeno}}. */
    static JsonObject order(Call c, String tradetype, double price) {
        String tradeno = Store.today(0).replace("-", "") + store.id();
        store.add("order", obj("tradeno", tradeno, "tradetype", tradetype, "price", price, "status", "0",
                "createdate", Store.today(0), "_owner", c.me()));
        ApiRoutes.message(c.me(), "sys", obj("itype", "4", "tradeno", tradeno, "remark", "订单 " + tradeno + " 已提交，请尽快支付"));
        return obj("datas", obj("tradeno", tradeno));
    }

    private static JsonObject h5Pay(Call c) {
        JsonObject order = Store.own(c, "order", "tradeno", "tradeno");
        if (!"0".equals(s(order, "status"))) {
            throw new Call.Fail("订单已支付或已取消");
        }
        String page = "<html><body><h3>微信支付（替身）</h3><p>订单 " + s(order, "tradeno") + "，金额 "
                + s(order, "price") + " 元" + (c.body.has("price") ? "，支付金额 " + c.s("price") + " 分" : "")
                + "。此页不能付款，订单保持未支付。</p></body></html>";
        Backend.files.put("pay/" + s(order, "tradeno"), page.getBytes(StandardCharsets.UTF_8));
        return obj("datas", obj("prepayid", "wx" + UUID.randomUUID().toString().replace("-", ""),
                "mweb_url", c.base + "/pay/" + s(order, "tradeno"), "orderid", s(order, "tradeno")));
    }
}

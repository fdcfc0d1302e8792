/*
 * Declares the payment calls. One requests a WeChat Pay order for a WxPayOrderParam, and the other
 * checks an order's status by TradeNoParam, the same key the order endpoints use.
 */
package app.api;

import com.elvelix.android.bean.OrderStatusBean;
import com.elvelix.android.bean.TradeNoParam;
import com.elvelix.android.bean.WxPayOrderBean;
import com.elvelix.android.bean.WxPayOrderParam;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface PaymentApi {
    /**
     * 生成微信订单
     */
    @POST("getwxpayorder")
    Call<WxPayOrderBean> getWxPayOrder(@Body WxPayOrderParam getWxPayOrderParam);

    /**
     * 确认订单是否支付
     */
    @POST("getorderstatus")
    Call<OrderStatusBean> getOrderStatus(@Body TradeNoParam orderStatusParam);
}

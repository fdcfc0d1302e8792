/*
 * Declares the payment endpoints as Retrofit POST calls. Three order endpoints parse into one
 * WxPayOrderBean, and getOrderStatus looks an order up by its trade number.
 */
package app.api;

import com.elvelix.android.bean.OrderStatusBean;
import com.elvelix.android.bean.PayVipOrderParam;
import com.elvelix.android.bean.TradeNoParam;
import com.elvelix.android.bean.WxPayOrderBean;
import com.elvelix.android.bean.WxPayOrderParam;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface PayService {
    @POST("getorderstatus")
    Call<OrderStatusBean> getOrderStatus(@Body TradeNoParam body);

    @POST("getwxpayorder")
    Call<WxPayOrderBean> getWxPayOrder(@Body WxPayOrderParam body);

    /**
     * getKrPayOrder and getVipPayOrder take the same PayVipOrderParam, so only the path selects
     * which endpoint handles the order.
     */
    @POST("getkrpayorder")
    Call<WxPayOrderBean> getKrPayOrder(@Body PayVipOrderParam body);

    @POST("getvippayorder")
    Call<WxPayOrderBean> getVipPayOrder(@Body PayVipOrderParam body);
}

/*
 * Position 0 selects fee type 1 on BuySpaceActivity; any other position places an order for the
 * selected price. The order path reads the selected price info, shows a wait dialog, converts the
 * price to an integer amount and enqueues an addKrOrder request. The request's callback receives
 * the activity, the price and that amount.
 */
package app.ui.vip;

import android.view.View;

import com.elvelix.android.R;
import com.elvelix.android.bean.UpgradeSpaceParam;
import com.elvelix.android.bean.UpgradeSpacePriceBean;
import com.elvelix.android.ui.vip.BuySpaceActivity;

import app.api.ApiConfig;

public final class UpgradeOrderClickListener implements View.OnClickListener {

    public final int position;

    public final BuySpaceActivity activity;

    public UpgradeOrderClickListener(BuySpaceActivity activity, int position) {
        this.position = position;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (position) {
            case 0:
                activity.resetFeeTypeBackgrounds();
                activity.feeType2View.setBackgroundResource(R.drawable.shape_stroke1dp_ca914e_corner4_bg_faf4ee);
                activity.selectedType = 1;
                activity.updateFeeText();
                break;
            default:
                UpgradeSpacePriceBean. PriceInfo info = activity.getSelectedPriceInfo();
                // Without selected price info, or without its price string, nothing happens and no
                // wait dialog is shown.
                if (info == null) return;
                final String xdprice = info.getXdprice();
                if (xdprice == null) return;
                final double pay_price = Double.parseDouble(xdprice);
                activity.waitDlgHelper.show(R.string.commit_order1, false);
                // The space type sent to the server is the selectedType number as text, for
                // example "1".
                String space_type = String.valueOf(activity.selectedType);
                // 金额换算为分，四舍五入避免浮点误差
                final int transaction_amount = (int) Math.round(pay_price * 100);
                ApiConfig.errorHandler
                        .addKrOrder(new UpgradeSpaceParam(space_type, transaction_amount))
                        .enqueue(new AddSpaceOrderCallback(activity, pay_price, transaction_amount));
                break;
        }
    }

}

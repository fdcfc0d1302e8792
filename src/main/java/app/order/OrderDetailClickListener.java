/*
 * Handles three clicks on the order detail screen, chosen by the action code: an options menu for
 * the order, a web intro page, and payment for any action besides 0 and 1. The menu needs a loaded
 * order, and it appears only when hasMoreActions allows; its single entry is delete, handled by
 * ConfirmDeleteListener.
 */
package app.order;

import android.view.View;

import com.elvelix.android.DreamApp;
import com.elvelix.android.R;
import com.elvelix.android.bean.OrderData;
import com.elvelix.android.ui.mine.order.OrderDetailActivity;
import com.elvelix.android.ui.web.FullScreenWebActivity;
import com.elvelix.android.ui.web.WebActivity;

import android.text.TextUtils;
import app.display.UiHelpersKt;
import app.ui.common.DialogUtils;

public final class OrderDetailClickListener implements View.OnClickListener {

    public final OrderDetailActivity activity;
    public final int action;
    public OrderDetailClickListener(OrderDetailActivity ac, int ac2) {
        activity = ac;
        action = ac2;
    }

    @Override
    public void onClick(View v) {
        OrderDetailActivity ac = activity;
        switch (action)
        {
            case 0:
                OrderData od = ac.order;
                if (od == null)
                    break;
                if (OrderDetailActivity.hasMoreActions(od))
                    DialogUtils.INSTANCE.showStringListDialog(ac, new String[] {
                            DreamApp.getStr(R.string.delete_order)
                    }, new ConfirmDeleteListener(ac));
                break;
            case 1:
                String sc = ac.sportCode;
                // A null or empty sport code ignores the click; training camps open the event page
                // in WebActivity, and others open the game intro page in FullScreenWebActivity.
                if (!TextUtils.isEmpty(sc))
                {
                    if (ac.isTrainingCamp) {
                        String url = "https://sportsapp.example/fencing/event/" + sc;
                        WebActivity.start(ac, url, "", true, "", "", "");
                    } else {
                        String url = "https://sportsapp.example/fencing/game-intro/?sportcode=" + sc;
                        UiHelpersKt.startActivityWithParam(ac, FullScreenWebActivity.class, url);
                    }
                }
                break;
            default:
                PayDialog pd = new PayDialog(ac,
                        ac.tradeNo,
                        ac.payPrice);
                // Both callbacks are set before show, so they are in place whatever the dialog
                // does once visible; the dialog is built from the trade number and pay price.
                pd.dismissCallback = new FinishActivityAction(ac);
                pd.successCallback = new SetCancelFlagAction(ac);
                pd.show();
                break;
        }
    }
}

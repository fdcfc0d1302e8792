/*
 * Handles three buttons on the order detail page: action 0 opens the training camp web page, 1
 * asks the user to confirm cancelling the order, and any other value leads to a refund request
 * when the order allows one.
 */
package app.order;

import android.view.View;

import com.elvelix.android.DreamApp;
import com.elvelix.android.R;
import com.elvelix.android.bean.OrderData;
import com.elvelix.android.ui.mine.order.OrderDetailActivity;
import com.elvelix.android.ui.mine.order.RequestRefundActivity;
import com.elvelix.android.ui.web.WebActivity;

import app.dialog.DialogHelper;
import app.ui.AppUtils;

public final class OrderDetailButtonListener implements View.OnClickListener {
  public final int action;
  public final OrderDetailActivity activity;

  public OrderDetailButtonListener(final OrderDetailActivity activity, final int action) {
    this.action = action;
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    switch (this.action) {
      case 0: {
        final OrderDetailActivity orderDetailActivity = this.activity;
        final int defaultIndex = OrderDetailActivity.defaultIndex;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(orderDetailActivity, "this$0");
        // Nothing opens when isBlank returns true for productId; otherwise the path ends in
        // train-camp/ followed by the id.
        if (!kotlin.text.StringsKt.isBlank(orderDetailActivity.productId)) {
          final String url = new StringBuilder().append("https://www.site.example/fencing/").append("train-camp/").append(orderDetailActivity.productId).toString();
          WebActivity.start(orderDetailActivity, url, "", true, "", "", "");
          break;
        }
        break;
      }
      case 1: {
        final OrderDetailActivity orderDetailActivity2 = this.activity;
        final int defaultIndex2 = OrderDetailActivity.defaultIndex;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(orderDetailActivity2, "this$0");
        final String localizedString = DreamApp.getLocalizedString(R.string.confirm_cancel_order);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(localizedString, "getStr(R.string.confirm_cancel_order)");
        // The order is cancelled only after confirmation, inside CancelOrderAction.
        DialogHelper.INSTANCE.createMessageDialog(orderDetailActivity2, localizedString, null, null, new CancelOrderAction(orderDetailActivity2));
        break;
      }
      default: {
        final OrderDetailActivity orderDetailActivity3 = this.activity;
        final int defaultIndex3 = OrderDetailActivity.defaultIndex;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(orderDetailActivity3, "this$0");
        final OrderData orderData = orderDetailActivity3.order;
        // A refund needs status "2"; any other status, or an order that has not loaded, means the
        // tap is ignored.
        if (orderData != null && kotlin.jvm.internal.Intrinsics.areEqual(orderData.getStatus(), "2")) {
          final String tradetype = orderData.getTradetype();
          // Trade type "0" also needs valid_status "0", and type "1" needs canrefund "1"; for
          // example, status "2", type "1" and canrefund "0" does nothing.
          if (kotlin.jvm.internal.Intrinsics.areEqual(tradetype, "0")) {
            if (kotlin.jvm.internal.Intrinsics.areEqual(orderData.getValid_status(), "0")) {
              // The detail page is finished before the refund page starts, so it is not kept under
              // it in the back stack.
              orderDetailActivity3.finish();
              final String tradeNo = orderDetailActivity3.tradeNo;
              kotlin.jvm.internal.Intrinsics.checkNotNullParameter(tradeNo, "param");
              // RequestRefundActivity receives the trade number of this order.
              AppUtils.startActivityWithParam(orderDetailActivity3, RequestRefundActivity.class, tradeNo);
            }
          }
          else if (kotlin.jvm.internal.Intrinsics.areEqual(tradetype, "1") && kotlin.jvm.internal.Intrinsics.areEqual(orderData.getCanrefund(), "1")) {
            orderDetailActivity3.finish();
            final String tradeNo2 = orderDetailActivity3.tradeNo;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(tradeNo2, "param");
            // Same hand-off as the type "0" branch.
            AppUtils.startActivityWithParam(orderDetailActivity3, RequestRefundActivity.class, tradeNo2);
          }
          break;
        }
        break;
      }
    }
  }
}

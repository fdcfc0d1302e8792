/*
 * Runs follow-up steps on the order detail page after an order change: action 0 after cancelling,
 * and any other value after deleting. Both show a toast and hand an RefreshOrderEvent to
 * y7.c.b().e.
 */
package app.order;

import android.app.Activity;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.elvelix.android.R;
import com.elvelix.android.ui.mine.order.OrderDetailActivity;

import app.ui.AppUtils;
import app.reserved.RefreshOrderEvent;

public final class OrderDetailTask implements Runnable {
  public final int action;
  public final OrderDetailActivity activity;

  public OrderDetailTask(final OrderDetailActivity activity, final int action) {
    this.action = action;
    this.activity = activity;
  }

  @Override
  public final void run() {
    switch (this.action) {
      case 0: {
        final OrderDetailActivity orderDetailActivity = this.activity;
        f7.e_2.e(orderDetailActivity, "this$0");
        AppUtils.showToast(R.string.cancel_order1);
        y7.c.b().e(new RefreshOrderEvent());
        final int defaultIndex = OrderDetailActivity.defaultIndex;
        // The order is reloaded and the refresh spinner turned on while the load runs; a null
        // refreshLayout ends in throw null.
        orderDetailActivity.loadOrder();
        final SwipeRefreshLayout refreshLayout = orderDetailActivity.refreshLayout;
        if (refreshLayout != null) {
          refreshLayout.setRefreshing(true);
          break;
        }
        f7.e_2.h("refreshLayout");
        throw null;
      }
      default: {
        final Activity activity = this.activity;
        final int default_STATE = DeleteOrderCallback.DEFAULT_STATE;
        f7.e_2.e(activity, "this$0");
        AppUtils.showToast(R.string.delete_order_success);
        y7.c.b().e(new RefreshOrderEvent());
        // After deletion the page closes, since there is no order left to show.
        activity.finish();
        break;
      }
    }
  }
}

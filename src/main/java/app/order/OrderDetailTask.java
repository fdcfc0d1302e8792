/*
 * Runs follow-up steps on the order detail page after an order change: action 0 after cancelling,
 * and any other value after deleting. Both show a toast and hand an RefreshOrderEvent to
 * EventBus.getDefault().post.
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
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(orderDetailActivity, "this$0");
        AppUtils.showToast(R.string.cancel_order1);
        org.greenrobot.eventbus.EventBus.getDefault().post(new RefreshOrderEvent());
        final int defaultIndex = OrderDetailActivity.defaultIndex;
        // The order is reloaded and the refresh spinner turned on while the load runs; a null
        // refreshLayout ends in throw null.
        orderDetailActivity.loadOrder();
        final SwipeRefreshLayout refreshLayout = orderDetailActivity.refreshLayout;
        if (refreshLayout != null) {
          refreshLayout.setRefreshing(true);
          break;
        }
        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("refreshLayout");
        throw null;
      }
      default: {
        final Activity activity = this.activity;
        final int default_STATE = DeleteOrderCallback.DEFAULT_STATE;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
        AppUtils.showToast(R.string.delete_order_success);
        org.greenrobot.eventbus.EventBus.getDefault().post(new RefreshOrderEvent());
        // After deletion the page closes, since there is no order left to show.
        activity.finish();
        break;
      }
    }
  }
}

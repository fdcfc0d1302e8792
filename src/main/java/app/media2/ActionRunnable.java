/*
 * Runs one of three fixed actions chosen by type. 0 asks PublishManager to start the next publish.
 * 1 shows the cancel_order1 toast and posts a RefreshOrderEvent on the default EventBus. Any other
 * value refreshes the VIP status with VipPaySuccessAction.INSTANCE as its callback.
 */
package app.media2;

import com.elvelix.android.R;

import app.reserved.RefreshOrderEvent;
import app.order.CancelOrderCallback;
import app.ui.vip.VipPaySuccessAction;
import app.ui.vip.VipStatus;

import org.greenrobot.eventbus.EventBus;

import app.util.ToastUtils;

public final class ActionRunnable implements Runnable {
  public final int type;

  public ActionRunnable(int type) {
    this.type = type;
  }

  @Override
  public final void run() {
    switch (type) {
      case 0: {
        PublishManager.startNext();
        return;
      }

      case 1: {
        ToastUtils.showToast(R.string.cancel_order1);
        EventBus.getDefault().post(new RefreshOrderEvent());
        return;
      }

      default: {
        boolean isVip = VipStatus.INSTANCE.isVip();
        VipStatus.INSTANCE.refreshVipStatus(VipPaySuccessAction.INSTANCE);
        return;
      }
    }
  }
}

/*
 * Restores the look of a filter button when its popup closes. The constructor captures the
 * button's text, arrow and background views. On dismiss, the activity's current swordFilter and
 * statusFilter decide between the neutral style and the green highlighted style. The listener has
 * to run after the filters are updated, or the button shows the state from before the popup.
 */
package app.race.listener;

import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elvelix.android.R;
import com.elvelix.android.ui.local_race.LorveRaActivity;

public final class FilterDismissListener implements PopupWindow.OnDismissListener {
  public final ImageView arrowView;
  public final TextView nameView;
  public final View selectView;
  public final LorveRaActivity activity;

  /**
   * The three views are the parts of one filter button; the same instances must be the ones shown
   * on screen, since only these are restyled.
   */
  public FilterDismissListener(LorveRaActivity activity, final TextView tv, final ImageView iv_arrow, final View v) {
    this.activity = activity;
    this.nameView = tv;
    this.arrowView = iv_arrow;
    this.selectView = v;
  }

  @Override
  public final void onDismiss() {
    LorveRaActivity activity = this.activity;
    TextView nameView = this.nameView;
    ImageView arrowView = this.arrowView;
    View selectView = this.selectView;
    int flags = LorveRaActivity.DEFAULT_FLAG;
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(nameView, "$nameView");
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(arrowView, "$arrowView");
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(selectView, "$selectView");
    // No filter chosen: show the neutral style, otherwise the highlighted one
    if(kotlin.text.StringsKt.isBlank(activity.swordFilter) && kotlin.text.StringsKt.isBlank(activity.statusFilter)) {
      nameView.setTextColor(0xFF333437);
      arrowView.setImageResource(R.drawable.icon_arrow_down_6);
      selectView.setBackgroundResource(R.drawable.shape_corner100_f5f6fc);
      return;
    }
    // When either filter holds a value, the button keeps the green style. The arrow is set back to
    // the down icon in both branches.
    nameView.setTextColor(0xFF29AB97);
    arrowView.setImageResource(R.drawable.icon_arrow_down_green);
    selectView.setBackgroundResource(R.drawable.shape_stroke1dp_29ab97_corner100_bg_1929ab97);
  }
}

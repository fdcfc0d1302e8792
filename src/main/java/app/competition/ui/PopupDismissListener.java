/*
 * Resets a filter control's look when its popup closes, choosing the style from the owner's
 * current filter state. The kind picks the owner type: 0 for CompetitionActivity, 1 for
 * CompetitionSearchFragment, and any other value for LorveRaActivity. Each case tests two of that
 * owner's strings. If both are blank, the label, arrow and background get the plain style. If
 * either holds text, they get the active style. Because the fields are read when the popup is
 * dismissed, the result reflects what the popup left set, not what was set when it opened.
 */
package app.competition.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elvelix.android.R;
import com.elvelix.android.ui.competition_page.CompetitionActivity;
import com.elvelix.android.ui.local_race.LorveRaActivity;

public final class PopupDismissListener implements PopupWindow.OnDismissListener {
    public final int kind;
    public final ImageView arrowView;
    public final View selectView;
    public final TextView nameView;
    /**
     * Cast according to kind on every dismiss, so a kind that doesn't fit the owner throws
     * ClassCastException.
     */
    public final Object owner;

    /**
     * Argument order is owner, label, arrow, background view, kind; the last view is the one whose
     * background changes.
     */
    public PopupDismissListener(Object owner, TextView textView, ImageView imageView, View view, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.nameView = textView;
        this.arrowView = imageView;
        this.selectView = view;
    }

    @Override
    public final void onDismiss() {
        int kind = this.kind;
        View indicator = selectView;
        ImageView imageView = arrowView;
        TextView textView = nameView;
        Object passedValue = owner;
        switch (kind) {
            case 0: {
                CompetitionActivity activity = (CompetitionActivity) passedValue;
                int i = CompetitionActivity.NONE;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(textView, "$nameView");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(imageView, "$arrowView");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(indicator, "$selectView");
                // isBlank treats whitespace-only text as blank. With statusFilter "" and endDate "
                // " the plain style is used. Any non-blank endDate alone switches to the active
                // style.
                if (kotlin.text.StringsKt.isBlank(activity.statusFilter) && kotlin.text.StringsKt.isBlank(activity.endDate)) {
                    textView.setTextColor(-13421513);
                    // On opening, FilterClickListener sets an up arrow; every dismiss path puts a
                    // down arrow back, plain or active.
                    imageView.setImageResource(R.drawable.icon_arrow_down_6);
                    indicator.setBackgroundResource(R.drawable.shape_corner100_f5f6fc);
                } else {
                    // Same text colour value FilterClickListener sets when the popup opens, so a
                    // filter with a value keeps that colour after closing.
                    textView.setTextColor(-14046313);
                    imageView.setImageResource(R.drawable.icon_arrow_down_green);
                    indicator.setBackgroundResource(R.drawable.shape_stroke1dp_29ab97_corner100_bg_1929ab97);
                }
                break;
            }
            case 1: {
                CompetitionSearchFragment fragment = (CompetitionSearchFragment) passedValue;
                int i = CompetitionSearchFragment.NONE;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(textView, "$nameView");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(imageView, "$arrowView");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(indicator, "$selectView");
                // Here startDate and cityName are tested, so a chosen city alone keeps the active
                // style.
                if (kotlin.text.StringsKt.isBlank(fragment.startDate) && kotlin.text.StringsKt.isBlank(fragment.cityName)) {
                    textView.setTextColor(-13421513);
                    imageView.setImageResource(R.drawable.icon_arrow_down_6);
                    indicator.setBackgroundResource(R.drawable.shape_corner100_f5f6fc);
                } else {
                    textView.setTextColor(-14046313);
                    imageView.setImageResource(R.drawable.icon_arrow_down_green);
                    indicator.setBackgroundResource(R.drawable.shape_stroke1dp_29ab97_corner100_bg_1929ab97);
                }
                break;
            }
            // Covers kind 2 and every other value; its two tested fields are swordType and
            // statusCode.
            default: {
                LorveRaActivity activity = (LorveRaActivity) passedValue;
                int i = LorveRaActivity.NONE;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(textView, "$nameView");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(imageView, "$arrowView");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(indicator, "$selectView");
                if (kotlin.text.StringsKt.isBlank(activity.swordType) && kotlin.text.StringsKt.isBlank(activity.statusCode)) {
                    textView.setTextColor(-13421513);
                    imageView.setImageResource(R.drawable.icon_arrow_down_6);
                    indicator.setBackgroundResource(R.drawable.shape_corner100_f5f6fc);
                } else {
                    textView.setTextColor(-14046313);
                    imageView.setImageResource(R.drawable.icon_arrow_down_green);
                    indicator.setBackgroundResource(R.drawable.shape_stroke1dp_29ab97_corner100_bg_1929ab97);
                }
                break;
            }
        }
    }
}

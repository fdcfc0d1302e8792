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
    public final Object owner;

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
                a9.e_2.e(activity, "this$0");
                a9.e_2.e(textView, "$nameView");
                a9.e_2.e(imageView, "$arrowView");
                a9.e_2.e(indicator, "$selectView");
                if (h9.e_2.L(activity.statusFilter) && h9.e_2.L(activity.typeFilter)) {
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
            case 1: {
                CompetitionSearchFragment fragment = (CompetitionSearchFragment) passedValue;
                int i = CompetitionSearchFragment.NONE;
                a9.e_2.e(fragment, "this$0");
                a9.e_2.e(textView, "$nameView");
                a9.e_2.e(imageView, "$arrowView");
                a9.e_2.e(indicator, "$selectView");
                if (h9.e_2.L(fragment.typeCode) && h9.e_2.L(fragment.levelCode)) {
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
            default: {
                LorveRaActivity activity = (LorveRaActivity) passedValue;
                int i = LorveRaActivity.NONE;
                a9.e_2.e(activity, "this$0");
                a9.e_2.e(textView, "$nameView");
                a9.e_2.e(imageView, "$arrowView");
                a9.e_2.e(indicator, "$selectView");
                if (h9.e_2.L(activity.swordType) && h9.e_2.L(activity.statusCode)) {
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

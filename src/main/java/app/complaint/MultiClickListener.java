/*
 * One click handler shared by three screens, where kind picks the branch and decides how the three
 * Object fields are cast. Kind 0 leaves only the clicked view selected in a list and stores its
 * type string on a ComplaintsActivity. Kind 1 sets a flag and passes a popup's start time to a
 * helper. Any other kind opens a price popup below the clicked view and restyles its label and
 * arrow. Arguments must match the kind's types, or the casts throw ClassCastException.
 */
package app.complaint;

import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.competition.ui.SelectCompetitionTimePopup;

import com.elvelix.android.R;
import com.elvelix.android.ui.common.ComplaintsActivity;
import com.elvelix.android.ui.training_camp.TrainingCampActivity;

import kotlin.jvm.internal.Ref;

import java.util.List;

public final class MultiClickListener implements View.OnClickListener {

    public final int kind;
    public final Object primary;
    public final Object secondary;
    public final Object tertiary;

    public MultiClickListener(Object primary, Object secondary, Object tertiary, int kind) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                List lst = (List) primary;
                ComplaintsActivity context = (ComplaintsActivity) secondary;
                String type = (String) tertiary;

                // Only the clicked view stays selected
                for (View item : (Iterable<View>) lst) {
                    item.setSelected(false);
                }
                view.setSelected(true);
                context.pendingText = type;
                break;
            }
            case 1: {
                Ref.BooleanRef isStartDate = (Ref.BooleanRef) primary;
                app.datepicker.DatePickerHelper helper = (app.datepicker.DatePickerHelper) secondary;
                SelectCompetitionTimePopup context = (SelectCompetitionTimePopup) this.tertiary;

                // element is set before show runs, so it is already true for anything that call does.
                isStartDate.element = true;
                helper.show(context.startTime);
                break;
            }
            default: {
                TrainingCampActivity context = (TrainingCampActivity) primary;
                TextView priceView = (TextView) secondary;
                ImageView priceArrow = (ImageView) tertiary;

                PopupWindow popup = context.priceDialog;
                popup.showAsDropDown(view);

                // The text colour and arrow change when the popup shows; nothing here restores
                // them when it closes.
                priceView.setTextColor(-14046313);
                priceArrow.setImageResource(R.drawable.icon_arrow_up_green);
                break;
            }
        }
    }
}

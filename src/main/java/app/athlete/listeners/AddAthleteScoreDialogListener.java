/*
 * Handles picker clicks on the add-athlete-score screen, with the listener's fixed type choosing
 * which picker opens. Type 0 opens the activity's date helper preset to the current contest date.
 * Type 1 lists three localized sword types, and any other type lists two sexes. Each list dialog
 * passes the chosen entry to a setter object bound to the same activity.
 */
package app.athlete.listeners;

import android.view.View;

import app.datepicker.DatePickerHelper;

import com.elvelix.android.DreamApp;
import com.elvelix.android.R;
import com.elvelix.android.ui.mine.athlete_score.AddAthleteScoreActivity;

import app.ui.common.DialogUtils;

import kotlin.jvm.internal.Intrinsics;

public final class AddAthleteScoreDialogListener implements View.OnClickListener
{
    public final AddAthleteScoreActivity activity;
    /**
     * 0 means date, 1 means sword type, any other value means sex.
     */
    public final int type;

    public AddAthleteScoreDialogListener(AddAthleteScoreActivity activity, int type)
    {
        this.type = type;

        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        switch (type)
        {
            case 0:
                final int requestCode = AddAthleteScoreActivity.requestCode;
                final AddAthleteScoreActivity activity = this.activity;
                Intrinsics.checkNotNullParameter(activity, "this$0");

                DatePickerHelper dateHelper = activity.dateHelper;
                // The date helper is a late-initialized field, so it must be created before this
                // listener fires.
                if (dateHelper == null)
                    Intrinsics.throwUninitializedPropertyAccessException("dateHelper");
                else
                    dateHelper.show(activity.contestDate);
                break;

            case 1:
                final int defaultFlag = AddAthleteScoreActivity.requestCode;
                final AddAthleteScoreActivity activity2 = this.activity;
                Intrinsics.checkNotNullParameter(activity2, "this$0");

                // The three sword labels appear in the order sword2, sword3, sword1, and
                // SwordSetter receives the selection.
                DialogUtils.INSTANCE.showStringListDialog(activity2, new String[]{
                        DreamApp.getLocalizedString(R.string.sword2),
                        DreamApp.getLocalizedString(R.string.sword3),
                        DreamApp.getLocalizedString(R.string.sword1)}, new SwordSetter(activity2));
                break;

            default:
                final int defaultFlag2 = AddAthleteScoreActivity.requestCode;
                final AddAthleteScoreActivity activity3 = this.activity;
                Intrinsics.checkNotNullParameter(activity3, "this$0");

                // Male is listed first and female second; SexSetter receives the pick.
                DialogUtils.INSTANCE.showStringListDialog(activity3, new String[]{
                        DreamApp.getLocalizedString(R.string.male1),
                        DreamApp.getLocalizedString(R.string.female1)}, new SexSetter(activity3));
        }
    }
}

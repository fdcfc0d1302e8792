/*
 * Handles clicks on the add-athlete-score screen, with the type fixed per listener choosing the
 * action. Type 0 validates the form fields in a set order: contest date, career info, rank, group,
 * sword type, category, sex. It stops with a toast at the first blank one, then submits
 * asynchronously. A blank record id sends an add request; otherwise the full record is sent as a
 * modification, each with its own callback taking the result. Type 1 opens a fixed group picker
 * whose list height is capped to the screen, and any other type opens a two-item category picker.
 */
package app.athlete.listeners;

import android.view.View;
import android.widget.TextView;

import com.elvelix.android.DreamApp;
import com.elvelix.android.R;
import com.elvelix.android.bean.AddAthleteRecordParam;
import com.elvelix.android.bean.AlthleteRecord;
import com.elvelix.android.bean.ProcessAthleteRecordParam;
import com.elvelix.android.ui.mine.athlete_score.AddAthleteScoreActivity;

import app.api.ApiConfig;
import java.util.Arrays;
import app.display.Dimens;
import app.ui.common.DialogUtils;
import app.ui.common.PickerDialog;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import app.util.ToastUtils;

import app.switchanim.WaitDialogHelper;

public final class AddAthleteScoreClickListener implements View.OnClickListener
{
    public final AddAthleteScoreActivity activity;
    /**
     * 0 means submit, 1 means group picker, any other value means category picker.
     */
    public final int type;

    public AddAthleteScoreClickListener(AddAthleteScoreActivity activity, int type)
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

                // The date is read from the activity's own field rather than a view, so it must
                // already hold a non-blank value.
                if (StringsKt.isBlank(activity.contestDate))
                    ToastUtils.showToast(R.string.select_contest_time);
                else
                {
                    TextView view_infoView = activity.infoView;
                    if (view_infoView == null)
                        Intrinsics.throwUninitializedPropertyAccessException("infoView");
                    else
                    {
                        // Trimmed first, so whitespace-only text counts as blank.
                        String info = StringsKt.trim(view_infoView.getText().toString()).toString();
                        if (StringsKt.isBlank(info))
                            ToastUtils.showToast(R.string.input_competition_career);
                        else
                        {
                            TextView view_rankView = activity.rankView;
                            if (view_rankView == null)
                                Intrinsics.throwUninitializedPropertyAccessException("rankView");
                            else
                            {
                                String strRank = StringsKt.trim(view_rankView.getText().toString()).toString();
                                if (StringsKt.isBlank(strRank))
                                    ToastUtils.showToast(R.string.input_rank);
                                else
                                {
                                    // Only blankness is checked before parsing, so the trimmed
                                    // rank text must be a decimal integer in int range; for
                                    // example " 3 " becomes "3" and parses to 3.
                                    int rank = Integer.parseInt(strRank);
                                    TextView view_groupView = activity.groupView;
                                    if (view_groupView == null)
                                        Intrinsics.throwUninitializedPropertyAccessException("groupView");
                                    else
                                    {
                                        String group = StringsKt.trim(view_groupView.getText().toString()).toString();
                                        // Group, sword, category and sex are checked in this
                                        // order, and only the first blank one is reported.
                                        if (StringsKt.isBlank(group))
                                            ToastUtils.showToast(R.string.select_group);
                                        else if (StringsKt.isBlank(activity.swordType))
                                            ToastUtils.showToast(R.string.select_sword);
                                        else if (StringsKt.isBlank(activity.category))
                                            ToastUtils.showToast(R.string.select_type);
                                        else if (StringsKt.isBlank(activity.sex))
                                            ToastUtils.showToast(R.string.select_sex);
                                        else if (StringsKt.isBlank(activity.recordId))
                                        {
                                            WaitDialogHelper waitDlgHelper = activity.waitDlgHelper;
                                            if (waitDlgHelper == null)
                                                Intrinsics.throwUninitializedPropertyAccessException("waitDlgHelper");
                                            else
                                            {
                                                // The wait dialog is shown before the request is
                                                // queued; the response arrives later in
                                                // SubmitScoreCallback.
                                                waitDlgHelper.show(R.string.add_data, true);
                                                ApiConfig.apiService.addAthleteRecord(new AddAthleteRecordParam(
                                                        activity.athleteId,
                                                        activity.contestDate, info,
                                                        rank, group, activity.swordType,
                                                        activity.category, activity.sex))
                                                        .enqueue(new SubmitScoreCallback(activity));
                                            }
                                        }
                                        else
                                        {
                                            WaitDialogHelper waitDlgHelper2 = activity.waitDlgHelper;
                                            if (waitDlgHelper2 == null)
                                                Intrinsics.throwUninitializedPropertyAccessException("waitDlgHelper");
                                            else
                                            {
                                                waitDlgHelper2.show(R.string.modify_data, true);
                                                // The edit path rebuilds the whole record, including
                                                // regCode and the current id, from the validated
                                                // values.
                                                AlthleteRecord itemInfo = new
                                                        AlthleteRecord(activity.regCode,
                                                        activity.recordId,
                                                        activity.contestDate, info, rank, group,
                                                        activity.swordType, activity.category,
                                                        activity.sex);

                                                ProcessAthleteRecordParam requestParam = new
                                                        ProcessAthleteRecordParam(
                                                        activity.recordId,
                                                        "2", itemInfo);

                                                // The modification result is handled asynchronously
                                                // by ScheduleFinishCallback.
                                                ApiConfig.apiService.processAthleteRecord(requestParam)
                                                        .enqueue(new ScheduleFinishCallback(activity));
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                break;

            case 1:
                final int defaultFlag = AddAthleteScoreActivity.requestCode;
                final AddAthleteScoreActivity activity2 = this.activity;
                Intrinsics.checkNotNullParameter(activity2, "this$0");

                // The eleven fixed group labels are passed in this order, and GroupSetter receives
                // the selection.
                PickerDialog dlg = DialogUtils.INSTANCE.showPopupSelect(activity2,
                        Arrays.asList(new String[]{"U6", "U8", "U10", "U12", "U14", "U16", "17+", "青年组", "成年组", "公开组", "老将组"}),
                        new GroupSetter(activity2));


                // 列表最大高度为屏幕高度减去 160dp
                int height = DreamApp.instance.getResources().getDisplayMetrics().heightPixels - Dimens.dpToPx(160.0F);
                // Writes straight into the list view's existing layout params after the dialog has
                // been created.
                dlg.listView.getLayoutParams().height = height;
                break;

            default:
                final int defaultFlag2 = AddAthleteScoreActivity.requestCode;
                final AddAthleteScoreActivity activity3 = this.activity;
                Intrinsics.checkNotNullParameter(activity3, "this$0");

                // Offers two localized choices, group first and personal second, and hands the
                // pick to CategorySetter.
                DialogUtils.INSTANCE.showPopupSelect(activity3,
                        Arrays.asList(new String[]{DreamApp.getLocalizedString(R.string.group1), DreamApp.getLocalizedString(R.string.personal)}),
                        new CategorySetter(activity3));
        }
    }
}

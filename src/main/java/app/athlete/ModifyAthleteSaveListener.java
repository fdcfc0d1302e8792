/*
 * Handles the save and match-analysis buttons of the full athlete edit screen. Saving checks the
 * activity's fields in a fixed order, shows a toast for the first one that is blank, and stops
 * there. Only when every check passes does it build an UpdateChildParam1 and enqueue
 * updateChildData, leaving the reply to SaveAthleteCallback. The analysis button follows the same
 * rule as the score button: real analysis only for check status "1".
 */
package app.athlete;

import android.view.View;

import com.elvelix.android.R;
import com.elvelix.android.bean.MyChildrenBean;
import com.elvelix.android.bean.UpdateChildParam1;
import com.elvelix.android.ui.match_analysis.MatchAnalysisActivity;
import com.elvelix.android.ui.mine.athlete_info.ModifyAthleteActivity;

import app.api.ApiConfig;
import app.avatar.BaseActivity;
import kotlin.text.StringsKt;
import app.util.ToastUtils;

public final class ModifyAthleteSaveListener implements View.OnClickListener {

    public final ModifyAthleteActivity activity;
    public final int action;

    public ModifyAthleteSaveListener(ModifyAthleteActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        final ModifyAthleteActivity activity = this.activity;
        switch (this.action) {
        case 0: {
            // 保存修改
            MyChildrenBean.Data childData = activity.childData;
            String datatype;
            // A missing child record or datatype defaults to "0", so a save can still be sent
            // before childData has loaded.
            if (childData == null || (datatype = childData.getDatatype()) == null) {
                datatype = "0";
            }
            // The avatar is checked first, so if both the avatar and the name are empty, the user
            // sees only the avatar message.
            if (StringsKt.isBlank(activity.avatarUrl)) {
                ToastUtils.showToast(R.string.avatar_not_null);
            } else {
                // The name is trimmed before both the check and the request, so "  A  " is sent as
                // "A" and a name made only of spaces fails the check.
                String name = StringsKt.trim((CharSequence) activity.getInputNameView().getText().toString()).toString();
                if (StringsKt.isBlank(name)) {
                    ToastUtils.showToast(R.string.name_empty);
                } else if (StringsKt.isBlank(activity.countryCode)) {
                    ToastUtils.showToast(R.string.country1_empty);
                } else if (StringsKt.isBlank(activity.sex)) {
                    ToastUtils.showToast(R.string.sex_empty);
                } else if (StringsKt.isBlank(activity.birthday)) {
                    ToastUtils.showToast(R.string.birthday_empty);
                } else if (StringsKt.isBlank(activity.height)) {
                    ToastUtils.showToast(R.string.height_empty);
                } else if (StringsKt.isBlank(activity.weight)) {
                    ToastUtils.showToast(R.string.weight_empty);
                } else if (StringsKt.isBlank(activity.swordType)) {
                    ToastUtils.showToast(R.string.sword_type_empty);
                } else if (StringsKt.isBlank(activity.swordHand)) {
                    ToastUtils.showToast(R.string.sword_hand_empty);
                } else {
                    // datatype, childId and clubCode go out without a blank check; every other
                    // field here has passed isBlank above.
                    UpdateChildParam1 param = new UpdateChildParam1(datatype, activity.childId, activity.avatarUrl, name,
                            activity.countryCode, activity.sex, activity.birthday, activity.height, activity.weight,
                            activity.swordType, activity.swordHand, activity.clubCode);
                    // enqueue runs the request asynchronously, so this method returns at once and
                    // SaveAthleteCallback handles the outcome.
                    ApiConfig.apiService.updateChildData(param).enqueue(new SaveAthleteCallback(activity));
                }
            }
            break;
        }
        default: {
            // 比赛分析
            MyChildrenBean.Data childData = activity.childData;
            if (childData != null) {
                // As on the score button, only "1" opens the real analysis, other statuses show
                // the demo match sample, and a null childData does nothing.
                if ("1".equals(childData.getCheckstatus())) {
                    activity.launchActivity(MatchAnalysisActivity.class, activity.childId, "", "", "", "", "", false, 0);
                } else {
                    activity.openContestInfo(R.string.contest_analysis, R.drawable.img_demo_match);
                }
            }
            break;
        }
        }
    }

}

/*
 * Saves the simplified athlete edit screen or opens its match analysis. Saving checks only height,
 * then weight, for blanks and shows a toast for the first one missing. Otherwise it sends an
 * UpdateChildParam2 through updateChildDetails, with SaveAthleteCallback2 handling the reply.
 */
package app.athlete;

import android.view.View;

import com.elvelix.android.R;
import com.elvelix.android.bean.MyChildrenBean;
import com.elvelix.android.bean.UpdateChildParam2;
import com.elvelix.android.ui.match_analysis.MatchAnalysisActivity;
import com.elvelix.android.ui.mine.athlete_info.ModifyAthleteActivity2;

import app.api.ApiConfig;
import app.avatar.BaseActivity;
import kotlin.text.StringsKt;
import app.util.ToastUtils;

public final class ModifyAthleteSimpleSaveListener implements View.OnClickListener {

    public final ModifyAthleteActivity2 activity;
    public final int action;

    public ModifyAthleteSimpleSaveListener(ModifyAthleteActivity2 activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        final ModifyAthleteActivity2 activity = this.activity;
        switch (this.action) {
        case 0: {
            // 保存修改
            MyChildrenBean.Data childData = activity.childData;
            String datatype;
            // This uses the same fallback as the full save: "0" when the child record or its
            // datatype is absent.
            if (childData == null || (datatype = childData.getDatatype()) == null) {
                datatype = "0";
            }
            if (StringsKt.isBlank(activity.height)) {
                ToastUtils.showToast(R.string.height_empty);
            } else if (StringsKt.isBlank(activity.weight)) {
                ToastUtils.showToast(R.string.weight_empty);
            } else {
                // avatarUrl goes out without a blank check, unlike the full save, which requires
                // it.
                UpdateChildParam2 param = new UpdateChildParam2(datatype, activity.childId, activity.avatarUrl,
                        activity.height, activity.weight);
                ApiConfig.apiService.updateChildDetails(param).enqueue(new SaveAthleteCallback2(activity));
            }
            break;
        }
        default:
            // 比赛分析
            activity.launchActivity(MatchAnalysisActivity.class, activity.childId, "", "", "", "", "", false, 0);
            break;
        }
    }

}

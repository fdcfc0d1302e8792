/*
 * Takes the result from one of the two pickers and turns it into a tag on EditVideoInfoActivity.
 * Kind 0 reads an "ID" and "name" pair and adds a TagData whose first argument is "0". Any other
 * kind reads "sport_code" and "sport_name" and adds one with "1". A result adds at most one tag,
 * and it is dropped unless it is RESULT_OK, carries an Intent and has its key extra.
 */
package app.ui.actions;

import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.elvelix.android.ali_video.ui.EditVideoInfoActivity;
import com.elvelix.android.bean.TagData;

public final class ActivityResultHandler implements ActivityResultCallback<ActivityResult> {
    public final int kind;
    public final EditVideoInfoActivity activity;

    public ActivityResultHandler(EditVideoInfoActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        switch (kind) {
            case 0: onIdResult((ActivityResult) result, activity); return;
            default: onSportResult((ActivityResult) result, activity); return;
        }
    }

    private void onIdResult(ActivityResult result, EditVideoInfoActivity this_) {
        if (result.getResultCode() == android.app.Activity.RESULT_OK) {
            android.content.Intent data = result.getData();
            if (data != null) {
                String ID = data.getStringExtra("ID");
                // Without the ID there is nothing to tag, so the result is ignored. A missing name
                // alone still adds the tag, with an empty label.
                if (ID == null) {
                    return;
                }
                String name = data.getStringExtra("name");
                if (name == null) name = "";
                this_.addTag(new TagData("0", ID, name));
            }
        }
    }

    private void onSportResult(ActivityResult result, EditVideoInfoActivity this_) {
        if (result.getResultCode() == android.app.Activity.RESULT_OK) {
            android.content.Intent data = result.getData();
            if (data != null) {
                String sportCode = data.getStringExtra("sport_code");
                if (sportCode == null) {
                    return;
                }
                String sportName = data.getStringExtra("sport_name");
                // Same rule as the ID result: sport_code is required, and sport_name falls back to
                // an empty string.
                if (sportName == null) sportName = "";
                this_.addTag(new TagData("1", sportCode, sportName));
            }
        }
    }
}

/*
 * Handles two kinds of click on the local race screen, chosen by the mode given at construction:
 * mode 0 opens province and city selection, and any other mode reloads the race list.
 */
package app.race.listener;

import android.content.Intent;
import android.view.View;

import androidx.activity.ComponentActivity;

import com.elvelix.android.ui.local_race.LorveRaActivity;
import com.elvelix.android.ui.select_address.SelectProvinceCity1Activity;

public final class RaceClickListener implements View.OnClickListener {
  public final int mode;
  public final LorveRaActivity activity;

  public RaceClickListener(LorveRaActivity activity,int mode) {
    this.mode=mode;
    this.activity=activity;
  }

  @Override
  public final void onClick(View view) {
    switch(mode){
      case 0:{
        final ComponentActivity activity = this.activity;
        final int flags = LorveRaActivity.DEFAULT_FLAG;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
        // Request code 1 tags the result that comes back to the activity when selection ends.
        activity.startActivityForResult(new Intent(activity, SelectProvinceCity1Activity.class), 1);
        break;
      }
      // Any mode other than 0, negative ones included, takes this branch.
      default:{
        final LorveRaActivity activity = this.activity;
        final int flags = LorveRaActivity.DEFAULT_FLAG;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.loadRaces(true);
        break;
      }
    }
  }
}

/*
 * Serves as one click handler for several unrelated screens. The integer mode picks a branch, and
 * the four Object slots are cast to whatever that branch needs. A caller must pass values in the
 * slot order the chosen branch casts, or the cast fails with ClassCastException when the click
 * arrives. Mode 0 opens the time filter popup, mode 1 acts on an athlete binding status, mode 2
 * fills the price inputs, mode 3 shares a web page, and every other mode hands a file and a URL to
 * a callback before closing a dialog.
 */
package app.race.listener;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.competition.ui.SelectCompetitionTimePopup;
import app.dialog.DialogHelper;
import app.display.UiHelpersKt;
import app.ui.camp.SelectPricePopup;
import app.ui.match.StartAppealAction;

import com.elvelix.android.DreamApp;
import com.elvelix.android.R;
import com.elvelix.android.ui.local_race.LorveRaActivity;
import com.elvelix.android.ui.match_analysis.ContestInfoDemoActivity;
import com.elvelix.android.ui.mine.bind_authentication.BindAthleteActivity;
import com.elvelix.android.ui.web.WebActivity;
import com.elvelix.android.utils.share.ShareDialog;
import com.elvelix.android.utils.share.ShareUtils;

public final class ActionClickListener implements View.OnClickListener {
  public final Object first,second,third,fourth;
  public final int mode;

  public ActionClickListener(Object first, Object second, Object third, Object fourth, int mode) {
    this.mode = mode;
    this.first = first;
    this.second = second;
    this.third = third;
    this.fourth = fourth;
  }

  @Override
  public final void onClick(View view) {
    // Mode 0 slots: popup, activity, name text view, arrow image view.
    switch(mode) { case 0: {
      final SelectCompetitionTimePopup selectTimeWindow = (SelectCompetitionTimePopup)first;
      final AppCompatActivity activity = (LorveRaActivity)second;
      final TextView nameView = (TextView)third;
      final ImageView arrowView = (ImageView)fourth;
      final int flags = LorveRaActivity.DEFAULT_FLAG;
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(selectTimeWindow, "$selectTimeWindow");
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(nameView, "$nameView");
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(arrowView, "$arrowView");
      // The popup drops down under the view with id second_filter. The button then switches to the
      // green style with an up arrow, which a dismiss listener can set back.
      selectTimeWindow.showAsDropDown(activity.findViewById(R.id.second_filter));
      nameView.setTextColor(0xFF29AB97);
      arrowView.setImageResource(R.drawable.icon_arrow_up_green);
      return;
    }
    // Mode 1 slots: status, activity, code, name, all strings except the activity.
    case 1: {
      final String status = (String)first;
      final ContestInfoDemoActivity activity = (ContestInfoDemoActivity)second;
      final String code = (String)third;
      final String name = (String)fourth;
      final int flags = ContestInfoDemoActivity.DEFAULT_ID;
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(status, "$status");
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(code, "$code");
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(name, "$name");
      // For statuses "0", "2" and "3" the bind screen opens with code, name and status, and the
      // current screen then closes. For "4" the user is asked for confirmation before an appeal
      // starts.
      switch(status) { case "0": 
      case "2": 
      case "3": {
        UiHelpersKt.startActivityWithParams(activity, BindAthleteActivity.class, code, name, status, "", "", "", false, 0);
        activity.finish();
        return;
      }
      case "4": {
        final String s = DreamApp.getStr(R.string.go_appeal_about_bind);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(s, "getStr(R.string.go_appeal_about_bind)");
        DialogHelper.INSTANCE.createMessageDialog(activity, s, DreamApp.getStr(R.string.go_appeal), null, new StartAppealAction(activity));
        return;
      }}
      // Any other status string, for example "1", does nothing.
      return;
    }
    // Mode 2 slots: price popup, minimum price, maximum price, and the view to mark as selected.
    case 2: {
      final SelectPricePopup popup = (SelectPricePopup)first;
      final String minPrice = (String)second;
      final String maxPrice = (String)third;
      final View priceView = (View)fourth;
      final int defaultValue = SelectPricePopup.DEFAULT_VALUE;
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(popup, "this$0");
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(minPrice, "$minPrice");
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(maxPrice, "$maxPrice");
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(priceView, "$view");
      popup.minPriceInput.setText(minPrice);
      popup.maxPriceInput.setText(maxPrice);
      priceView.setSelected(true);
      return;
    }
    case 3: {
      // Mode 3 slots: web activity, title, content, logo; the shared link is the activity's url.
      final WebActivity activity = (WebActivity)first;
      final String title = (String)second;
      final String content = (String)third;
      final String logo = (String)fourth;
      final int flags = WebActivity.defaultFlags;
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
      // Outside Chinese the page is shared as plain text, in Chinese through the share dialog
      if(!"zh".equals(DreamApp.localeResources != null ? DreamApp.language : DreamApp.languageCode)) {
        ShareUtils.shareText(activity, title + "\n" + content + "\n" + activity.getHomeUrl());
        return;
      }
      ShareDialog m = new ShareDialog(activity, title, content, activity.getHomeUrl(), logo);
      m.show();
      return;
    }
      // Any mode value without its own case lands here, so a wrong mode number reaches these
      // casts.
      default: {
      final kotlin.jvm.functions.Function2 next = (kotlin.jvm.functions.Function2)this.first;
      final kotlin.jvm.internal.Ref.ObjectRef backFile = (kotlin.jvm.internal.Ref.ObjectRef)this.second;
      final kotlin.jvm.internal.Ref.ObjectRef backUrl = (kotlin.jvm.internal.Ref.ObjectRef)this.third;
      final Dialog dlg = (Dialog)this.fourth;
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(next, "$next");
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(backFile, "$backFile");
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(backUrl, "$backUrl");
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dlg, "$dlg");
      // The file and URL are read from the holders only when the click happens, so values stored
      // in them after construction are the ones passed on.
      Object file = backFile.element;
      Object url = backUrl.element;
      kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(url, "backUrl");
      next.invoke(file, url);
      // The dialog closes only after next.invoke returns; an exception thrown there leaves it open.
      dlg.dismiss();
    }
  }}
}

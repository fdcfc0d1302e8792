/*
 * Dispatches clicks for several unrelated screens through one listener type: the action number
 * picks a branch, and that branch casts target and argument to the types it expects before acting.
 * Most branches open another page, close a dialog and resume a callback, or update a view. The
 * casts are only checked when a click arrives, so a caller who pairs an action with objects of
 * other types gets a ClassCastException then, not at construction. Any action value not matched by
 * a case, such as 12, falls into the permission-dialog confirmation branch at the end.
 */
package app.club;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.elvelix.android.DreamApp;
import com.elvelix.android.R;
import com.elvelix.android.bean.AllCountryNumberBean;
import com.elvelix.android.bean.FirstBannerBean;
import com.elvelix.android.bean.MyClubBean;
import com.elvelix.android.ui.club.info.ClubInfoActivity;
import com.elvelix.android.ui.club.VerifyClubActivity;
import com.elvelix.android.ui.login.RegisterCountryActivity;
import com.elvelix.android.ui.mine.order.CommitRefundSuccessActivity;
import com.elvelix.android.ui.mine.order.OrderDetailActivity;
import com.elvelix.android.ui.mine.order.PaySuccessActivity;
import com.elvelix.android.ui.search_history.SearchHistoryView;
import com.elvelix.android.ui.web.WebActivity;

import app.order.DismissAndOpenOrderTask;
import app.order.WxPayDialog;
import app.dialog.DialogHelper;
import app.ui.AppUtils;
import app.ui.PermissionDialog;
import app.ui.base.BaseActivity;
import app.util.ToastUtils;
import helpers.ShareUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

/**
 * Shared click listener; {@code action} selects which pair of captured
 * {@code target} and {@code argument} is handled.
 */
public final class MultiActionClickListener implements View.OnClickListener
{
    /**
     * Values 0 to 11 have their own branches; every other value, including negatives, reaches the
     * default branch.
     */
    public final int action;
    /**
     * Read only inside onClick, where each branch casts it; which of target and argument holds the
     * owning object differs from branch to branch.
     */
    public final Object target;
    public final Object argument;
    
    /**
     * Parameter order is target, action, argument, with the action between the two objects, unlike
     * the field order.
     */
    public MultiActionClickListener(final Object target, final int action, final Object argument) {
        this.action = action;
        this.target = target;
        this.argument = argument;
    }
    
    @Override
    public final void onClick(final View view) {
        switch (this.action) {
            case 0: {
                final MyClubBean.BackData backData = (MyClubBean.BackData)this.target;
                final ClubInfoActivity clubInfoActivity = (ClubInfoActivity)this.argument;
                final int default_VALUE = ClubInfoActivity.DEFAULT_VALUE;
                // These Kotlin checks throw at click time if either captured object is null.
                Intrinsics.checkNotNullParameter((Object)backData, "$data");
                Intrinsics.checkNotNullParameter((Object)clubInfoActivity, "this$0");
                String checkstatus = backData.getCheckstatus();
                // A missing check status is passed on as an empty string, so VerifyClubActivity
                // always receives a non-null value.
                if (checkstatus == null) {
                    checkstatus = "";
                }
                clubInfoActivity.launchActivity(VerifyClubActivity.class, clubInfoActivity.clubId, "", checkstatus, "", "", "", false, 0);
                // The club info page closes after opening the verification page, so going back
                // does not return to it.
                clubInfoActivity.finish();
                return;
            }
            case 6: {
                final String s3 = (String)this.argument;
                final int default_CODE = CommitRefundSuccessActivity.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter((Object)this.target, "this$0");
                Intrinsics.checkNotNullParameter((Object)s3, "$orderNo");
                // Opens the order details for this order number and finishes the current activity
                // so it is not left beneath the details page.
                AppUtils.startActivityWithParam((Activity)this.target, OrderDetailActivity.class, s3);
                ((Activity)this.target).finish();
                return;
            }
            case 8: {
                final String s4 = (String)this.argument;
                final int default_INT = PaySuccessActivity.UNSET;
                Intrinsics.checkNotNullParameter((Object)this.target, "this$0");
                Intrinsics.checkNotNullParameter((Object)s4, "$orderNo");
                // Identical to action 6 but reached from the pay-success page; both require target
                // to be an Activity.
                AppUtils.startActivityWithParam((Activity)this.target, OrderDetailActivity.class, s4);
                ((Activity)this.target).finish();
                return;
            }
            case 7: {
                final Context context2 = (Context)this.target;
                final WxPayDialog wxPayDialog = (WxPayDialog)this.argument;
                final int default_FLAG = WxPayDialog.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter((Object)context2, "$context");
                Intrinsics.checkNotNullParameter((Object)wxPayDialog, "this$0");
                // Three localized strings form a message dialog whose action is a
                // DismissAndOpenOrderTask built from the pay dialog and context; nothing else
                // happens on this click.
                final String localizedString = DreamApp.getLocalizedString(R.string.confirm_cancel_pay);
                final String localizedString2 = DreamApp.getLocalizedString(R.string.abandon);
                final String localizedString3 = DreamApp.getLocalizedString(R.string.continue_pay);
                Intrinsics.checkNotNullExpressionValue((Object)localizedString, "info");
                // Only the message text is null-checked; the two button labels are passed as
                // returned.
                DialogHelper.INSTANCE.createMessageDialog(context2, localizedString, localizedString2, localizedString3, new DismissAndOpenOrderTask(wxPayDialog, context2));
                return;
            }
            case 9: {
                final String s5 = (String)this.argument;
                final int default_VALUE2 = SearchHistoryView.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter((Object)this.target, "this$0");
                Intrinsics.checkNotNullParameter((Object)s5, "$info");
                // inputView is lateinit, so each read is checked and throws
                // UninitializedPropertyAccessException if the view has not been set yet.
                final TextView inputView = ((SearchHistoryView)this.target).inputView;
                if (inputView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("inputView");
                    throw null;
                }
                inputView.setText((CharSequence)s5);
                final EditText inputView2 = ((SearchHistoryView)this.target).inputView;
                if (inputView2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("inputView");
                    throw null;
                }
                // The cursor goes to the end of the text; the length is read back from the field
                // rather than from info, e.g. info "foil" gives length 4 and selection 4.
                final int length = inputView2.getText().toString().length();
                try {
                    inputView2.setSelection(length);
                }
                catch (Throwable t) {
                    t.printStackTrace();
                }
                final EditText inputView3 = ((SearchHistoryView)this.target).inputView;
                if (inputView3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("inputView");
                    throw null;
                }
                // The keyboard opens on the same field after the text is filled in.
                ToastUtils.showKeyboard(inputView3);
                return;
            }
            case 11: {
                final PermissionDialog permissionDialog = (PermissionDialog)this.target;
                final ImageView imageView = (ImageView)this.argument;
                final int default_VALUE3 = PermissionDialog.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter((Object)permissionDialog, "this$0");
                // Each click flips hasShown and swaps the checkbox icon to match; the value is
                // read later by the default branch below.
                final boolean hasShown = !permissionDialog.hasShown;
                permissionDialog.hasShown = hasShown;
                imageView.setImageResource(hasShown ? R.drawable.icon_square_select : R.drawable.icon_square_no_select);
                return;
            }
            default: {
                final PermissionDialog permissionDialog2 = (PermissionDialog)this.target;
                final Function2<? super Boolean, ? super Boolean, ? extends Unit> function3 = (Function2<? super Boolean, ? super Boolean, ? extends Unit>)this.argument;
                final int default_VALUE4 = PermissionDialog.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter((Object)permissionDialog2, "this$0");
                Intrinsics.checkNotNullParameter((Object)function3, "$next");
                permissionDialog2.dismiss();
                // Dismisses first, then reports true plus the current checkbox state, e.g.
                // next(true, false) when the box is unticked.
                function3.invoke(Boolean.TRUE, permissionDialog2.hasShown);
                return;
            }
        }
    }
}

/*
 * Routes four kinds of clicks on the cloud video fragment, chosen by the action code. Action 0
 * asks for media permission after VIP and storage checks, 1 requests fresh VIP data, 2 reloads the
 * video list, and any other value opens an intro web page. The checks in action 0 read shared
 * static state in VipStatus and GuideUtils in a fixed order, so the first matching condition
 * decides which dialog or screen appears.
 */
package album;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.elvelix.android.DreamApp;
import com.elvelix.android.R;
import com.elvelix.android.ui.vip.BuyVipActivity;
import com.elvelix.android.ui.web.WebActivity;

import app.ui.common.DialogUtils;
import app.guide.GuideUtils;
import app.ui.vip.VipRefreshAction;
import app.ui.vip.VipStatus;

import kotlin.jvm.internal.Intrinsics;

public final class CloudFragmentClickListener implements View.OnClickListener {

    public final int action;
    public final CloudVideoFragment fragment;

    public CloudFragmentClickListener(CloudVideoFragment cloudFragment, int action) {
        this.action = action;
        this.fragment = cloudFragment;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        CloudVideoFragment cloudFragment = this.fragment;
        switch (action) {
            case 0:
                int defaultIndex = CloudVideoFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(cloudFragment, "this$0");
                // Checks run in order: vipType "0" first, then vipStatus "1", then full storage;
                // media permission is requested only when none match. For example, vipType "1",
                // vipStatus "2", usedSpace 10 and totalSpace 10 reaches the storage branch. The
                // vipType "0" branch shows a confirm from R.string.start_try_2 whose action is
                // VipRefreshAction wrapping RefreshDelayedAction.
                if (Intrinsics.areEqual(VipStatus.vipType, "0")) {
                    Context requireContext = cloudFragment.requireContext();
                    Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
                    RefreshDelayedAction startVipTryAction = new RefreshDelayedAction(cloudFragment);
                    String localizedString = DreamApp.getLocalizedString(R.string.start_try_2);
                    Intrinsics.checkNotNullExpressionValue(localizedString, "getStr(infoRes)");
                    DialogUtils.showConfirm(requireContext, localizedString, DreamApp.getLocalizedString(R.string.start_try), new VipRefreshAction(requireContext, startVipTryAction));
                } else if (Intrinsics.areEqual(VipStatus.vipStatus, "1")) {
                    cloudFragment.startActivity(new Intent(cloudFragment.requireContext(), BuyVipActivity.class));
                } else if (GuideUtils.usedSpace >= GuideUtils.totalSpace) {
                    // vipType "1" gets a dialog whose action is BuySpaceAction, and "2" a confirm
                    // whose action is BuyVipAction. Any other vipType with full storage shows
                    // nothing and does not request permission.
                    if (Intrinsics.areEqual(VipStatus.vipType, "1")) {
                        Context requireContext2 = cloudFragment.requireContext();
                        Intrinsics.checkNotNullExpressionValue(requireContext2, "requireContext()");
                        DialogUtils.showDialog(requireContext2, DreamApp.getLocalizedString(R.string.space_not_enough_buy_space), DreamApp.getLocalizedString(R.string.buy_space), new BuySpaceAction(cloudFragment));
                    } else if (Intrinsics.areEqual(VipStatus.vipType, "2")) {
                        Context requireContext3 = cloudFragment.requireContext();
                        Intrinsics.checkNotNullExpressionValue(requireContext3, "requireContext()");
                        DialogUtils.showConfirm(requireContext3, DreamApp.getLocalizedString(R.string.space_not_enough_buy_vip), DreamApp.getLocalizedString(R.string.open_vip1), new BuyVipAction(cloudFragment));
                    }
                } else {
                    cloudFragment.requestMediaPermission();
                }
                break;
            case 1:
                int defaultIndex2 = CloudVideoFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(cloudFragment, "this$0");
                boolean needRefresh = VipStatus.needRefresh;
                Context requireContext4 = cloudFragment.requireContext();
                Intrinsics.checkNotNullExpressionValue(requireContext4, "requireContext()");
                // DelayedAction.INSTANCE is the callback handed to requestVipData along with the
                // fragment's context.
                VipStatus.requestVipData(requireContext4, DelayedAction.INSTANCE);
                break;
            case 2:
                int defaultIndex3 = CloudVideoFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(cloudFragment, "this$0");
                // Passes true to loadVideos, the same argument VideoGuideRunnable uses for its
                // reload.
                cloudFragment.loadVideos(true);
                break;
            default:
                int defaultIndex4 = CloudVideoFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(cloudFragment, "this$0");
                int defaultMode = WebActivity.defaultMode;
                Context requireContext5 = cloudFragment.requireContext();
                Intrinsics.checkNotNullExpressionValue(requireContext5, "requireContext()");
                // Opens the same page with the same empty title and true flag as the default
                // branch of CloudVipClickListener.
                WebActivity.Launcher.start(requireContext5, "https://vendor.example/app/cloud-intro/", "", true);
                break;
        }
    }
}

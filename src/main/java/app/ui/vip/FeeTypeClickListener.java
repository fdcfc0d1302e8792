/*
 * Handles taps on a fee-type option of BuySpaceActivity. It calls resetFeeTypeBackgrounds,
 * outlines the tapped option, stores its type in selectedType and refreshes the fee text via
 * updateFeeText.
 */
package app.ui.vip;

import android.view.View;

import com.elvelix.android.R;
import com.elvelix.android.ui.vip.BuySpaceActivity;

public final class FeeTypeClickListener implements View.OnClickListener {

    public final int position;

    public final BuySpaceActivity activity;

    public FeeTypeClickListener(BuySpaceActivity activity, int position) {
        this.position = position;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Position 0 maps to feeType1View and selectedType 0. Any other position maps to
        // feeType3View and selectedType 2. Type 1 is set by UpgradeOrderClickListener at position
        // 0.
        switch (position) {
            case 0:
                activity.resetFeeTypeBackgrounds();
                activity.feeType1View.setBackgroundResource(R.drawable.shape_stroke1dp_ca914e_corner4_bg_faf4ee);
                activity.selectedType = 0;
                activity.updateFeeText();
                break;
            default:
                activity.resetFeeTypeBackgrounds();
                activity.feeType3View.setBackgroundResource(R.drawable.shape_stroke1dp_ca914e_corner4_bg_faf4ee);
                activity.selectedType = 2;
                activity.updateFeeText();
                break;
        }
    }

}

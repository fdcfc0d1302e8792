/*
 * Page for a network failure that, once inflated, keeps its retry TextView and the bottom child's
 * LinearLayout params, so callers can fetch the button and change that child's weight.
 */
package com.elvelix.android.widget.show_page_state;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvelix.android.R;

public class CheckNetworkLayout extends LinearLayout {
    public TextView retryButton;
    public LayoutParams bottomLayoutParams;

    public CheckNetworkLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public TextView getBtn() {
        return retryButton;
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        retryButton = findViewById(R.id.retry);
        bottomLayoutParams = (LayoutParams) findViewById(R.id.bottom).getLayoutParams();
    }

    public void setBottomWeight(int weight) {
        // Valid only after onFinishInflate; the new weight is used on this layout's next measure.
        bottomLayoutParams.weight = weight;
    }
}

/*
 * Empty-data page with an image, title, info text, click text and a bottom spacer, each looked up
 * once inflation finishes and returned by a getter. setBottomSize sets the spacer's LinearLayout
 * weight.
 */
package com.elvelix.android.widget.show_page_state;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvelix.android.R;

public class EmptyDataPage3 extends LinearLayout {
    public ImageView imageView;
    public TextView titleView;
    public TextView infoView;
    public TextView clickInfoView;
    public View bottomSizeView;


    public EmptyDataPage3(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public TextView getClickInfoView() {
        return clickInfoView;
    }

    public ImageView getImageView() {
        return imageView;
    }

    public TextView getInfoView() {
        return infoView;
    }

    public TextView getTitleView() {
        return titleView;
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        // Views missing from the inflated layout stay null, and so do their getters' results.
        imageView = findViewById(R.id.image);
        titleView = findViewById(R.id.title);
        infoView = findViewById(R.id.info);
        clickInfoView = findViewById(R.id.click_info);
        bottomSizeView = findViewById(R.id.bottom_size);
    }

    public void setBottomSize(int weight) {
        // Needs onFinishInflate to have run and the bottom_size child to exist; no layout is
        // requested here, so the weight applies at the next measure.
        LayoutParams params = (LayoutParams) bottomSizeView.getLayoutParams();
        params.weight = weight;
    }

}

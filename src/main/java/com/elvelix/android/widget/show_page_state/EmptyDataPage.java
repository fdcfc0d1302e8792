/*
 * Empty-data page that caches its divider, title and info views after inflation. Each setter shows
 * its target view and sets its text, or does nothing if that view is not in the layout.
 * setTopDividerDip resizes the divider.
 */
package com.elvelix.android.widget.show_page_state;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvelix.android.R;

import app.display.Dimens;

public class EmptyDataPage extends LinearLayout {
    public View topDivider;
    public TextView titleView;
    public TextView infoView;
    public EmptyDataPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        topDivider = findViewById(R.id.top_empty);
        titleView = findViewById(R.id.empty_data_page_title);
        infoView = findViewById(R.id.info);
        TextView clickInfo = findViewById(R.id.click_info);
    }

    public void setInfo(String info) {
        if (infoView != null) {
            infoView.setVisibility(VISIBLE);
            infoView.setText(info);
        }
    }

    /**
     * The int goes to TextView.setText as a string resource id, not as a number to display;
     * setTitle(int) works the same way.
     */
    public void setInfo(int info) {
        if (infoView != null) {
            infoView.setVisibility(VISIBLE);
            infoView.setText(info);
        }
    }

    public void setTitle(String title) {
        if (titleView != null) {
            titleView.setVisibility(VISIBLE);
            titleView.setText(title);
        }
    }

    public void setTitle(int title) {
        if (titleView != null) {
            titleView.setVisibility(VISIBLE);
            titleView.setText(title);
        }
    }

    public void setTopDividerDip(int dip) {
        if (topDivider != null) {
            // The cast assumes the divider sits in a LinearLayout; its height becomes dip
            // converted by Dimens.dpToPx, and then a new layout is requested.
            LayoutParams params = (LayoutParams) topDivider.getLayoutParams();
            if (params != null) {
                params.height = Dimens.dpToPx(dip);
                topDivider.requestLayout();
            }
        }
    }
}

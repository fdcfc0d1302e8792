/*
 * Shows a list of strings as flow-laid-out TextView chips. The constructor installs a
 * TextItemProvider, which builds each chip from the current style fields, takes its text from
 * infoList and, when a listener is set, adds a click handler reporting the chip's index.
 * setInfoList and setListener rebuild the chips. The background, color and size setters only
 * change fields, so they apply to chips built by the next reload.
 */
package com.elvelix.android.widget.flow_layout;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import android.view.View.OnClickListener;

public class TxtFlowView extends FlowView {
    public static final int DEFAULT_VALUE = 0;
    public int itemBackground;
    public int itemTxtColor = 0xff333333;
    public float itemTxtSize = 13;
    public List<String> infoList;
    public ColorStateList itemColorStateList;
    /**
     * Padding inside each chip, not around this view; the constructor sets 12 dp on the sides and
     * 6 dp top and bottom, rounded to pixels.
     */
    public int paddingLeft, paddingRight, paddingTop, paddingBottom;
    public ItemClickListener listener;

    public TxtFlowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Runs reloadViews while infoList is still null, so getCount returns 0 and no chips are
        // made yet.
        setProvider(new TextItemProvider());
        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        paddingLeft = paddingRight = (int) (12 * metrics.density + 0.5f);
        paddingTop = paddingBottom = (int) (6 * metrics.density + 0.5f);
    }

    public void setCreateItemListener(CreateItemListener listener) {

    }

    public void setInfoList(List<String> list) {
        this.infoList = list;
        reloadViews();
    }

    public void setItemBackground(int resId) {
        this.itemBackground = resId;
    }

    public void setItemColorStateList(final ColorStateList l) {
        this.itemColorStateList = l;
    }

    public void setItemTxtColor(int itemTxtColor) {
        this.itemTxtColor = itemTxtColor;
    }

    public void setItemTxtSize(float itemTxtSize) {
        this.itemTxtSize = itemTxtSize;
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
        reloadViews();
    }

    public interface CreateItemListener {
    }

    public interface ItemClickListener {
        void onItemClick(int index);
    }

    public final class TextItemProvider implements ItemProvider {
        @Override
        public final View getView(int index) {
            final View itemView;
            TextView tv = new TextView(getContext());
            // A resource id equal to DEFAULT_VALUE (0) means none was set, so a fixed background
            // color is used instead.
            if (itemBackground != DEFAULT_VALUE) {
                tv.setBackgroundResource(itemBackground);
            } else {
                tv.setBackgroundColor(0xffe0e0e0);
            }
            tv.setTextSize(itemTxtSize);
            // A color state list, when set, takes precedence over the single itemTxtColor.
            if (itemColorStateList != null) {
                tv.setTextColor(itemColorStateList);
            } else {
                tv.setTextColor(itemTxtColor);
            }
            tv.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
            itemView = tv;
            tv.setText(infoList.get(index));
            if (listener != null) {
                // The lambda captures index, so each chip reports its own position in infoList.
                itemView.setOnClickListener((OnClickListener) v -> listener.onItemClick(index));
            }
            return itemView;
        }

        @Override
        public final int getCount() {
            return infoList == null ? 0 : infoList.size();
        }
    }
}

/*
 * Holds a header bar's child views: after the bar is inflated from XML, it finds each child by id
 * and exposes it through public fields and getters, so callers can set the title or make the back
 * view close an activity. Every field stays null until onFinishInflate runs, and a field whose id
 * is absent from the inflated layout stays null after it.
 */
package com.elvelix.android.widget.top_area;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvelix.android.R;
import com.elvelix.android.widget.CustomizeSwitch;

public class TopBlackAreaLayout extends FrameLayout {

    public static final int DEFAULT_VALUE = 0;

    public TextView titleView;
    public View backView;

    public TextView rightTxtView, rightTxtView2;
    public ImageView rightImageView, rightImageView2;

    public EditText inputKeyView;
    public View clearView;

    public View lineView;
    public CustomizeSwitch customizeSwitch;

    public ImageView closeWebView;

    /**
     * This two-argument constructor is the one used when the bar is declared in an XML layout; it
     * sets no fields, which are filled later in onFinishInflate.
     */
    public TopBlackAreaLayout(Context context, AttributeSet attributeset) {
        super(context, attributeset);
    }

    public View getBackView() {
        return backView;
    }

    public View getClearView() {
        return clearView;
    }

    public ImageView getCloseWebView() {
        return closeWebView;
    }

    public CustomizeSwitch getCustomizeSwitch() {
        return customizeSwitch;
    }

    public EditText getInputKeyView() {
        return inputKeyView;
    }

    public View getLineView() {
        return lineView;
    }

    public ImageView getRightImageView() {
        return rightImageView;
    }

    public ImageView getRightImageView2() {
        return rightImageView2;
    }

    public TextView getRightTxtView() {
        return rightTxtView;
    }

    public TextView getRightTxtView2() {
        return rightTxtView2;
    }

    public TextView getTitleView() {
        return titleView;
    }

    @Override
    public final void onFinishInflate() {
        // The parent call comes first, and the lookups below rely on the children already being
        // attached when this runs.
        super.onFinishInflate();

        this.backView = findViewById(R.id.back);
        this.titleView = findViewById(R.id.top_title);

        this.rightTxtView = findViewById(R.id.right_txt);
        this.rightTxtView2 = findViewById(R.id.right_txt2);
        this.rightImageView = findViewById(R.id.right_image);
        this.rightImageView2 = findViewById(R.id.right_image2);

        this.inputKeyView = findViewById(R.id.input_key);
        this.clearView = findViewById(R.id.clear);
        View searchClickView = findViewById(R.id.search_click);
        TextView searchInfoView = findViewById(R.id.search_info);

        this.lineView = findViewById(R.id.top_line);
        this.customizeSwitch = findViewById(R.id.switch_);

        this.closeWebView = findViewById(R.id.top_close_web);
    }

    /**
     * Closes the given activity when the back view is clicked.
     */
    public void setCloseActivity(final Activity activity) {
        // Must run after inflation, or backView is null and this throws; each call replaces any
        // earlier click listener, and the listener keeps the activity reachable for as long as the
        // view holds it.
        this.backView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * TextView.setText(int) reads the number as a string resource id, so a plain number that is
     * not a resource id fails at runtime.
     */
    public void setTitle(int title) {
        titleView.setText(title);
    }
}

/*
 * A FrameLayout header bar that caches its inflated children, such as the back button, title,
 * right-hand texts and icons, search box, tab bar and right area, so callers can configure them.
 * Every view field is filled by id lookup in onFinishInflate and stays null until then, so the
 * setters and getters are only useful after inflation. Callers then wire behavior: setActivityBack
 * sends back clicks to an activity, setTitle fills the title, and setupSearchInput attaches the
 * hint, clear button and callbacks to the search box.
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
import com.google.android.material.tabs.TabLayout;

import app.display.ClearButtonBinder;


import app.ui.actions.EditorActionHandler;

/** 顶部白色区域 */
public class TopWhiteAreaLayout extends FrameLayout {
    public static final int NONE = 0;
    public View backView; //返回
    public TextView titleView; //标题
    public TextView rightTxtView; //右边文本
    public TextView rightTxtView2; //右边文本2
    public ImageView rightImageView, rightImageView2; //右边图标
    public View inputLayout; //输入框布局
    public EditText inputKeyView; //搜索范围"输入要搜索的关键字"
    public View clearView; //搜索范围"输入要搜索的关键字"的清空区域
    public View searchClickView; //默认搜索数据区域
    public TextView searchInfoView; //默认搜索数据, 无结果
    public View lineView; //底部线条
    public CustomizeSwitch customizeSwitch; //自定义切换
    public ImageView closeWebView; //关闭按钮
    public TabLayout tabLayout;
    public View topRightAreaLayout; //顶部右侧区域



    public TopWhiteAreaLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onFinishInflate() {
        // Runs once the XML children exist. An id missing from the inflated layout leaves its
        // field null, and no later method guards against that.
        super.onFinishInflate();
        //初始化控件
        backView = findViewById(R.id.back);
        titleView = findViewById(R.id.top_title);
        rightTxtView = findViewById(R.id.right_txt);
        rightTxtView2 = findViewById(R.id.right_txt2);
        rightImageView = findViewById(R.id.right_image); //右边图标
        rightImageView2 = findViewById(R.id.right_image2); //右边图标
        inputLayout = findViewById(R.id.input_layout); //输入框布局
        inputKeyView = findViewById(R.id.input_key); //搜索输入框
        clearView = findViewById(R.id.clear);
        searchClickView = findViewById(R.id.search_click);
        searchInfoView = findViewById(R.id.search_info); //默认搜索数据, 无结果
        lineView = findViewById(R.id.top_line); //底部线条
        customizeSwitch = findViewById(R.id.switch_); //自定义切换
        closeWebView = findViewById(R.id.top_close_web); //关闭按钮
        tabLayout = findViewById(R.id.top_tab_layout);
        topRightAreaLayout = findViewById(R.id.top_right_area);
    }



    /**
     * 设置Activity后退事件
     */
    public void setActivityBack(final Activity activity) {
        // The listener keeps a reference to the activity, and each call replaces the earlier click
        // listener on the back view.
        backView.setOnClickListener(v -> activity.onBackPressed());
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * Takes a string resource id that TextView resolves, while the String overload sets the text
     * as given.
     */
    public void setTitle(int txtResId) {
        titleView.setText(txtResId);
    }



    /**
     * The getters return the same objects as the public fields, so a change made through either
     * one is seen by both.
     */
    public View getBackView() {
        return backView;
    }

    public TextView getTitleView() {
        return titleView;
    }



    public TextView getRightTxtView() {
        return rightTxtView;
    }

    public TextView getRightTxtView2() {
        return rightTxtView2;
    }



    public ImageView getRightImageView() {
        return rightImageView;
    }

    public ImageView getRightImageView2() {
        return rightImageView2;
    }



    public View getInputLayout() {
        return inputLayout;
    }

    public EditText getInputKeyView() {
        return inputKeyView;
    }

    public View getClearView() {
        return clearView;
    }

    public View getSearchClickView() {
        return searchClickView;
    }

    public TextView getSearchInfoView() {
        return searchInfoView;
    }

    public View getLineView() {
        return lineView;
    }

    public CustomizeSwitch getCustomizeSwitch() {
        return customizeSwitch;
    }

    public ImageView getCloseWebView() {
        return closeWebView;
    }

    public TabLayout getTabLayout() {
        return tabLayout;
    }

    public View getTopRightAreaLayout() {
        return topRightAreaLayout;
    }



    /**
     * 初始化搜索输入框: 提示文字, 清空区域, 文本变化回调和键盘动作回调
     */
    public final void setupSearchInput(int hintResId, Runnable textChangedAction, Runnable editorAction) {
        // Requires onFinishInflate to have run, since inputKeyView and clearView come from fields
        // filled there.
        inputKeyView.setHint(hintResId);
        ClearButtonBinder.bind(inputKeyView, clearView);
        // addTextChangedListener adds watchers rather than replacing them, so calling this method
        // twice runs textChangedAction twice per edit. A null action is tolerated by the watcher.
        inputKeyView.addTextChangedListener(new AfterTextChangedWatcher(textChangedAction));
        // setOnEditorActionListener replaces any earlier handler, unlike the text watcher added
        // above, which accumulates.
        inputKeyView.setOnEditorActionListener(new EditorActionHandler(6, this, editorAction));
    }
}

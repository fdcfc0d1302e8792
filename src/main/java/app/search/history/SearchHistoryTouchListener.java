/*
 * Shows the search history panel when the user touches down on a blank input and saved words
 * exist. The word views are refreshed only when the panel was not already visible.
 */
package app.search.history;

import android.view.MotionEvent;
import android.view.View;

import com.elvelix.android.ui.search_history.SearchHistoryView;

import kotlin.text.StringsKt;

/**
 * 搜索记录触摸监听事件
 */
public final class SearchHistoryTouchListener implements View.OnTouchListener {
    public final SearchHistoryView view;

    public SearchHistoryTouchListener(SearchHistoryView view) {
        this.view = view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent e) {
        if (e.getAction() == e.ACTION_DOWN) {
            if (StringsKt.isBlank(view.inputView.getText().toString()) && !view.getDataManager().wordList.isEmpty()) {
                if (view.searchHistoryLayout.getVisibility() != View.VISIBLE) {
                    view.searchHistoryLayout.setVisibility(View.VISIBLE);
                    view.refreshWords();
                }
            }
        }
        // Returning false leaves the event unconsumed, so the touched view still gets its normal
        // touch handling.
        return false;
    }
}

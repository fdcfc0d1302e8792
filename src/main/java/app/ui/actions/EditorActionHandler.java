/*
 * Handles the keyboard's search action for several search boxes. The constructor stores a kind,
 * the view whose keyboard to hide and a target, and onEditorAction casts both by kind and forwards
 * to the matching overload. Each overload reacts only to IME_ACTION_SEARCH, by hiding the soft
 * keyboard and reloading the target's data; other actions pass through untouched. For kinds 0 to 5
 * the view must be an EditText. Any other kind expects a TopWhiteAreaLayout view and a Runnable
 * target.
 */
package app.ui.actions;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.elvelix.android.ali_video.ui.CloudSubAlbumActivity;
import com.elvelix.android.ui.competition_page.MyFollowCompetitionActivity;
import com.elvelix.android.widget.top_area.TopWhiteAreaLayout;

import album.CloudVideoFragment;
import album.ShareVideoFragment;

import app.match.rank.MatchGroupDataFragment;
import app.match.rank.MatchRankFragment;

import app.util.ToastUtils;

public final class EditorActionHandler implements TextView.OnEditorActionListener {
    public final int kind;
    public final View view;
    public final Object target;

    public EditorActionHandler(int kind, View view, Object target) {
        this.kind = kind;
        this.view = view;
        this.target = target;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        switch (kind) {
            case 0: return onEditorAction((EditText) view, (CloudSubAlbumActivity) target, v, actionId);
            case 1: return onEditorAction((EditText) view, (CloudVideoFragment) target, v, actionId);
            case 2: return onEditorAction((EditText) view, (ShareVideoFragment) target, v, actionId);
            case 3: return onEditorAction((EditText) view, (MyFollowCompetitionActivity) target, v, actionId);
            case 4: return onEditorAction((EditText) view, (MatchGroupDataFragment) target, v, actionId);
            case 5: return onEditorAction((EditText) view, (MatchRankFragment) target, v, actionId);
            default: return onEditorAction((TopWhiteAreaLayout) view, (Runnable) target, v, actionId);
        }
    }

    private boolean onEditorAction(EditText inputKeyView, CloudSubAlbumActivity this_, TextView v, int actionId) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // 软件盘收回
            ToastUtils.hideSoftInput(inputKeyView);
            this_.loadVideos(true);
        }
        // Returning false leaves the event unconsumed, so the TextView still applies its default
        // handling for the action after the search has run. Every overload here does the same.
        return false;
    }

    private boolean onEditorAction(EditText inputKeyView, CloudVideoFragment this_, TextView v, int actionId) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // 软件盘收回
            ToastUtils.hideSoftInput(inputKeyView);
            this_.loadVideos(true);
        }
        return false;
    }

    private boolean onEditorAction(EditText inputKeyView, ShareVideoFragment this_, TextView v, int actionId) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // 软件盘收回
            ToastUtils.hideSoftInput(inputKeyView);
            this_.loadAlbums(true);
        }
        return false;
    }

    private boolean onEditorAction(EditText inputKeyView, MyFollowCompetitionActivity this_, TextView v, int actionId) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // 软件盘收回
            ToastUtils.hideSoftInput(inputKeyView);
            this_.loadCompetitions(true);
        }
        return false;
    }

    private boolean onEditorAction(EditText inputKeyView, MatchGroupDataFragment this_, TextView v, int actionId) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // 软件盘收回
            ToastUtils.hideSoftInput(inputKeyView);
            // Turning the refresh indicator on before loading shows the spinner for a search that
            // was not started by pulling the list.
            this_.refreshLayout.setRefreshing(true);
            this_.loadData();
        }
        return false;
    }

    private boolean onEditorAction(EditText inputKeyView, MatchRankFragment this_, TextView v, int actionId) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // 软件盘收回
            ToastUtils.hideSoftInput(inputKeyView);
            // Same order as the group data fragment, except that loadData here is called with
            // true.
            this_.refreshLayout.setRefreshing(true);
            this_.loadData(true);
        }
        return false;
    }

    private boolean onEditorAction(TopWhiteAreaLayout this_, Runnable searchRunnable, TextView v, int actionId) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // 软件盘收回
            ToastUtils.hideSoftInput(this_.inputKeyView);
            if (searchRunnable!= null) {
                searchRunnable.run();
            }
        }
        return false;
    }
}

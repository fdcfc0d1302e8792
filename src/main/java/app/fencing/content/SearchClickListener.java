/*
 * Handles two kinds of taps on a ContentFragment, picking one from the action number given at
 * construction. Action 0 opens SearchBlogActivity from the fragment's context. Any other value
 * hides the fragment's upload content layout.
 */
package app.fencing.content;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import com.elvelix.android.ui.fencing_content_publish.list_search.SearchBlogActivity;

public final class SearchClickListener implements View.OnClickListener {
    public final int action;
    public final ContentFragment fragment;
    public SearchClickListener(ContentFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }
    @Override
    public final void onClick(View view) {
        ContentFragment fragment = this.fragment;
        switch (action){
            case 0:{
                int defaultTab = ContentFragment.DEFAULT_TAB;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Context context = fragment.requireContext();
                Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
                // The fragment's context launches the activity, so it opens on top of the screen
                // that holds the fragment.
                context.startActivity(new Intent(context, SearchBlogActivity.class));
                return;}
            default:{
                int defaultTab = ContentFragment.DEFAULT_TAB;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                View layout = fragment.uploadContentLayout;
                // A null layout means the view was never bound, so this throws instead of hiding.
                if (layout == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("uploadContentLayout");
                    throw null;
                } else {
                    // INVISIBLE keeps the layout's space, so surrounding views do not shift.
                    layout.setVisibility(View.INVISIBLE);
                    return;
                }
            }
        }
    }
}

package app.fencing.content;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import a9.e_2;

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
                e_2.e(fragment, "this$0");
                Context context = fragment.requireContext();
                e_2.d(context, "requireContext()");
                context.startActivity(new Intent(context, SearchBlogActivity.class));
                return;}
            default:{
                int defaultTab = ContentFragment.DEFAULT_TAB;
                e_2.e(fragment, "this$0");
                View layout = fragment.uploadContentLayout;
                if (layout == null) {
                    e_2.h("uploadContentLayout");
                    throw null;
                } else {
                    layout.setVisibility(4);
                    return;
                }
            }
        }
    }
}

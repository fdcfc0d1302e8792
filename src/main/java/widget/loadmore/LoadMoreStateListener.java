/*
 * Footer holder that shows one of several load-more states using a container, a progress view and
 * a text view from its layout. setLoadingState takes a state code and sets the visibility and text
 * of these three views. Codes outside 0 to 6 leave them unchanged.
 */
package widget.loadmore;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvelix.android.R;

public final class LoadMoreStateListener extends RecyclerView.ViewHolder {
    public final ViewGroup loadingContainer;
    public final View loadingProgress;
    public final TextView loadingText;

    public LoadMoreStateListener(View view) {
        super(view);
        this.loadingContainer = view.findViewById(R.id.loading_view);
        this.loadingProgress = view.findViewById(R.id.loading);
        this.loadingText = view.findViewById(R.id.loading_more_txt);
        view.findViewById(R.id.bottom_arrow);
    }

    public final void setLoadingState(int i) {
        TextView textView = this.loadingText;
        View view = this.loadingProgress;
        View view2 = this.loadingContainer;
        // Codes 0 to 3 show the container with a transparent background. They differ only in the
        // progress view and the string: 0 shows progress with loading, 1 shows not_more, 2 shows
        // empty_data1 and 3 shows network_error.
        switch (i) {
            case 0:
                view2.setVisibility(View.VISIBLE);
                view2.setBackgroundColor(0);
                view.setVisibility(View.VISIBLE);
                textView.setVisibility(View.VISIBLE);
                textView.setText(R.string.loading);
                return;
            case 1:
                view2.setVisibility(View.VISIBLE);
                view2.setBackgroundColor(0);
                view.setVisibility(View.GONE);
                textView.setVisibility(View.VISIBLE);
                textView.setText(R.string.not_more);
                return;
            case 2:
                view2.setVisibility(View.VISIBLE);
                view2.setBackgroundColor(0);
                view.setVisibility(View.GONE);
                textView.setVisibility(View.VISIBLE);
                textView.setText(R.string.empty_data1);
                return;
            case 3:
                view2.setVisibility(View.VISIBLE);
                view2.setBackgroundColor(0);
                view.setVisibility(View.GONE);
                textView.setVisibility(View.VISIBLE);
                textView.setText(R.string.network_error);
                return;
            case 4:
                // Only the container is hidden and its children keep their previous visibility,
                // which is why every showing state sets them again.
                view2.setVisibility(View.GONE);
                return;
            case 5:
                // The container shows but both the progress and the text are gone, leaving an
                // empty footer.
                view2.setVisibility(View.VISIBLE);
                view2.setBackgroundColor(0);
                view.setVisibility(View.GONE);
                textView.setVisibility(View.GONE);
                return;
            case 6:
                view2.setVisibility(View.VISIBLE);
                // The text view is shown without setting a string, so it keeps whatever text the
                // previous state put there.
                view2.setBackgroundColor(0);
                view.setVisibility(View.GONE);
                textView.setVisibility(View.VISIBLE);
                return;
            default:
                return;
        }
    }
}

/*
 * Bottom sheet dialog that shows a list of strings, one fixed-height row per entry, with a cancel
 * button. A caller assigns items, calls adapter.notifyDataSetChanged, attaches an item click
 * listener to listView, then calls show. The adapter keeps no copy and reads items on every call,
 * so the array is state shared between the caller and the adapter.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.elvelix.android.R;
import com.elvelix.android.widget.MaxHeightFrameLayout;
import android.view.Gravity;


public final class ChoiceDialog extends Dialog {
    public MaxHeightFrameLayout container;
    public ListView listView;
    /**
     * Null until a caller assigns it; getCount treats null as zero rows, so the dialog can be
     * built and shown before any items exist.
     */
    public String[] items;
    public ChoiceAdapter adapter;
    public static final int DEFAULT_SELECTION = 0;
    public ChoiceDialog(Context context) {
        super(context, R.style.DreamDialogStyle);
        setContentView(R.layout.dialog_bottom_txt_list);
        this.container = findViewById(R.id.max_height_view);
        this.listView = findViewById(R.id.dialog_list);
        this.adapter = new ChoiceAdapter();
        this.listView.setAdapter(this.adapter);
        this.findViewById(R.id.cancel).setOnClickListener(v -> dismiss());
        // full width, wrap content height, anchored to the bottom
        final Window w = this.getWindow();
        final WindowManager.LayoutParams params = w.getAttributes();
        params.width = -1;
        params.height = -2;
        params.gravity = 80;
        w.setAttributes(params);
    }
    
    /**
     * Replacing the items array shows up in the list only after notifyDataSetChanged, because the
     * list view caches the count it last read.
     */
    public final class ChoiceAdapter extends BaseAdapter {
        @Override
        public final Object getItem(int position) {
            return ChoiceDialog.this.items[position];
        }
        
        @Override
        public final long getItemId(int position) {
            // Every row reports id 0, so item click listeners must rely on the position, never the
            // id.
            return 0L;
        }
        
        @Override
        public final int getCount() {
            final String[] items = ChoiceDialog.this.items;
            return (items != null) ? items.length : 0;
        }
        
        @Override
        public final View getView(final int position, View convertView, final ViewGroup parent) {
            // A new row view is built only when the list has none to recycle, and its text is
            // always overwritten, so reused rows never show stale entries.
            if (convertView == null) {
                convertView = new ChoiceItemView(ChoiceDialog.this.getContext());
            }
            ((TextView)convertView).setText(ChoiceDialog.this.items[position]);
            return convertView;
        }
    }
    
    public final class ChoiceItemView extends AppCompatTextView {
        public ChoiceItemView(final Context context) {
            super(context);
            this.setTextColor(-13421773);
            this.setTextSize(15.0f);
            this.setGravity(Gravity.CENTER);
        }
        
        // every row is exactly 50dp high
        @Override
        public final void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
            // 1073741824 is the MeasureSpec EXACTLY mode, so the height offered by the parent is
            // ignored; at density 3.0 a row is 150 pixels.
            super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec((int)(50.0f * this.getContext().getResources().getDisplayMetrics().density), 1073741824));
        }
    }
}

/*
 * A bottom-anchored dialog that shows a list of strings from its public items array.
 * StringListAdapter reads items on every call, and a null items array gives an empty list. Each
 * row is a centred ListItemView with a fixed height, and the cancel button is wired through an
 * ActionClickListener that gets this dialog.
 */
package app.ui.common;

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

import app.ui.actions.ActionClickListener;
import android.view.Gravity;

public final class PickerDialog extends Dialog {
    public final MaxHeightFrameLayout container;
    public final ListView listView;

    public PickerDialog(Context context) {
        super(context, R.style.DreamDialogStyle);
        setContentView(R.layout.dialog_bottom_txt_list);

        this.container = findViewById(R.id.max_height_view);
        this.listView = findViewById(R.id.dialog_list);
        // The adapter is attached before items is assigned, so the list starts empty until a
        // caller sets items.
        this.adapter = new StringListAdapter();
        this.listView.setAdapter(this.adapter);
        findViewById(R.id.cancel).setOnClickListener(new ActionClickListener(23, this));
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // -1 is MATCH_PARENT for full width, -2 is WRAP_CONTENT for height, and 80 is
        // Gravity.BOTTOM, which pins the dialog to the bottom of the screen.
        attributes.width = -1;
        attributes.height = -2;
        attributes.gravity = 80;
        window.setAttributes(attributes);
    }

    public final class ListItemView extends AppCompatTextView {
        public ListItemView(Context context) {
            super(context);
            setTextColor(0xff333333);
            setTextSize(15.0f);
            // 17 is Gravity.CENTER, which centres the text both ways.
            setGravity(Gravity.CENTER);
        }

        @Override
        public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Ignores the parent's height spec and forces an EXACTLY spec of 50dp in pixels, e.g.
            // 150 px at density 3.0, so every row has the same height.
            super.onMeasure(widthMeasureSpec,
                    MeasureSpec.makeMeasureSpec((int) (50.0f * getContext().getResources().getDisplayMetrics().density), 1073741824));
        }
    }

    public final class StringListAdapter extends BaseAdapter {

        @Override
        public final int getCount() {
            if (PickerDialog.this.items == null) {
                return 0;
            }
            return PickerDialog.this.items.length;
        }

        @Override
        public final Object getItem(int i) {
            // Indexes items directly, so it relies on the positions the list view passes staying
            // below getCount.
            return PickerDialog.this.items[i];
        }

        @Override
        public final long getItemId(int i) {
            // Every row reports id 0.
            return 0;
        }

        @Override
        public final View getView(int i, View view, ViewGroup viewGroup) {
            // Recycled views are reused; a view is created only when the list has none to hand
            // back.
            if (view == null) {
                view = new ListItemView(PickerDialog.this.getContext());
            }
            ((TextView) view).setText(PickerDialog.this.items[i]);
            return view;
        }
    }

    public final StringListAdapter adapter;
    public String[] items;

    public static final int NONE = 0;
}

/*
 * Handles two buttons on the hidden functions screen. Action 0 opens a two-entry server chooser,
 * and NetworkSwitchItemClickListener stores the picked row. Any other action opens the web screen
 * on the URL typed into the input_url field.
 */
package app.settings;

import android.view.View;
import android.widget.TextView;

import com.elvelix.android.R;
import com.elvelix.android.ui.setting.HideFunctionActivity;
import com.elvelix.android.ui.web.WebActivity;

import app.dialog.ChoiceDialog;

public final class HideFunctionClickListener implements View.OnClickListener {
    public final int action;
    public final HideFunctionActivity activity;

    public HideFunctionClickListener(HideFunctionActivity hideFunctionActivity, int i) {
        this.action = i;
        this.activity = hideFunctionActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view2) {
        int i = this.action;
        if (i == 0) {
            HideFunctionActivity hideFunctionActivity = this.activity;
            int i2 = HideFunctionActivity.defaultIndex;
            // choose between the test and the production server
            ChoiceDialog choiceDialog = new ChoiceDialog(hideFunctionActivity);
            // The stored setting is the row position, so position 0 means the test server and 1
            // the production server; reordering these entries would change what saved values mean.
            choiceDialog.items = new String[]{"测试服", "正式服"};
            // Needed because items is assigned after the adapter was attached; without it the list
            // would show no rows.
            choiceDialog.adapter.notifyDataSetChanged();
            NetworkSwitchItemClickListener listener = new NetworkSwitchItemClickListener(hideFunctionActivity, choiceDialog);
            choiceDialog.listView.setOnItemClickListener(listener);
            choiceDialog.show();
            return;
        }
        HideFunctionActivity hideFunctionActivity2 = this.activity;
        int i3 = HideFunctionActivity.defaultIndex;
        // The field text goes in as typed, with no trimming and no check for an empty value.
        WebActivity.start(hideFunctionActivity2, ((TextView) hideFunctionActivity2.findViewById(R.id.input_url)).getText().toString(), "", true, "", "", "");
    }
}

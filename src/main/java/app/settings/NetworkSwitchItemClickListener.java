/*
 * Handles a pick in the server chooser: it stores the row position, refreshes the activity's
 * network label, tells the user to restart the app and closes the dialog.
 */
package app.settings;

import android.view.View;
import android.widget.AdapterView;

import com.elvelix.android.ui.setting.HideFunctionActivity;

import app.dialog.ChoiceDialog;
import app.store.PrefsStore;
import app.ui.AppUtils;

public final class NetworkSwitchItemClickListener implements AdapterView.OnItemClickListener {
    public final HideFunctionActivity activity;
    public final ChoiceDialog dialog;

    public NetworkSwitchItemClickListener(HideFunctionActivity activity, ChoiceDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int i, long j) {
        int i1 = HideFunctionActivity.defaultIndex;
        // the selected position is stored as the network configuration
        PrefsStore.putInt(i, "network_config_20230912");
        // The refresh comes after the write so the label shows the new value; the toast asks for a
        // restart before the switch takes effect.
        this.activity.refreshNetworkConfigText();
        AppUtils.showToast("切换成功，请杀掉 App 重启");
        this.dialog.dismiss();
    }
}

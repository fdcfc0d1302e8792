/*
 * Click listener for the two tabs that do not use TabClickListener. Index 0, index 1 and any other
 * value all pass the clicked view to selectTab, which picks the tab from the view's id.
 */
package app.ui.tabs;

import android.view.View;

final public class TabSwitchListener implements View.OnClickListener {

    public final int index;
    public final TabNavigator navigator;


    public TabSwitchListener(TabNavigator navigator, int index) {
        this.index = index;
        this.navigator = navigator;
    }


    public final void onClick(View view) {
        switch (index) {
            case 0:
            default:
                navigator.selectTab(view);
                break;
            case 1:
                navigator.selectTab(view);
                break;
        }
    }
}

/*
 * Click listener for three bottom tabs. Every index, including unknown ones, passes the clicked
 * view to selectTab, so the index does not change the result; the view's id decides which tab is
 * shown.
 */
package app.ui.tabs;

import android.view.View;

final public class TabClickListener implements View.OnClickListener {

    public final int index;
    public final TabNavigator navigator;


    public TabClickListener(TabNavigator navigator, int index) {
        this.index = index;
        this.navigator = navigator;
    }


    @Override
    public final void onClick(View view) {
        switch (index) {
            case 0:
            default:
                navigator.selectTab(view);
                break;
            case 1:
                navigator.selectTab(view);
                break;
            case 2:
                navigator.selectTab(view);
                break;
        }
    }
}

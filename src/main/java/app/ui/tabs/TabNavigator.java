/*
 * Drives the main screen's five bottom tabs. The constructor wires each tab view to a click
 * listener, removes fragments the manager already holds, and builds one fragment per tab in tab
 * order. After construction, selectTab is the only entry point: it requires login for every tab
 * except the first page, marks the clicked tab as selected, and maps its view id to an index into
 * fragments. It then switches the visible fragment by hide/show or add, sets the status bar style,
 * and warns when no network is connected. currentIndex and currentFragment carry the selection
 * from one call to the next.
 */
package app.ui.tabs;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.elvelix.android.DreamApp;
import com.elvelix.android.R;
import com.elvelix.android.ui.login.LoginActivity;
import com.elvelix.android.ui.main.MainActivity;

import album.VideoHomeFragment;

import app.callback3.PersonalFragment;
import app.competition.ui.CompetitionSearchFragment;
import app.display.Dimens;
import app.fencing.content.ContentFragment;
import app.firstpage.FirstPageFragment;
import app.store.AliCloudSession;
import app.ui.common.NoticeDialog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class TabNavigator {

    public final MainActivity activity;
    public final FragmentManager fragmentManager;
    /**
     * Index into fragments of the tab shown last; it starts at 0.
     */
    public int currentIndex;
    /**
     * Tab views, kept in the same order as fragments.
     */
    public final ArrayList<View> tabViews = new ArrayList<>();
    /**
     * Raw list of the five tab fragments, read by index and cast in selectTab; its order must
     * match the indices set in selectTab's switch.
     */
    public final ArrayList fragments = new ArrayList();
    /**
     * Stays null until the first selection, so the first switch adds a fragment without hiding
     * one.
     */
    public Fragment currentFragment;

    public TabNavigator(MainActivity activity) {
        this.activity = activity;

        View firstPageTab = activity.findViewById(R.id.first_page_tag);
        firstPageTab.setOnClickListener(new TabClickListener(this, 0));
        this.tabViews.add(firstPageTab);

        View competitionTab = activity.findViewById(R.id.competition_page_tag);
        // Tabs alternate between TabClickListener and TabSwitchListener; both simply forward the
        // clicked view to selectTab.
        competitionTab.setOnClickListener(new TabSwitchListener(this, 0));
        this.tabViews.add(competitionTab);

        View contentTab = activity.findViewById(R.id.fencing_content_page_tag);
        contentTab.setOnClickListener(new TabClickListener(this, 1));
        this.tabViews.add(contentTab);

        View videoTab = activity.findViewById(R.id.fencing_video_page_tag);
        videoTab.setOnClickListener(new TabSwitchListener(this, 1));
        this.tabViews.add(videoTab);

        View mineTab = activity.findViewById(R.id.mine);
        mineTab.setOnClickListener(new TabClickListener(this, 2));
        this.tabViews.add(mineTab);


        this.fragmentManager = activity.getSupportFragmentManager();
        // Fragments still held by the manager, such as ones restored with the activity, are
        // removed before new instances are created below, so old and new copies do not stack in
        // the container.
        ClearFragmentsUtils(this.fragmentManager);

        this.fragments.add(new FirstPageFragment());
        this.fragments.add(new CompetitionSearchFragment());
        this.fragments.add(new ContentFragment());
        this.fragments.add(new VideoHomeFragment());
        this.fragments.add(new PersonalFragment());
    }

    private void ClearFragmentsUtils(FragmentManager fragmentManager) {
        List<Fragment> fragments = fragmentManager.getFragments();
        Log.d("ClearFragmentsUtils", "Fragment count = " + fragments.size());
        if (!fragments.isEmpty()) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            for (Fragment fragment : fragments) {
                if (fragment != null) {
                    transaction.remove(fragment);
                }
            }
            // commit and popBackStack are both queued and run later on the main thread, not before
            // this method returns.
            transaction.commit();
            fragmentManager.popBackStack();
        }

    }

    public final void selectTab(View view) {
        // Every tab except the first page needs stored user data; without it, the login screen
        // opens and the selection, status bar and fragment all stay as they were.
        if (view.getId() != R.id.first_page_tag) {
            if (!AliCloudSession.INSTANCE.hasUserData()) {
                this.activity.startActivity(new Intent(this.activity, LoginActivity.class));
                return;
            }
        }

        // All tabs are cleared before the clicked one is marked, so only one listed tab ends up
        // selected.
        Iterator iterator = this.tabViews.iterator();

        while (iterator.hasNext()) {
            View tab = (View) iterator.next();
            tab.setSelected(false);
        }

        view.setSelected(true);
        // Example: clicking the video tab sets currentIndex to 3 and the dark status bar, so
        // fragments.get(3), the VideoHomeFragment, is shown. An id that matches no case leaves
        // currentIndex at its previous value.
        switch (view.getId()) {
            case R.id.competition_page_tag:
                this.currentIndex = 1;
                this.activity.setLightStatusBarMode();
                break;
            case R.id.fencing_content_page_tag:
                this.currentIndex = 2;
                this.activity.setLightStatusBarMode();
                break;
            case R.id.fencing_video_page_tag:
                this.currentIndex = 3;
                this.activity.setDarkStatusBarMode();
                break;
            case R.id.first_page_tag:
                this.currentIndex = 0;
                this.activity.setDarkStatusBarMode();
                break;
            case R.id.mine:
                this.currentIndex = 4;
                this.activity.setDarkStatusBarMode();
                break;
        }

        Fragment fragment = (Fragment) this.fragments.get(this.currentIndex);
        // Selecting the tab that is already shown skips the transaction, but the network check
        // below still runs.
        if (fragment != this.currentFragment) {
            Fragment previous = this.currentFragment;
            if (previous != null) {
                // The outgoing fragment is told it is no longer visible and the incoming one that
                // it is; the hide and show calls below do not move either fragment through pause
                // or resume.
                previous.setUserVisibleHint(false);
            }

            if (fragment != null) {
                fragment.setUserVisibleHint(true);
            }

            FragmentManager fragmentManager = this.fragmentManager;
            fragmentManager.getClass();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // A fragment that was already added is shown again while the current one is hidden, so
            // both keep their views.
            if (fragment.isAdded()) {
                transaction.hide(this.currentFragment);
                transaction.show(fragment);
            } else {
                previous = this.currentFragment;
                if (previous == null) {
                    // The fragment's simple class name, such as FirstPageFragment, is used as its
                    // tag.
                    transaction.add(R.id.container, fragment, fragment.getClass().getSimpleName());
                } else {
                    transaction.hide(previous);
                    transaction.add(R.id.container, fragment, fragment.getClass().getSimpleName());
                }
            }

            this.currentFragment = fragment;
            // commitAllowingStateLoss lets the switch proceed even after the activity has saved
            // its state, though the transaction is then lost if that state is restored.
            transaction.commitAllowingStateLoss();
        }

        // Connectivity is read again on every selection; a missing service, or no active connected
        // network, counts as offline.
        ConnectivityManager manager = (ConnectivityManager) DreamApp.instance.getSystemService("connectivity");
        boolean isNetAble = false;
        if (manager != null) {
            NetworkInfo networkInfo = manager.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnected()) {
                isNetAble = true;
            }
        }


        if (!isNetAble) {
            NoticeDialog dlg = new NoticeDialog(activity);
            // Sets the dialog's dlg_main view to 280 dp, converted to pixels.
            ViewGroup.LayoutParams layoutParams = dlg.findViewById(R.id.dlg_main).getLayoutParams();
            if (layoutParams != null) {
                layoutParams.width = Dimens.dpToPx(280);
            }

            // The value is in sp, the default unit of setTextSize(float).
            float textSize = 14;

            TextView messageView = dlg.confirmInfoView;
            messageView.setTextSize(textSize);
            messageView.setText(DreamApp.getLocalizedString(R.string.check_network_error));
            dlg.show();
        }
    }
}

/*
 * Click handler for one tab of a PagerSlidingTabStrip; a tap moves the strip's pager to the page
 * at that tab's index.
 */
package app.widget;

import android.view.View;

import com.elvelix.android.ali_video.views.PagerSlidingTabStrip;

public final class TabClickListener implements View.OnClickListener {

    public final PagerSlidingTabStrip strip;

    public final int index;

    public TabClickListener ( PagerSlidingTabStrip strip, int index ) {
        this.strip = strip;
        this.index = index;
    }

    @Override
    public final void onClick ( View v ) {
        strip.pager.setCurrentItem( index );
    }
}

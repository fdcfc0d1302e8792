/*
 * The pager hands this listener to b during construction. Method a only touches the pager
 * reference, so it fails at once if that reference is null; b and c do nothing.
 */
package app.widget;

import androidx.viewpager.widget.ViewPager;

public final class PageScrollListener implements ViewPager.i_2 {

    public final PageHeightViewPager viewPager;

    public PageScrollListener(PageHeightViewPager pageHeightViewPager) {
        this.viewPager = pageHeightViewPager;
    }

    @Override // androidx.viewpager.widget.ViewPager.i_2
    public final void a(int page) {
        this.viewPager.getClass();
    }

    @Override // androidx.viewpager.widget.ViewPager.i_2
    public final void b(int state) {
    }

    @Override // androidx.viewpager.widget.ViewPager.i_2
    public final void c(float offset, int offsetPixels) {
    }
}

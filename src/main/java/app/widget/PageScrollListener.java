/*
 * The pager hands this listener to addOnPageChangeListener during construction. onPageSelected
 * only touches the pager reference, so it fails at once if that reference is null; the other two
 * callbacks do nothing.
 */
package app.widget;

import androidx.viewpager.widget.ViewPager;

public final class PageScrollListener implements ViewPager.OnPageChangeListener {

    public final PageHeightViewPager viewPager;

    public PageScrollListener(PageHeightViewPager pageHeightViewPager) {
        this.viewPager = pageHeightViewPager;
    }

    @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
    public final void onPageSelected(int page) {
        this.viewPager.getClass();
    }

    @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
    public final void onPageScrollStateChanged(int state) {
    }

    @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
    public final void onPageScrolled(int position, float offset, int offsetPixels) {
    }
}

/*
 * Mutable holder for a filter panel and a selected index that starts at 0.
 */
package recorder.ui;

import widgets.FilterPanel;

public final class FilterState {
    public FilterPanel editor;
    public int selectedIndex = 0;
}

/*
 * Contract for supplying a HierarchyDelegate and the current bounds rectangle.
 */
package app.drawable;

import android.graphics.Rect;

import r2.HierarchyDelegate;

public interface DrawableBounds {

    HierarchyDelegate getDelegate();

    Rect getBounds();
}

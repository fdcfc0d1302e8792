/*
 * Watches a floating action button's view before every draw. When its rotation differs from the
 * value cached in the implementation, it stores the new value and calls m().
 */
package app.fab.listener;

import android.view.ViewTreeObserver;

import com.google.android.material.floatingactionbutton.FloatingActionButtonImpl;

public final class FabRotationListener implements ViewTreeObserver.OnPreDrawListener {
  public final FloatingActionButtonImpl fab;

  public FabRotationListener(FloatingActionButtonImpl fab) {
    this.fab = fab;
  }

  @Override
  public final boolean onPreDraw() {
    FloatingActionButtonImpl impl = fab;
    float rotation = impl.q.getRotation();
    if(impl.j != rotation) {
      impl.j = rotation;
      impl.m();
    }
    // Returning true lets the current draw go ahead.
    return true;
  }
}

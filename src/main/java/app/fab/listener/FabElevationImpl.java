/*
 * A FloatingActionButtonImpl that drives elevation through the view's own elevation and
 * translationZ properties instead of drawing it by hand. j builds a StateListAnimator: the states
 * C to F share the resting elevation n and each has its own translation, G runs its steps in
 * order, and H drops everything to zero. f works out the padding rect from the same condition that
 * shouldAnimateElevation tests. Several hooks are left empty in this subclass.
 */
package app.fab.listener;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.StateListAnimator;
import android.graphics.Rect;
import android.view.View;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.floatingactionbutton.FloatingActionButtonImpl;

import java.util.ArrayList;

public final class FabElevationImpl extends FloatingActionButtonImpl {
  public StateListAnimator stateAnimator;

  public FabElevationImpl(final FloatingActionButton fab, final FloatingActionButton.b_2 actor) {
    super(fab, actor);
  }

  @Override
  public final float e() {
    return q.getElevation();
  }

  @Override
  public final void f(final Rect rect) {
    // When this flag is set the base class sizes the rect. Otherwise, with b set and a negative
    // size dimension, each side gets half its magnitude: a dimension of -48 gives an inset of 24
    // on all four sides.
    if(((FloatingActionButton.b_2)r).this$0.k) {
      super.f(rect);
    } else if(b && q.getSizeDimension() < 0) {
      int k = (0 - q.getSizeDimension()) / 2;
      rect.set(k, k, k, k);
    } else {
      rect.set(0, 0, 0, 0);
    }
  }

  @Override
  public final void g() {

  }

  @Override
  public final void h() {
    n();
    throw null;
  }

  @Override
  public final void i(final int[] array) {

  }

  @Override
  public final void j(final float n, final float n2, final float n3) {
    // Build the state animator only once, while the view still uses the one set here
    if(q.getStateListAnimator() == this.stateAnimator) {
      StateListAnimator a = new StateListAnimator();
      // State C uses n3 as its translation, while states D, E and F use n2.
      a.addState(FloatingActionButtonImpl.C, createElevationAnimator(n, n3));
      a.addState(FloatingActionButtonImpl.D, createElevationAnimator(n, n2));
      a.addState(FloatingActionButtonImpl.E, createElevationAnimator(n, n2));
      a.addState(FloatingActionButtonImpl.F, createElevationAnimator(n, n2));
      AnimatorSet set = new AnimatorSet();
      ArrayList<Animator> list = new ArrayList<Animator>();
      float[] values = new float[1];
      values[0] = n;
      // In state G the elevation jumps to n at once, and only after that does translationZ ease to
      // 0 over 100 ms, because the set plays its animators in sequence.
      list.add(ObjectAnimator.ofFloat(q, "elevation", values).setDuration(0L));
      float[] array2 = new float[1];
      array2[0] = 0.0f;
      list.add(ObjectAnimator.ofFloat(q, View.TRANSLATION_Z, array2).setDuration(100L));
      Animator[] as;
      as = list.toArray(new Animator[0]);
      set.playSequentially(as);
      set.setInterpolator(FloatingActionButtonImpl.x);
      a.addState(FloatingActionButtonImpl.G, set);
      a.addState(FloatingActionButtonImpl.H, createElevationAnimator(0.0f, 0.0f));
      stateAnimator = a;
      q.setStateListAnimator(a);
    }
    if(shouldAnimateElevation()) {
      n();
      throw null;
    }
  }

  @Override
  public final void l() {

  }

  @Override
  public final void m() {

  }

  /**
   * Sets elevation to n at once and moves translationZ to n2 over 100 ms, both starting together,
   * with the shared interpolator x.
   */
  public final AnimatorSet createElevationAnimator(float n, float n2) {
    AnimatorSet set = new AnimatorSet();
    ObjectAnimator elevation = ObjectAnimator.ofFloat(q, "elevation", n).setDuration(0L);
    set.play(elevation).with(ObjectAnimator.ofFloat(q, View.TRANSLATION_Z, n2).setDuration(100L));
    set.setInterpolator(FloatingActionButtonImpl.x);
    return set;
  }

  /**
   * Tests the same two conditions that f uses to choose a non-zero rect.
   */
  public final boolean shouldAnimateElevation() {
    return ((FloatingActionButton.b_2)r).this$0.k || (b && q.getSizeDimension() < 0);
  }
}

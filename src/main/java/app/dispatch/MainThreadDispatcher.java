/*
 * Runs callbacks in batches using two lists that trade places on each flush, with a Handler tied
 * to the main looper.
 */
package app.dispatch;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

public final class MainThreadDispatcher extends DispatcherBase {
  public final Object lock = new Object();
  public final Runnable flushTask = new Runnable() {
    @Override
    public final void run() {
      ArrayList<Callback> tmpPending;

      // Swap the two lists under the lock so the callbacks run without holding it.
      synchronized (lock) {
        // After the swap, queued holds the callbacks gathered so far, and pending gets the list
        // that the previous flush emptied.
        ArrayList<Callback> fixedPending = MainThreadDispatcher.this.queued;
        tmpPending = MainThreadDispatcher.this.queued = pending;
        MainThreadDispatcher.this.pending = fixedPending;
      }

      int count = tmpPending.size();

      for (int i = 0; i < count; i += 1) {
        Callback callback = MainThreadDispatcher.this.queued.get(i);
        callback.onDispatched();
      }

      // Clearing here keeps this list empty for when the next swap makes it pending again.
      MainThreadDispatcher.this.queued.clear();
    }
  };

  public ArrayList<Callback> pending = new ArrayList<>();
  public ArrayList<Callback> queued = new ArrayList<>();

  public final Handler handler = new Handler(Looper.getMainLooper());
}

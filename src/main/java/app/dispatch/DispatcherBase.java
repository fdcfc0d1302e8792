/*
 * Shares one static MainThreadDispatcher and declares the callback that it runs.
 */
package app.dispatch;

public abstract class DispatcherBase {
  public static MainThreadDispatcher instance;

  public interface Callback {
    void onDispatched();
  }
}

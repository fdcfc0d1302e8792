/*
 * Declares four logging calls keyed by a tag, each carrying a LogPayload whose value field holds
 * any object.
 */
package app.logging;

public interface LogSink<INFO> {
  final class LogPayload {
    public Object value;
  }

  void logInfo(String tag, LogPayload value);
  void logEvent(String tag, INFO info, LogPayload value);
  void logError(String tag, Throwable error, LogPayload value);
  void logValue(String tag, Object info, LogPayload value);
}

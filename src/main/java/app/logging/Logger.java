/*
 * Implements every LogSink method with an empty body, so each call is discarded unless a subclass
 * overrides it.
 */
package app.logging;

public class Logger<INFO> implements LogSink<INFO> {
    @Override
    public void logInfo(String tag, LogPayload value) {
    }

    @Override
    public void logEvent(String tag, INFO info, LogPayload value) {
    }

    @Override
    public void logError(String tag, Throwable error, LogPayload value) {
    }

    @Override
    public void logValue(String tag, Object info, LogPayload value) {
    }
}

/*
 * No-op Logger whose methods all ignore their arguments, so a subclass overrides only the calls it
 * needs.
 */
package app.log;

public class BaseLogger<INFO> implements Logger<INFO> {

    @Override
    public void logMessage(String tag, LogRecord record) {
    }

    @Override
    public void logException(String tag, Throwable t, LogRecord record) {
    }

    @Override
    public void logError(String tag, Object errorCode, LogRecord record) {
    }

    @Override
    public void logWithInfo(String tag, INFO info, LogRecord record) {
    }
}

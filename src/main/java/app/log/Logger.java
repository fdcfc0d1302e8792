/*
 * Logging contract with a caller-chosen info type; every call also passes a LogRecord holding one
 * untyped value.
 */
package app.log;

public interface Logger<INFO> {
    final class LogRecord {
        public Object value;
    }

    void logMessage(String tag, LogRecord record);
    void logException(String tag, Throwable t, LogRecord record);
    void logError(String tag, Object errorCode, LogRecord record);
    void logWithInfo(String tag, INFO info, LogRecord record);
}

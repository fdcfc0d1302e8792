/*
 * Unchecked exception for startup failures, built from a message, a cause, or a message with a
 * ParseException.
 */
package startup;

import java.text.ParseException;

public class StartupException extends RuntimeException {
    public StartupException(String str) {
        super(str);
    }

    public StartupException(Throwable th) {
        super(th);
    }

    public StartupException(String str, ParseException parseException) {
        super(str, parseException);
    }
}

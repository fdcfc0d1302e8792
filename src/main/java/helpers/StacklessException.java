/*
 * Checked exception that skips capturing the stack: fillInStackTrace returns itself, so creating
 * one is cheap and its trace is empty.
 */
package helpers;

public final class StacklessException extends Exception {
    public StacklessException(String message) {
        super(message);
    }

    @Override
    public final synchronized Throwable fillInStackTrace() {
        return this;
    }
}

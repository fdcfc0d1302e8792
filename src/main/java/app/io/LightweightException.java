/*
 * Checked exception that records no stack trace, because fillInStackTrace returns itself, which
 * keeps it cheap to create.
 */
package app.io;

public final class LightweightException extends Exception
{
    public LightweightException(String message) {
        super(message);
    }

    @Override // java.lang.Throwable
    public final synchronized Throwable fillInStackTrace() {
        return this;
    }
}

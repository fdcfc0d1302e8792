/*
 * Static helpers for argument and state checks, message formatting, exception rethrowing and
 * stream reading, all stateless and callable in any order. The check methods throw unchecked
 * exceptions when a condition fails and otherwise return without effect. format fills "%s"
 * placeholders left to right, and readFully loops over short reads until it has enough bytes or
 * the stream ends.
 */
package app.util3;

import java.io.IOException;
import java.io.InputStream;

public final class Preconditions {

    public static void checkArgument(boolean expression, String error) {
        if (!expression) throw new IllegalArgumentException(error);
    }

    public static void checkNotNull(Object reference, String error) {
        if (reference == null) throw new NullPointerException(String.valueOf(error));
    }

    public static void checkState(boolean expression) {
        if (!expression) throw new IllegalStateException();
    }

    public static void checkTrue(Boolean expression) {
        // A null Boolean passes, so this throws only when the value is a non-null false.
        if (expression != null && !expression) throw new IllegalArgumentException();
    }

    public static String format(String template, Object... args) {
        int i = 0;
        int nextStart = 0;
        // Reserves about 16 characters per argument on top of the template so typical results fit
        // without the builder growing.
        StringBuilder builder = new StringBuilder(template.length() + (args.length * 16));
        while (i < args.length) {
            // Only the literal "%s" is a placeholder; any unmatched placeholders stay in the
            // output as written.
            int indexOf = template.indexOf("%s", nextStart);
            if (indexOf == -1) {
                break;
            }
            builder.append(template, nextStart, indexOf).append(args[i]);
            nextStart = indexOf + 2;
            i++;
        }
        builder.append(template.substring(nextStart));
        // Arguments left over after the placeholders run out are appended in brackets, e.g.
        // format("a%sb", 1, 2): "a" and 1 are appended, no second "%s" is found, "b" is appended,
        // then " [2]" gives "a1b [2]".
        if (i < args.length) {
            builder.append(" [").append(args[i]);
            for (i = i + 1; i < args.length; i++) {
                builder.append(", ").append(args[i]);
            }
            builder.append(']');
        }
        return builder.toString();
    }

    /**
     * Always throws: Errors and RuntimeExceptions are rethrown as they are, and checked throwables
     * are wrapped in a RuntimeException.
     */
    public static void propagate(Throwable throwable) {
        if (Error.class.isInstance(throwable)) {
            throw ((Error) Error.class.cast(throwable));
        } else if (RuntimeException.class.isInstance(throwable)) {
            throw ((RuntimeException) RuntimeException.class.cast(throwable));
        } else {
            throw new RuntimeException(throwable);
        }
    }

    // Reads until length bytes are read or the stream ends; returns the number of bytes read.
    public static int readFully(InputStream stream, byte[] bytes, int length) throws IOException {
        // Dereferences the stream only so that a null stream fails with a NullPointerException
        // before any bytes are read.
        stream.getClass();
        if (length < 0) {
            throw new IndexOutOfBoundsException("len is negative");
        }
        int total = 0;
        // A single read may return fewer bytes than asked for, so the loop keeps reading into the
        // next free offset; the total falls short of length only at end of stream.
        while (total < length) {
            int read = stream.read(bytes, total, length - total);
            if (read == -1) {
                break;
            }
            total += read;
        }
        return total;
    }
}

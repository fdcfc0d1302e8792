/*
 * Skips a given count of bytes from a ByteSource and ends early, without error, when the stream
 * runs out.
 */
package app.io;

import java.io.IOException;

import app.check.Preconditions;
import app.stream.ByteSource;

public final class SourceUtil {
    public static void skipFully(ByteSource source, long bytes) throws IOException {
        Preconditions.checkArgument(bytes >= 0);
        while (bytes > 0) {
            long read = source.skip(bytes);
            // When skip makes no progress, a single read tests for end of stream; if it returns a
            // byte, that byte counts as skipped.
            if (read <= 0) {
                if (source.read() == -1) {
                    return;
                }
                read = 1;
            }
            bytes -= read;
        }
    }
}

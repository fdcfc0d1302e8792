/*
 * Wraps a file output stream and keeps a running total of the bytes passed through it in the
 * public bytesWritten field.
 */
package app.util3;

import java.io.FileOutputStream;
import java.io.FilterOutputStream;
import java.io.IOException;

public final class CountingOutputStream extends FilterOutputStream {
    public long bytesWritten = 0L;

    @Override
    public final void write(byte[] b, int off, int len) throws IOException {
        // The count rises only after the delegate write returns, so a write that throws is not
        // counted. The whole block goes to the file in one call instead of FilterOutputStream's
        // default byte-by-byte loop.
        out.write(b, off, len);
        bytesWritten += len;
    }

    @Override
    public final void write(int b) throws IOException {
        out.write(b);
        bytesWritten++;
    }

    @Override
    public final void close() throws IOException {
        out.close();
    }

    public CountingOutputStream(FileOutputStream out) {
        super(out);
    }
}

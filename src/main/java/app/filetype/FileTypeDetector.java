/*
 * Reads the first bytes of a stream and asks a lazily created shared FileTypeMatcher to classify
 * them. The header length comes from the matcher when the detector is built. Streams that support
 * mark are rewound afterwards so the caller can still read them from the start.
 */
package app.filetype;

import java.io.IOException;
import java.io.InputStream;

import app.util3.Preconditions;

public final class FileTypeDetector {
    public static FileTypeDetector instance;
    public final FileTypeMatcher matcher;
    public int headerLength;

    public FileTypeDetector() {
        this.matcher = new FileTypeMatcher();
        this.headerLength = this.matcher.headerLength;
    }

    public static FileType detect(InputStream stream) throws IOException {
        FileTypeDetector fileTypeDetector;
        // The shared instance is created once, under the class lock, so concurrent first calls
        // cannot build two matchers.
        synchronized (FileTypeDetector.class) {
            if (instance == null) {
                instance = new FileTypeDetector();
            }
            fileTypeDetector = instance;
        }
        stream.getClass();
        byte[] bytes = new byte[fileTypeDetector.headerLength];
        int readFully;
        Preconditions.checkTrue(Boolean.TRUE);
        // Without mark support the header bytes are consumed, and the caller's stream is left
        // after them.
        if (!stream.markSupported()) {
            readFully = Preconditions.readFully(stream, bytes, bytes.length);
        } else {
            try {
                // The mark limit equals the header size, so reset stays valid after reading at
                // most that many bytes; the finally block rewinds even if the read throws.
                stream.mark(bytes.length);
                readFully = Preconditions.readFully(stream, bytes, bytes.length);
            } finally {
                stream.reset();
            }
        }
        // The matcher receives the number of bytes actually read, which is below headerLength when
        // the stream is shorter than the header.
        FileType type = fileTypeDetector.matcher.match(readFully, bytes);
        return type == FileType.UNKNOWN ? FileType.UNKNOWN : type;
    }
}

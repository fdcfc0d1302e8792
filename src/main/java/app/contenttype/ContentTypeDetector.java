/*
 * Detects a stream's content type by reading its leading bytes and matching them with x2.a_2. One
 * detector is created lazily under the class lock and shared by all static detect calls. Its
 * buffer size is taken from the matcher's a field when the detector is built.
 */
package app.contenttype;

import java.io.IOException;
import java.io.InputStream;

/**
 * 内容类型探测器。
 */
public final class ContentTypeDetector {

    /**
     * 实例。
     */
    public static ContentTypeDetector instance;

    /**
     * 签名匹配器。
     */
    public final x2.a_2 signatures;

    /**
     * 缓冲区大小。
     */
    public int bufferSize;

    /**
     * 默认创建探测器。
     */
    public ContentTypeDetector() {
        signatures = new x2.a_2();
        bufferSize = signatures.a;
    }

    /**
     * 检测类型。
     *
     * @param stream 流。
     * @return 类型。
     */
    public static ContentType detect(final InputStream stream) throws IOException {
        ContentTypeDetector detector;
        // Holding the lock over both the check and the creation keeps concurrent first callers
        // from building two instances.
        synchronized (ContentTypeDetector.class) {
            if (instance == null) {
                instance = new ContentTypeDetector();
            }
            detector = instance;
        }
        return detector.detect1(stream);
    }

    /**
     * 检测类型。
     *
     * @param stream 流。
     * @return 类型。
     */
    private ContentType detect1(final InputStream stream) throws IOException {
        // Throws NullPointerException on a null stream before anything is read.
        stream.getClass();
        byte[] bytes = new byte[bufferSize];
        x1.a_2.a(Boolean.TRUE);
        int n;
        if (stream.markSupported()) {
            // 读取头部后复位流
            try {
                // The reset in finally returns a markable stream to its start even if the read
                // throws.
                stream.mark(bufferSize);
                n = x1.a_2.g(stream, bytes, bufferSize);
            } finally {
                stream.reset();
            }
        } else {
            n = x1.a_2.g(stream, bytes, bufferSize);
        }
        ContentType contentType = signatures.a(bytes, n);
        if (contentType == ContentType.UNKNOWN) {
            return ContentType.UNKNOWN;
        } else {
            return contentType;
        }
    }

}

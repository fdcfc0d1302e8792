/*
 * Wraps a content type name in an immutable value whose text form is that name; UNKNOWN is one
 * shared instance.
 */
package app.contenttype;

/**
 * 内容类型。
 */
public final class ContentType {

    /**
     * 未知类型。
     */
    public static final ContentType UNKNOWN = new ContentType("UNKNOWN");

    /**
     * 名称。
     */
    public final String name;

    /**
     * 创建内容类型。
     *
     * @param name 名称。
     */
    public ContentType(final String name) {
        this.name = name;
    }

    @Override
    public final String toString() {
        return name;
    }

}

/*
 * A named file type value with a shared UNKNOWN constant; toString returns the name.
 */
package app.filetype;

public final class FileType {
    public static final FileType UNKNOWN = new FileType("UNKNOWN");
    public final String name;

    public FileType(String str) {
        this.name = str;
    }

    @Override
    public final String toString() {
        return this.name;
    }
}

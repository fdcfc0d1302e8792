/*
 * Static helpers that make a path into a directory and rename files, turning the plain boolean
 * results of java.io.File into IOException subclasses that name a likely cause. The two methods
 * share no state and report failure only by throwing.
 */
package app.file;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public final class FileUtils {
    public static void ensureDirectory(File f) throws DirectoryCreateException {
        if (f.exists()) {
            if (f.isDirectory()) {
                return;
            }
            // A regular file in the way is deleted so the directory can replace it; if deletion
            // fails, the cause is FileExistsException.
            if (!f.delete()) {
                throw new DirectoryCreateException(f.getAbsolutePath(),
                        new FileExistsException(f.getAbsolutePath()));
            }
        }
        boolean created = f.mkdirs();

        // mkdirs also fails when the directory already exists.
        if (!created) {
            // Even after a false result, the method returns normally as long as the path is now a
            // directory.
            if (!f.isDirectory()) {
                throw new DirectoryCreateException(f.getAbsolutePath());
            }
        }
    }

    public static void renameFile(File from, File to) throws RenameException {
        // Remove any existing destination before renaming.
        to.delete();
        if (from.renameTo(to)) {
            return;
        }

        // There was an error, try to report it
        IOException failure = null;
        // The cause is picked in this order: destination still present, source parent missing,
        // source missing; if none matches, it stays null.
        if (to.exists()) {
            failure = new FileExistsException(to.getAbsolutePath());
        } else {
            if (!from.getAbsoluteFile().getParentFile().exists()) {
                failure = new MissingParentException(from.getAbsolutePath());
            } else if (!from.exists()) {
                failure = new FileNotFoundException(from.getAbsolutePath());
            }
        }
        // Always reached on failure, so the generic message is paired with whatever specific cause
        // was found.
        throw new RenameException("Unknown error renaming "
                +from.getAbsolutePath()+" to "+to.getAbsolutePath(), failure);
    }

    public static final class DirectoryCreateException extends IOException {

        public DirectoryCreateException(String fname) {
            super(fname);
        }

        public DirectoryCreateException(String fname, FileExistsException cause) {
            super(fname);
            this.initCause(cause);
        }
    }

    public static final class MissingParentException extends FileNotFoundException {

        public MissingParentException(String fname) {
            super(fname);
        }
    }

    public static final class RenameException extends IOException {

        public RenameException(String s, IOException cause) {
            super(s);
            this.initCause(cause);
        }
    }

    public static final class FileExistsException extends IOException {
        public FileExistsException(String destination) {
            super(destination);
        }
    }
}

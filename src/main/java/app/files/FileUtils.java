package app.files;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

// Wrappers to make sure file operations work

public final class FileUtils {
    public static final class SourceNotFoundException extends FileNotFoundException {
        public SourceNotFoundException(final String message) {
            super(message);
        }
    }

    public static final class DeleteException extends IOException {
        public DeleteException(final String message) {
            super(message);
        }
    }

    public static final class MkdirException extends IOException {
        public MkdirException(final String message) {
            super(message);
        }

        public MkdirException(final String message, final DeleteException exception) {
            this(message);
            initCause(exception);
        }
    }

    /**
     * Make a directory if needed. Will remove an existing non-directory file with that name first.
     * @param dir the desired directory to ensure exists
     * @throws MkdirException if the directory could not be created, containing the cause of the failure
     */
    public static void ensureDirectory(final File dir) throws MkdirException {
        if(dir.exists()) {
            if(dir.isDirectory()) {
                return;
            }
            else if(!dir.delete()) {
                throw new MkdirException(dir.getAbsolutePath(), new DeleteException(dir.getAbsolutePath()));
            }
            // the file was deleted, so create the directory below
        }
        if(!dir.mkdirs() && !dir.isDirectory()) {
            throw new MkdirException(dir.getAbsolutePath());
        }
    }

    public static final class RenameException extends IOException {
        public RenameException(final String message, final IOException cause) {
            super(message);
            initCause(cause);
        }
    }

    /**
     * Rename or move a 'source' file to a 'target' name or directory. Will replace existing matching 'target' files
     * @param source file to move
     * @param target where to move the file to
     * @throws RenameException if the operation could not complete
     */
    public static void renameFile(final File source, final File target) throws RenameException {
        if(source == null) {
            throw new NullPointerException();
        }

        target.delete();

        if(source.renameTo(target)) {
            return;
        }

        // Get the relevant IOException
        IOException e = null;
        if(target.exists()) {
            e = new DeleteException(target.getAbsolutePath());
        }
        else if(source.getAbsoluteFile().getParentFile().exists()) {
            if(!source.exists()) {
                e = new FileNotFoundException(source.getAbsolutePath());
            }
        }
        else {
            e = new SourceNotFoundException(source.getAbsolutePath());
        }

        throw new RenameException("Unknown error renaming " + source.getAbsolutePath() +
                                        " to " + target.getAbsolutePath(), e);
    }
}

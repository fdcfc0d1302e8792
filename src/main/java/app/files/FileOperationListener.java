/*
 * Declares three callbacks reporting a ready directory, a renamed file and a deleted file.
 */
package app.files;

import java.io.File;

/**
 * Callbacks for file operations.
 */
public interface FileOperationListener {
    void onDirectoryReady(File dir);

    void onFileRenamed(File newName);

    void onFileDeleted(File file);
}

/*
 * Receives the file involved when a directory, rename or delete step fails.
 */
package app.file;

import java.io.File;

public interface FileOpCallback {
    void onDirectoryFailure(File file);
    void onRenameFailure(File file);
    void onDeleteFailure(File file);
}

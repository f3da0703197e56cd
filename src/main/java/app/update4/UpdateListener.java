/*
 * Base for update callbacks; all three methods are empty defaults, so subclasses override only
 * what they need.
 */
package app.update4;

import app.file.FileUriMapper;

public abstract class UpdateListener {
    public void onStatusChanged(int status) {}

    public void onProgress(int progress) {}

    public void onFileReady(int status, FileUriMapper fileUriMapper) {}
}

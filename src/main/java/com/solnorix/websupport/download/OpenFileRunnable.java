/*
 * Opens a downloaded file with the MIME type derived from its fileType; OpenFileTask posts it to
 * the UI thread once the file is known to exist.
 */
package com.solnorix.websupport.download;

import app.download.FileUtils2;

import android.webkit.MimeTypeMap;

public class OpenFileRunnable implements Runnable {

    private final OpenFileTask openFileTask;
    private final FileApi.FileParam param;

    public OpenFileRunnable(OpenFileTask openFileTask, FileApi.FileParam fileParam) {
        this.openFileTask = openFileTask;
        this.param = fileParam;
    }

    @Override
    public void run() {
        String fileType = param.fileType;
        // Keeps the text after the first dot: ".pdf" gives "pdf", and "pdf" (no dot, index -1, so
        // substring from 0) also gives "pdf".
        String type = fileType.substring(fileType.indexOf(".") + 1);
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(type);
        FileUtils2.openFile(FileUtils2.getDownloadPath(param.fileName), mimeType);
    }
}

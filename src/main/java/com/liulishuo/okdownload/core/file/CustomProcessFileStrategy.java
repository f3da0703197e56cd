package com.liulishuo.okdownload.core.file;

/**
 * The process file strategy that MBDownloader hands to OkDownload; it keeps OkDownload's own
 * output streams and file locking.
 */
public class CustomProcessFileStrategy extends ProcessFileStrategy {

    public CustomProcessFileStrategy() {
        super();
    }
}

/*
 * Adds nothing to androidx FileProvider; all behaviour is inherited.
 */
package com.solnorix.downloader1;

import androidx.core.content.FileProvider;

public class DownloadFileProvider extends FileProvider {
}

/*
 * Declares conversions between File and Uri, and a save that takes a name and a file.
 */
package app.file;

import android.net.Uri;

import java.io.File;

public interface FileUriMapper {
    void save(String fileName, File file);

    Uri toUri(File file);

    File toFile(Uri uri);
}

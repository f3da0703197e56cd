/*
 * Extracts each entry of the zip at zipPath into an existing destination folder and makes
 * subfolders as needed. It returns false at the first entry that resolves outside the folder,
 * needs a folder it cannot create, or hits an IOException. Files already written stay on disk.
 */
package download;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Unpacks a downloaded zip package into a folder (which must exist); entries that would land outside it
 * fail the extraction.
 */
public class ZipExtractor {

    public static final String TAG = "ZipExtractor";

    private final String zipPath;

    public ZipExtractor(String zipPath) {
        this.zipPath = zipPath;
    }

    public boolean extract(String destDir) {
        File dir = new File(destDir);
        try (ZipFile zip = new ZipFile(zipPath)) {
            // The trailing separator stops a sibling folder from passing the prefix check: with
            // root /data/pkg/, the entry ../pkg2/a resolves to /data/pkg2/a and is rejected. An
            // entry that resolves to the folder itself is rejected too.
            String root = dir.getCanonicalPath() + File.separator;
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File out = new File(dir, entry.getName());
                // Canonical paths resolve .. and symbolic links, so an escaping entry is caught
                // before anything is written for it.
                if (!out.getCanonicalPath().startsWith(root)) {
                    Log.w(TAG, "entry outside the target folder: " + entry.getName());
                    return false;
                }
                if (entry.isDirectory()) {
                    // An existing folder is reused, and a failed mkdirs fails the whole
                    // extraction.
                    if (!out.isDirectory() && !out.mkdirs()) {
                        return false;
                    }
                    continue;
                }
                File parent = out.getParentFile();
                // A zip may list files without entries for their folders, so the parents are
                // created here.
                if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
                    return false;
                }
                try (InputStream in = zip.getInputStream(entry); OutputStream os = new FileOutputStream(out)) {
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) > 0) {
                        os.write(buf, 0, n);
                    }
                }
            }
            return true;
        } catch (IOException e) {
            Log.w(TAG, "cannot extract " + zipPath, e);
            return false;
        }
    }
}

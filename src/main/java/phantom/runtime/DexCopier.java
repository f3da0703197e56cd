/*
 * Extracts the dex files stored under assets/dynamic_dex/ in a zip into one flat output directory.
 * Entries are filtered one by one, reduced to their base file name and copied. An IOException
 * anywhere is logged and reported, the output directory is deleted, and the error is rethrown as
 * CopyDynamicDexException. The zip is closed in the finally block.
 */
package phantom.runtime;

import com.solnorix.phantom.library.pm.CopyDynamicDexException;

import app.report.PhantomReporter;
import ud.FileUtils2;
import ud.Logger2;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Copies dynamic dex files from the supplied zip file
 */
public final class DexCopier {

    /**
     * Copies the dynamic dex entries of a zip file into an output directory
     *
     * @param zipFile   the zip file.
     * @param outputDir the output directory.
     * @throws CopyDynamicDexException if anything goes wrong during copying
     */
    public static void copyDynamicDex(File zipFile, File outputDir)
            throws CopyDynamicDexException {

        ZipFile zip = null;
        try {
            zip = new ZipFile(zipFile);
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                String entryName = entry.getName();
                // Names containing "../" are skipped so no entry can point outside the output
                // directory.
                if (entryName.contains("../")) {
                    // 压缩包内携带路径，不符合我们的要求
                    continue;
                }

                if (entry.isDirectory()) {
                    // 我们不需要文件夹
                    continue;
                }

                // This is a substring test, so "lib/assets/dynamic_dex/a.dex" passes as well as
                // "assets/dynamic_dex/a.dex".
                if (!entryName.contains("assets/dynamic_dex/")) {
                    //Not a dynamic dex file
                    continue;
                }

                if (entryName.endsWith(".dex")) {
                    // Only the name after the last slash is kept, so "assets/dynamic_dex/x/b.dex"
                    // is written as outputDir/b.dex, and entries that share a base name land on
                    // the same file.
                    int index = entryName.lastIndexOf('/');
                    if (index != -1) {
                        entryName = entryName.substring(index + 1);
                    }

                    File file = new File(outputDir, entryName);
                    Logger2.log("copy dynamic_dex from %s to %s", entry.getName(), file);

                    InputStream is = zip.getInputStream(entry);
                    FileUtils2.copyToFile(is, file);
                }
            }
        } catch (IOException e) {
            Logger2.logError(e, "copy dynamic_dex error");

            HashMap<String, Object> map = new HashMap<>(1);
            map.put("exceptions", e.getMessage());
            PhantomReporter.reportOutcomeByAction("phantom_copy_dynamic_dex", false, zipFile.getName(), map);

            // The whole output directory is removed so no partial copy is left behind.
            FileUtils2.delete(outputDir);

            throw new CopyDynamicDexException("copy dynamic_dex error", e);
        } finally {
            FileUtils2.closeQuietly(zip);
        }
    }
}

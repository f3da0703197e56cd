/*
 * Tests PackReader's self check against a temporary folder that is filled in step by step: no
 * folder, then no manifest, then a manifest whose modified file is absent, then a complete pack.
 * Each step uses a fresh reader run through open, parse and selfCheck in that order.
 */
package app.brivabex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.download.DownloadResult;

/** The self check of an extracted diff package: its manifest must be there and every file it adds or modifies. */
@RunWith(RobolectricTestRunner.class)
public class PackReaderTest {

    private static void write(File file, String text) throws IOException {
        // Creates parent folders so that nested paths such as js/new.js can be written.
        file.getParentFile().mkdirs();
        try (FileWriter w = new FileWriter(file)) {
            w.write(text);
        }
    }

    private static DownloadResult check(PackReader pack) {
        pack.open();
        pack.parse();
        return pack.selfCheck();
    }

    @Test
    public void acceptsOnlyAPackHoldingEveryFileItsManifestCopies() throws IOException {
        File dir = Files.createTempDirectory("pack").toFile();
        assertFalse(check(new PackReader(new File(dir, "none").getPath())).success);
        assertEquals("manifest missing", check(new PackReader(dir.getPath())).message);

        // old.js is only listed for deletion and is never written, so the check must not require
        // deleted files.
        write(new File(dir, "manifest.json"), "{\"deleteFiles\":[\"old.js\"],\"addFiles\":[\"js/new.js\"],\"modifyFiles\":[\"index.js\"]}");
        write(new File(dir, "js/new.js"), "a");
        PackReader pack = new PackReader(dir.getPath());
        DownloadResult result = check(pack);
        assertFalse(result.success);
        // js/new.js exists, so index.js is the only file missing, reported as "file missing:"
        // followed by the manifest path.
        assertEquals("file missing:index.js", result.message);

        write(new File(dir, "index.js"), "b");
        pack = new PackReader(dir.getPath());
        assertTrue(check(pack).success);
        assertEquals("old.js", pack.readManifest().deleteFiles.get(0));
    }
}

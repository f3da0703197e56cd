/*
 * Builds a minimal plugin APK, a zip holding only assets/_dependencies with one group:name:version
 * per line. It parses the APK with DependencyParser and checks the result with DependencyChecker
 * against a host map keyed by group:name. The check passes while each host version is at least the
 * plugin's, and fails once one is lower.
 */
package dependency.check;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import dependency.Dependency;

/** A plugin APK's built-against libraries checked against the host's before it is installed. */
@RunWith(RobolectricTestRunner.class)
public class DependencyCheckerTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void hostMustHaveAtLeastThePluginsVersions() throws Exception {
        File apk = tmp.newFile("plugin.apk");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("assets/_dependencies"));
            // com.a:log has version "unspecified" and is absent from the host map, yet the first
            // check still passes.
            zip.write("com.a:net:1.2.0\ncom.a:log:unspecified\ncom.a:ui:2.0.0\n".getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        Map<String, Dependency> host = new HashMap<>();
        // The host's net 1.3.0 is above the plugin's 1.2.0, and ui 2.0.0 is equal, so the first
        // check passes.
        host.put("com.a:net", new Dependency("com.a", "net", "1.3.0"));
        host.put("com.a:ui", new Dependency("com.a", "ui", "2.0.0"));

        DependencyChecker checker = new DependencyChecker();
        assertTrue(checker.check(DependencyParser.parse(apk), host));

        // Lowering net to 1.1.9, below the plugin's 1.2.0, is enough to fail the check; the APK is
        // parsed again and is unchanged.
        host.put("com.a:net", new Dependency("com.a", "net", "1.1.9"));
        assertFalse(checker.check(DependencyParser.parse(apk), host));
    }
}

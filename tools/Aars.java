/*
 * Turns Maven-resolved AAR files into class-path folders and one aapt run: main unpacks the main
 * and test AAR folders through explode, which uses unzipAar, unzipJar and rewrite, then builds the
 * aapt command from the res folders and package names that explode collected. Only the main pass
 * collects these; the test pass passes null for both and skips any AAR whose file name is also in
 * the main folder. Each AAR's extraction is cached by a .done stamp. A nonzero aapt exit fails the
 * build with IllegalStateException.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Build helper, run by Maven in generate-sources: Maven resolves AARs but puts none on a class path.
 * It unzips each AAR's classes.jar and libs/*.jar into target/classes (test AARs into target/test-classes),
 * copies each AAR's res/ with the rewrites that Debian's aapt (v1) needs, and runs aapt over src/main/res and
 * those res folders: R for com.lorvonix.app_crm, for each AAR package that has resources and for each package
 * in tools/r-packages.txt, all with the same ids, and target/app.ap_ for Robolectric.
 * Usage: java tools/Aars.java BASEDIR AAPT FRAMEWORK_RES_APK
 */
public class Aars {
    public static void main(String[] args) throws Exception {
        Path base = Paths.get(args[0]);
        Path target = base.resolve("target");
        List<Path> resDirs = new ArrayList<>();
        Set<String> packages = new TreeSet<>();
        explode(target.resolve("aars/main"), target.resolve("classes"), target.resolve("aar-exploded"), resDirs, packages, null);
        // Null resDirs and packages make explode stop after unpacking, so test AARs add classes
        // but no resources or R packages.
        explode(target.resolve("aars/test"), target.resolve("test-classes"), target.resolve("aar-exploded-test"), null, null, target.resolve("aars/main"));
        for (String line : Files.readAllLines(base.resolve("tools/r-packages.txt"))) {
            if (!line.isBlank() && !line.startsWith("#")) packages.add(line.trim());
        }
        packages.remove("com.lorvonix.app_crm");
        // R classes that stand in the sources as files keep their own ids.
        packages.removeIf(pk -> Files.exists(base.resolve("src/main/java/" + pk.replace('.', '/') + "/R.java")));
        Path rDir = target.resolve("generated-sources/r");
        // Wiped each run so R files for packages no longer listed do not linger in the generated
        // sources.
        deleteTree(rDir);
        Files.createDirectories(rDir);
        // -f overwrites existing output, -m writes each R.java under its package folders in -J,
        // and --auto-add-overlay lets a later -S folder add resources that earlier ones lack.
        List<String> cmd = new ArrayList<>(List.of(args[1], "package", "-f", "-m", "--auto-add-overlay",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(), "-I", args[2]));
        Path ownRes = base.resolve("src/main/res");
        // With several -S folders, aapt gives earlier ones precedence, so the app's own resources,
        // added first, win over any AAR's.
        if (Files.isDirectory(ownRes)) cmd.addAll(List.of("-S", ownRes.toString()));
        for (Path r : resDirs) cmd.addAll(List.of("-S", r.toString()));
        Path assets = base.resolve("src/main/assets");
        if (Files.isDirectory(assets)) cmd.addAll(List.of("-A", assets.toString()));
        // packages is a TreeSet, so the colon-joined list is sorted and identical from run to run.
        cmd.addAll(List.of("-J", rDir.toString(), "--extra-packages", String.join(":", packages),
                "-F", target.resolve("app.ap_").toString()));
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        int rc = p.waitFor();
        if (rc != 0) throw new IllegalStateException("aapt failed: " + rc);
    }

    static void explode(Path aars, Path classes, Path out, List<Path> resDirs, Set<String> packages, Path skip) throws IOException {
        // A missing folder, such as one with no test AARs, adds nothing.
        if (!Files.isDirectory(aars)) return;
        Files.createDirectories(classes);
        List<Path> list;
        try (Stream<Path> s = Files.list(aars)) {
            list = s.filter(f -> f.toString().endsWith(".aar"))
                    .filter(f -> skip == null || !Files.exists(skip.resolve(f.getFileName()))).sorted().collect(Collectors.toList());
        }
        for (Path aar : list) {
            String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
            Path dir = out.resolve(name);
            Path stamp = dir.resolve(".done");
            // The stamp is written only after unzipAar returns, so an interrupted extraction is
            // redone from an emptied folder on the next run.
            if (!Files.exists(stamp)) {
                deleteTree(dir);
                Files.createDirectories(dir);
                unzipAar(aar, dir, classes);
                Files.writeString(stamp, "");
            }
            if (resDirs == null) continue;
            Path rtxt = dir.resolve("R.txt");
            Path manifest = dir.resolve("AndroidManifest.xml");
            // An absent or empty R.txt means the AAR declares no resources, so its package gets no
            // R class.
            boolean hasR = Files.exists(rtxt) && Files.size(rtxt) > 0;
            if (hasR && Files.exists(manifest)) {
                Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
                if (m.find()) packages.add(m.group(1));
            }
            // The old Support Library's resources clash with AndroidX's; its R takes AndroidX's names and ids.
            Path res = dir.resolve("res");
            if (Files.isDirectory(res) && !isSupport(manifest)) resDirs.add(res);
        }
    }

    static boolean isSupport(Path manifest) throws IOException {
        if (!Files.exists(manifest)) return false;
        String m = Files.readString(manifest);
        // A prefix match, so android.support.v4 and android.arch.lifecycle both count.
        return m.contains("package=\"android.support") || m.contains("package=\"android.arch");
    }

    static void unzipAar(Path aar, Path dir, Path classes) throws IOException {
        try (ZipInputStream zin = new ZipInputStream(Files.newInputStream(aar))) {
            for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
                String n = e.getName();
                if (e.isDirectory()) continue;
                byte[] data = zin.readAllBytes();
                // Every jar unpacks into the same classes folder, so a later jar's file of the
                // same name overwrites an earlier one's.
                if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                    unzipJar(data, classes);
                } else if (n.equals("R.txt") || n.equals("AndroidManifest.xml")) {
                    write(dir.resolve(n), data);
                } else if (n.startsWith("res/")) {
                    // The second path segment: res/values-v31/values.xml gives values-v31.
                    String folder = n.split("/")[1];
                    // Drops folders qualified for API 30 to 99: values-v31 is skipped, while
                    // values-v21 and values-v300 are kept, since \b fails when a third digit
                    // follows.
                    if (Pattern.compile("-v(3[0-9]|[4-9][0-9])\\b").matcher(folder).find()) continue;
                    if (n.endsWith(".xml")) data = rewrite(new String(data, StandardCharsets.UTF_8), folder.startsWith("layout")).getBytes(StandardCharsets.UTF_8);
                    write(dir.resolve(n), data);
                }
            }
        }
    }

    /** What aapt v1 can't read in newer AAR resources. */
    static String rewrite(String xml, boolean layout) {
        // Only the opening tag changes; the closing /> stays, so the element remains well formed.
        xml = xml.replaceAll("<id\\s+name=", "<item type=\"id\" name=");
        xml = xml.replaceAll("<macro\\b[^>]*?(/>|>[^<]*</macro>)", "");
        // This and the next line strip format from attrs in the android namespace, in either
        // attribute order.
        xml = xml.replaceAll("(<attr name=\"android:[^\"]+\")\\s+format=\"[^\"]*\"", "$1");
        xml = xml.replaceAll("<attr\\s+format=\"[^\"]*\"\\s+(name=\"android:[^\"]+\")", "<attr $1");
        // lStar is removed in all three forms: a styleable declaration, a style item and a layout
        // attribute.
        xml = xml.replaceAll("\\s*<attr name=\"android:lStar\"\\s*/>", "");
        xml = xml.replaceAll("\\s*<item name=\"android:lStar\">[^<]*</item>", "");
        xml = xml.replaceAll("\\s+android:lStar=\"[^\"]*\"", "");
        // Within each declare-styleable block, only the first attr of each name is kept; text
        // outside the blocks is copied unchanged by appendTail.
        Matcher ds = Pattern.compile("(?s)<declare-styleable\\b.*?</declare-styleable>").matcher(xml);
        StringBuilder sb = new StringBuilder();
        while (ds.find()) {
            Set<String> seen = new HashSet<>();
            Matcher a = Pattern.compile("\\s*<attr name=\"([^\"]+)\"[^>]*?(/>|>.*?</attr>)", Pattern.DOTALL).matcher(ds.group());
            StringBuilder block = new StringBuilder();
            while (a.find()) a.appendReplacement(block, seen.add(a.group(1)) ? Matcher.quoteReplacement(a.group()) : "");
            a.appendTail(block);
            ds.appendReplacement(sb, Matcher.quoteReplacement(block.toString()));
        }
        ds.appendTail(sb);
        xml = sb.toString();
        // Turns every @id/ reference into @+id/, so aapt creates the id even where nothing else
        // defines it; @android:id/ does not match.
        if (layout) xml = xml.replaceAll("@id/", "@+id/");
        return xml;
    }

    static void unzipJar(byte[] jar, Path classes) throws IOException {
        try (ZipInputStream zin = new ZipInputStream(new ByteArrayInputStream(jar))) {
            for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
                // META-INF is skipped, so jar manifests and signature files stay out of the class
                // folder.
                if (e.isDirectory() || e.getName().startsWith("META-INF/")) continue;
                write(classes.resolve(e.getName()), zin.readAllBytes());
            }
        }
    }

    static void write(Path p, byte[] data) throws IOException {
        Files.createDirectories(p.getParent());
        Files.write(p, data);
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            // Reverse order lists children before their parents, so each folder is empty by the
            // time it is deleted.
            for (Path f : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(f);
        }
    }
}

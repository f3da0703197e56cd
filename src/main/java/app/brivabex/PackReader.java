package app.brivabex;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

import app.download.DownloadResult;

/**
 * Reads an extracted diff package: a folder holding the files to add or replace, by their paths in
 * the version folder, and manifest.json listing what to delete, add and modify (DiffManifest).
 * open, parse and selfCheck run in that order; readManifest gives what parse read.
 */
public class PackReader {

    public static final String MANIFEST = "manifest.json";

    public final File dir;
    public boolean opened;
    public DiffManifest manifest;

    public PackReader(String path) {
        this.dir = new File(path);
    }

    public void open() {
        opened = dir.isDirectory();
    }

    public void parse() {
        File file = new File(dir, MANIFEST);
        if (!opened || !file.isFile()) {
            return;
        }
        try (Reader reader = new InputStreamReader(new FileInputStream(file), "UTF-8")) {
            manifest = new Gson().fromJson(reader, DiffManifest.class);
        } catch (Exception e) {
            manifest = null;
        }
    }

    /**
     * The pack is usable when its folder and manifest were read and every file the manifest adds
     * or modifies is in the pack.
     */
    public DownloadResult selfCheck() {
        if (!opened) {
            return DownloadResult.failure("pack dir not exists");
        }
        if (manifest == null) {
            return DownloadResult.failure("manifest missing");
        }
        for (String path : filesToCopy(manifest)) {
            if (!new File(dir, path).isFile()) {
                return DownloadResult.failure("file missing:" + path);
            }
        }
        return DownloadResult.success();
    }

    public DiffManifest readManifest() {
        return manifest;
    }

    /** The files the pack carries: the added ones, then the modified ones. */
    public static List<String> filesToCopy(DiffManifest manifest) {
        List<String> files = new ArrayList<>();
        if (manifest.addFiles != null) {
            files.addAll(manifest.addFiles);
        }
        if (manifest.modifyFiles != null) {
            files.addAll(manifest.modifyFiles);
        }
        return files;
    }
}

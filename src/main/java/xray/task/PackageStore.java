/*
 * Builds a FileList for one package by walking a device folder or an asset folder recursively and
 * hashing each file as it is found. The new list is assigned to fileList only at the end of load.
 * A read failure stops the walk, and the files found before it stay in the list.
 */
package xray.task;

import android.content.res.AssetManager;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.ArrayList;

import app.base.AppContext2;
import app.base.Logger;
import xray.model.FileList;

/**
 * The files of one installed package: a version folder on the device, or (inAssets) the preset
 * package's folder in the app's assets. load() lists every file under it, by its path relative to
 * the folder and its md5, into fileList.
 */
public class PackageStore {
    public static final String TAG = "PackageStore";

    public final String path;
    public final boolean inAssets;
    public FileList fileList;

    public PackageStore(String path, boolean inAssets) {
        this.path = path;
        this.inAssets = inAssets;
    }

    public void load() {
        FileList list = new FileList();
        list.files = new ArrayList<>();
        // A null or empty path gives an empty, non-null list without touching storage.
        if (TextUtils.isEmpty(path)) {
            fileList = list;
            return;
        }
        try {
            if (inAssets) {
                listAssets(AppContext2.get().getAssets(), path, "", list);
            } else {
                listDir(new File(path), "", list);
            }
        } catch (IOException e) {
            Logger.error(TAG, path + " list files: " + e);
        }
        fileList = list;
    }

    private static void listDir(File dir, String prefix, FileList list) throws IOException {
        File[] children = dir.listFiles();
        // listFiles gives null when dir is not a readable folder, so that branch adds nothing.
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                // The prefix grows by each folder name plus a slash, so a file at sub/a.js below
                // path is recorded as sub/a.js.
                listDir(child, prefix + child.getName() + "/", list);
            } else {
                try (InputStream in = new FileInputStream(child)) {
                    add(list, prefix + child.getName(), in);
                }
            }
        }
    }

    /** An asset path with no children is a file (AssetManager lists no folders apart). */
    private static void listAssets(AssetManager am, String dir, String prefix, FileList list) throws IOException {
        String[] children = am.list(dir);
        if (children == null) {
            return;
        }
        for (String name : children) {
            // Asset paths are joined with a slash; with dir "pkg" and name "js", child is
            // "pkg/js".
            String child = dir + "/" + name;
            String[] grandChildren = am.list(child);
            // A child counts as a folder only when it lists children; anything else is opened as a
            // file.
            if (grandChildren != null && grandChildren.length > 0) {
                listAssets(am, child, prefix + name + "/", list);
            } else {
                try (InputStream in = am.open(child)) {
                    add(list, prefix + name, in);
                }
            }
        }
    }

    private static void add(FileList list, String path, InputStream in) throws IOException {
        FileList.FileEntry entry = new FileList.FileEntry();
        entry.path = path;
        entry.md5 = md5(in);
        list.files.add(entry);
    }

    private static String md5(InputStream in) throws IOException {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buf = new byte[8192];
            int n;
            // read gives -1 at the end of the stream, and the > 0 test also stops on a zero-length
            // read.
            while ((n = in.read(buf)) > 0) {
                digest.update(buf, 0, n);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest()) {
                // Each digest byte becomes two lowercase hex digits, so the 16-byte MD5 gives 32
                // characters, and byte 0x0a becomes "0a".
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            // The checked exception is rewrapped so callers deal with IOException alone.
            throw new IOException(e);
        }
    }
}

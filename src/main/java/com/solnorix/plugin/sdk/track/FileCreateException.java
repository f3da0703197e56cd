package com.solnorix.plugin.sdk.track;

/** A plugin file or folder could not be made; the path and whether it was to be a file. */
public class FileCreateException extends Exception {

    public final String path;
    public final boolean isFile;

    public FileCreateException(String path, boolean isFile) {
        super("cannot create " + (isFile ? "file " : "dir ") + path);
        this.path = path;
        this.isFile = isFile;
    }
}

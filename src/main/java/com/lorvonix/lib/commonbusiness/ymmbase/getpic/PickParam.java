/*
 * Immutable set of pick options, built with Builder and read by PickPicActivity. from picks the
 * camera or the album; any other value, including the default 0, gives a chooser offering both. A
 * count above 1 allows multiple selection and caps how many album files are copied, and 0 or less
 * means no cap. isCrop crops only when exactly one file comes back, to width x height when both
 * are above 0.
 */
package com.lorvonix.lib.commonbusiness.ymmbase.getpic;

/**
 * What a pick asks for: the size bound (width, height) and byte limit the caller compresses to,
 * whether to crop a single picture to width x height, how many files, the source (from: camera,
 * album, or 0 for either), the camera file's name, the file type filter ("image", "video",
 * "image_video") and the package whose file provider shares the camera file.
 */
public class PickParam {
    /**
     * Values of from; the activity also reports one of them to the receiver to say where the files
     * came from.
     */
    public static final int FROM_CAMERA = 1;
    public static final int FROM_ALBUM = 2;

    private final int width;
    private final int height;
    private final int topSizeInByte;
    private final boolean isCrop;
    private final int count;
    private final int from;
    private final String fileName;
    private final String filterFileType;
    private final String packageName;

    private PickParam(Builder b) {
        width = b.width;
        height = b.height;
        topSizeInByte = b.topSizeInByte;
        isCrop = b.isCrop;
        count = b.count;
        from = b.from;
        fileName = b.fileName;
        filterFileType = b.filterFileType;
        packageName = b.packageName;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getTopSizeInByte() {
        return topSizeInByte;
    }

    public boolean isCrop() {
        return isCrop;
    }

    public int getCount() {
        return count;
    }

    public int getFrom() {
        return from;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFilterFileType() {
        return filterFileType;
    }

    public String getPackageName() {
        return packageName;
    }

    public static class Builder {
        private int width;
        private int height;
        private int topSizeInByte;
        private boolean isCrop;
        private int count = 1;
        private int from;
        /**
         * When null or empty, the activity names the camera file pick_<millis>.jpg in the cache
         * directory.
         */
        private String fileName;
        private String filterFileType = "image";
        /**
         * Only the one-argument constructor sets this. When it is empty, the activity uses its own
         * package, and the file provider authority is the package name plus ".fileprovider".
         */
        private String packageName;

        public Builder() {
        }

        public Builder(String packageName) {
            this.packageName = packageName;
        }

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public Builder setTopSizeInByte(int topSizeInByte) {
            this.topSizeInByte = topSizeInByte;
            return this;
        }

        public Builder setIsCrop(boolean isCrop) {
            this.isCrop = isCrop;
            return this;
        }

        public Builder setCount(int count) {
            this.count = count;
            return this;
        }

        public Builder setFrom(int from) {
            this.from = from;
            return this;
        }

        public Builder setFileName(String fileName) {
            this.fileName = fileName;
            return this;
        }

        public Builder setFilterFileType(String filterFileType) {
            this.filterFileType = filterFileType;
            return this;
        }

        public PickParam createPickParam() {
            return new PickParam(this);
        }
    }
}

/*
 * Holds a read-only set of options for a pick session: album selection count, target width and
 * height, cropping, image and file size limits, video length bounds, a business tag, which capture
 * and pick sources to offer, which file MIME types to accept, and upload, delete and edit
 * switches. Callers fill a Builder through chained setters and call build(), which passes every
 * value to the constructor. The constructor is the only place where a null or empty source or MIME
 * list is replaced with defaults, so readers of an instance never see either list as null.
 */
package com.lorvonix.capture.selector;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorvonix.capture.selector.manager.SelectType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Every field is public final and set once in the constructor, so an instance does not change
 * after build(); the getters only return the fields.
 */
public class SelectPickParam implements Serializable {
    /*
     *  最大选择数量
     */
    public final int albumSelectMaxNum;
    /*
     * 宽高
     *
     */
    public final int width;
    /**
     * Paired with width; both are stored exactly as given, with no check here for zero or negative
     * values.
     */
    public final int height;

    /*
     * 裁剪
     */
    public final boolean isCrop;

    /*
     * 图片大小上限（字节）
     */
    public final int topSizeInByte;

    /*
     * 视频录制时间
     */
    public final int takeVideoLimit;

    /**
     * Lower bound matching takeVideoLimit; nothing here checks that it stays at or below the upper
     * bound.
     */
    public final int takeVideoMinLimit;
    /**
     * 是否显示查看原图，默认不显示
     */
    public final boolean orignal;

    /**
     * 文件限制大小
     */
    public final int fileLimitSize;

    /**
     * 其他业务标记
     */
    public final String bizType;

    /**
     * 拍照，相册资源，视频资源，文件资源类型
     */
    @NonNull
    public final List<SelectType> selectTypes;

    /**
     * 在文件选择类型情况下，可选文件类型
     */
    @NonNull
    public final List<String> selectMimeTypes;

    /**
     * 选中图片后，是否忽略上传
     */
    public final boolean ignoreUpload;

    /**
     * 是否删除本地文件
     */
    public final boolean isDeleteLocalFile;

    /**
     * 是否图片编辑
     */
    public final boolean edit;

    public boolean isEdit() {
        return edit;
    }

    public int getAlbumSelectMaxNum() {
        return albumSelectMaxNum;
    }

    public int getTopSizeInByte() {
        return topSizeInByte;
    }

    public boolean isCrop() {
        return isCrop;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getTakeVideoLimit() {
        return takeVideoLimit;
    }

    public int getTakeVideoMinLimit() {
        return takeVideoMinLimit;
    }

    public boolean isShowOrignal() {
        return orignal;
    }

    public int getFileLimitSize() {
        return fileLimitSize;
    }

    public String getBizType() {
        return bizType;
    }

    /**
     * Never null, because the constructor substitutes the four-source default list when it gets
     * null or an empty list.
     */
    @NonNull
    public List<SelectType> getSelectType() {
        return selectTypes;
    }

    /**
     * Never null, for the same reason: null or empty input is replaced by the ten default MIME
     * entries.
     */
    @NonNull
    public List<String> getMimeTypes() {
        return selectMimeTypes;
    }

    public boolean isIgnoreUpload() {
        return ignoreUpload;
    }

    public boolean isDeleteLocalFile() {
        return isDeleteLocalFile;
    }

    /**
     * Prints every field except isDeleteLocalFile and edit, so those two do not appear in logged
     * output.
     */
    @Override
    public String toString() {
        return "SelectPickParam{" +
                "albumSelectMaxNum=" + albumSelectMaxNum +
                ", width=" + width +
                ", height=" + height +
                ", isCrop=" + isCrop +
                ", topSizeInByte=" + topSizeInByte +
                ", takeVideoLimit=" + takeVideoLimit +
                ", takeVideoMinLimit=" + takeVideoMinLimit +
                ", orignal=" + orignal +
                ", fileLimitSize=" + fileLimitSize +
                ", bizType='" + bizType + '\'' +
                ", selectTypes=" + selectTypes +
                ", selectMimeTypes=" + selectMimeTypes +
                ", ignoreUpload=" + ignoreUpload +
                '}';
    }

    /**
     * Primitives and bizType are stored exactly as passed, and only the two lists are normalized.
     * A non-empty list from the caller is kept by reference, so later changes the caller makes to
     * it are visible through this object.
     */
    public SelectPickParam(int albumSelectMaxNum, int width, int height, boolean isCrop, int topSizeInByte, int takeVideoLimit, int takeVideoMinLimit, boolean orignal, int fileLimitSize, String bizType, @Nullable List<SelectType> selectTypes, @Nullable List<String> selectMimeTypes, boolean ignoreUpload, boolean isDeleteLocalFile, boolean edit) {
        this.albumSelectMaxNum = albumSelectMaxNum;
        this.width = width;
        this.height = height;
        this.isCrop = isCrop;
        this.topSizeInByte = topSizeInByte;
        this.takeVideoLimit = takeVideoLimit;
        this.takeVideoMinLimit = takeVideoMinLimit;
        this.orignal = orignal;
        this.fileLimitSize = fileLimitSize;
        this.bizType = bizType;
        this.isDeleteLocalFile = isDeleteLocalFile;
        this.edit = edit;
        // Null and empty are treated alike, and either gives a fresh list of camera image, gallery
        // image, camera video and file, in that order. For example, an empty ArrayList gives the
        // same result as never calling setSelectType.
        if (selectTypes == null || selectTypes.size() == 0) {
            List<SelectType> types = new ArrayList<>();
            types.add(SelectType.CAMERA_IMAGE);
            types.add(SelectType.GALLERY_IMAGE);
            types.add(SelectType.CAMERA_VIDEO);
            types.add(SelectType.FILE);
            this.selectTypes = types;
        } else {
            this.selectTypes = selectTypes;
        }

        // The same rule applies here: null or empty gives ten default entries, covering several
        // office document types, PDF, any image and any video.
        if (selectMimeTypes == null || selectMimeTypes.size() == 0) {
            List<String> mimeTypes = new ArrayList<>();
            mimeTypes.add("application/msword");
            mimeTypes.add("application/vnd.openxmlformats-officedocument.wordprocessingml.document");
            mimeTypes.add("application/vnd.ms-excel");
            mimeTypes.add("application/x-excel");
            mimeTypes.add("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
            mimeTypes.add("application/vnd.ms-powerpoint");
            mimeTypes.add("application/vnd.openxmlformats-officedocument.presentationml.presentation");
            mimeTypes.add("application/pdf");
            mimeTypes.add("image/*");
            mimeTypes.add("video/*");
            this.selectMimeTypes = mimeTypes;
        } else {
            this.selectMimeTypes = selectMimeTypes;
        }
        this.ignoreUpload = ignoreUpload;
    }

    /**
     * Each field keeps its Java default (0, false or null) until its setter runs. A fresh Builder
     * therefore builds an instance with zero sizes and limits, all switches off, a null bizType,
     * and the default source and MIME lists. The fields are public, so they can also be assigned
     * without the setters.
     */
    public static class Builder {
        public int albumSelectMaxNum;
        public int width;
        public int height;
        public boolean isCrop;
        public int topSizeInByte;
        public int takeVideoLimit;
        public int takeVideoMinLimit;
        public boolean orignal;
        public int fileLimitSize;
        public String bizType;
        public boolean ignoreUpload;
        public boolean isDeleteLocalFile;
        public boolean edit;

        @Nullable
        public List<SelectType> selectTypes;

        @Nullable
        public List<String> selectMimeTypes;

        public Builder setEdit(boolean edit) {
            this.edit = edit;
            return this;
        }

        public Builder setAlbumSelectMaxNum(int albumSelectMaxNum) {
            this.albumSelectMaxNum = albumSelectMaxNum;
            return this;
        }

        public Builder setTakeVideoLimit(int takeVideoLimit) {
            this.takeVideoLimit = takeVideoLimit;
            return this;
        }

        public Builder setTakeVideoMinLimit(int takeVideoMinLimit) {
            this.takeVideoMinLimit = takeVideoMinLimit;
            return this;
        }

        public Builder setShowOrignal(boolean orignal) {
            this.orignal = orignal;
            return this;
        }

        /**
         * Marked non-null, but bizType stays null if this setter is never called, and build()
         * passes that null through unchanged.
         */
        public Builder setBizType(@NonNull String bizType) {
            this.bizType = bizType;
            return this;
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

        public Builder setCrop(boolean crop) {
            isCrop = crop;
            return this;
        }

        public Builder setFileLimitSize(int fileLimitSize) {
            this.fileLimitSize = fileLimitSize;
            return this;
        }

        /**
         * Null or empty is accepted here; the default list is chosen in the constructor, not in
         * the Builder.
         */
        public Builder setSelectType(@Nullable List<SelectType> selectTypes) {
            this.selectTypes = selectTypes;
            return this;
        }

        public Builder setMimeTypes(@Nullable List<String> mimeTypes) {
            this.selectMimeTypes = mimeTypes;
            return this;
        }

        public Builder setIgnoreUpload(boolean ignoreUpload) {
            this.ignoreUpload = ignoreUpload;
            return this;
        }

        public Builder setDeleteLocalFile(boolean deleteLocalFile) {
            isDeleteLocalFile = deleteLocalFile;
            return this;
        }

        /**
         * Each call makes a new instance from the current field values, so one Builder can produce
         * several objects. Later setter calls do not alter objects already built, except through a
         * list shared via setSelectType or setMimeTypes.
         */
        public SelectPickParam build() {
            return new SelectPickParam(albumSelectMaxNum,
                    width,
                    height,
                    isCrop,
                    topSizeInByte,
                    takeVideoLimit,
                    takeVideoMinLimit,
                    orignal,
                    fileLimitSize,
                    bizType,
                    selectTypes,
                    selectMimeTypes,
                    ignoreUpload,
                    isDeleteLocalFile,edit);
        }
    }

}

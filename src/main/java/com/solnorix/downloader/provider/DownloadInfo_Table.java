/*
 * Declares one typed property per DownloadInfo column and lets callers look up a property by
 * column name. The properties are static constants that DownloadInfo_Container uses for cursor
 * keys and the uri condition. getAllColumnProperties lists them in the same order in which the
 * container binds its columns. PROPERTY_CONVERTER exposes the name lookup to BaseContentProvider
 * code.
 */
package com.solnorix.downloader.provider;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;

import database.QueryBuilder;

import property.BaseProperty;
import property.IProperty;
import property.IntProperty;
import property.LongProperty;
import property.StringProperty;

public final class DownloadInfo_Table {
    /**
     * Converter for content provider code; fromName only delegates to getProperty, so an unknown
     * name throws the same exception.
     */
    public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER =
        new BaseContentProvider.PropertyConverter() {
            @Override
            public IProperty fromName(String name) {
                return getProperty(name);
            }
        };
    
    /**
     * Each property pairs the DownloadInfo class with one column name. Text columns use
     * StringProperty; size, progress and the time columns use LongProperty; the id columns use
     * IntProperty.
     */
    public static final StringProperty<String> uri = new StringProperty<String>(DownloadInfo.class, "uri");
        public static final StringProperty<String> tag = new StringProperty<String>(DownloadInfo.class, "tag");
        public static final StringProperty<String> extra = new StringProperty<String>(DownloadInfo.class, "extra");
        public static final StringProperty<String> realUri = new StringProperty<String>(DownloadInfo.class, "realUri");
        public static final StringProperty<String> md5 = new StringProperty<String>(DownloadInfo.class, "md5");
        public static final LongProperty size = new LongProperty(DownloadInfo.class, "size");
        public static final StringProperty<String> filePath = new StringProperty<String>(DownloadInfo.class, "filePath");
        public static final LongProperty progress = new LongProperty(DownloadInfo.class, "progress");
        public static final IntProperty stepId = new IntProperty(DownloadInfo.class, "stepId");
        public static final IntProperty taskId = new IntProperty(DownloadInfo.class, "taskId");
        public static final IntProperty stateId = new IntProperty(DownloadInfo.class, "stateId");
        public static final IntProperty errorId = new IntProperty(DownloadInfo.class, "errorId");
        public static final StringProperty<String> errorMsg = new StringProperty<String>(DownloadInfo.class, "errorMsg");
        public static final IntProperty fileFromId = new IntProperty(DownloadInfo.class, "fileFromId");
        public static final LongProperty createTime = new LongProperty(DownloadInfo.class, "createTime");
        public static final LongProperty completeTime = new LongProperty(DownloadInfo.class, "completeTime");
        public static final LongProperty costTime = new LongProperty(DownloadInfo.class, "costTime");

    /**
     * Builds a new array on every call, ordered uri through costTime, so changing the returned
     * array never replaces the shared constants.
     */
    public static final IProperty[] getAllColumnProperties() {
        return new IProperty[]{uri,tag,extra,realUri,md5,size,filePath,progress,stepId,taskId,stateId,errorId,errorMsg,fileFromId,createTime,completeTime,costTime};
    }

    /**
     * Normalizes the given name, then matches it against the backquoted form of each column; for
     * example "`md5`" yields md5. Any name outside the seventeen columns throws
     * IllegalArgumentException instead of returning null.
     */
    public static BaseProperty getProperty(String columnName) {
        columnName = QueryBuilder.normalizeName(columnName);
        switch (columnName) {
            case "`uri`":
         return uri;
                case "`tag`":
         return tag;
                case "`extra`":
         return extra;
                case "`realUri`":
         return realUri;
                case "`md5`":
         return md5;
                case "`size`":
         return size;
                case "`filePath`":
         return filePath;
                case "`progress`":
         return progress;
                case "`stepId`":
         return stepId;
                case "`taskId`":
         return taskId;
                case "`stateId`":
         return stateId;
                case "`errorId`":
         return errorId;
                case "`errorMsg`":
         return errorMsg;
                case "`fileFromId`":
         return fileFromId;
                case "`createTime`":
         return createTime;
                case "`completeTime`":
         return completeTime;
                case "`costTime`":
         return costTime;
                        default:
                    throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
                }
    }
}

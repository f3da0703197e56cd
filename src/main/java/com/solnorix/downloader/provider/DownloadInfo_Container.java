/*
 * Maps DownloadInfo rows between SQLite and a generic ModelContainer, which holds column values by
 * name rather than in typed fields. Writes flow from the container into ContentValues or a
 * prepared DatabaseStatement. Reads flow from a Cursor into the container, then through toModel
 * into a fresh DownloadInfo. Column keys come from the property constants in DownloadInfo_Table,
 * and every method visits the same seventeen columns in the same order, from uri to costTime. The
 * uri column alone is used as the key for existence checks and foreign key references.
 */
package com.solnorix.downloader.provider;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.structure.container.ForeignKeyContainer;

import sql.ConditionGroup;
import sql.Method;
import sql.Select;

import container.BaseAdapter;
import container.ModelContainer;

import wrapper.DatabaseStatement;
import wrapper.DatabaseWrapper;

import config.DatabaseHolder;
import config.ModelAdapter;

/**
 * Adapter for containers of DownloadInfo rows; beyond the column type map filled in its
 * constructor it keeps no per-row state.
 */
public final class DownloadInfo_Container extends BaseAdapter<DownloadInfo> {
    /**
     * Records the Java type of every column in the inherited columnMap, keyed by the same unquoted
     * column names the container getters and setters use. Text columns are registered as String,
     * and numeric columns as primitive long or int. The ModelAdapter goes to the superclass, and
     * the DatabaseHolder argument is not read here.
     */
    public DownloadInfo_Container(DatabaseHolder databaseHolder, ModelAdapter modelAdapter) {
        super(modelAdapter);
        columnMap.put("uri", String.class);
                columnMap.put("tag", String.class);
                columnMap.put("extra", String.class);
                columnMap.put("realUri", String.class);
                columnMap.put("md5", String.class);
                columnMap.put("size", long.class);
                columnMap.put("filePath", String.class);
                columnMap.put("progress", long.class);
                columnMap.put("stepId", int.class);
                columnMap.put("taskId", int.class);
                columnMap.put("stateId", int.class);
                columnMap.put("errorId", int.class);
                columnMap.put("errorMsg", String.class);
                columnMap.put("fileFromId", int.class);
                columnMap.put("createTime", long.class);
                columnMap.put("completeTime", long.class);
                columnMap.put("costTime", long.class);
                }
    
        @Override
        public final Class<DownloadInfo> getModelClass() {
        return DownloadInfo.class;
        }
    
        @Override
        public final String getTableName() {
        // The table name is returned wrapped in backquotes, the same quoting used by the column
        // cases in DownloadInfo_Table.getProperty.
        return "`DownloadInfo`";
        }
    
        /**
         * Fills ContentValues for an insert, keyed by each property's cursor key. A text column
         * with no value in the container gets an explicit null, so its key is always present
         * rather than left out. Numeric columns are always written with whatever getLongValue or
         * getIntValue yields.
         */
        @Override
        public final void bindToInsertValues(ContentValues values, ModelContainer<DownloadInfo, ?> model) {
            String uriRefValue = model.getStringValue("uri");
            if (uriRefValue != null) {
                values.put(DownloadInfo_Table.uri.getCursorKey(), uriRefValue);
            } else {
                values.putNull(DownloadInfo_Table.uri.getCursorKey());
            }
                String tagRefValue = model.getStringValue("tag");
                if (tagRefValue != null) {
                    values.put(DownloadInfo_Table.tag.getCursorKey(), tagRefValue);
                } else {
                    values.putNull(DownloadInfo_Table.tag.getCursorKey());
                }
                String extraRefValue = model.getStringValue("extra");
                if (extraRefValue != null) {
                    values.put(DownloadInfo_Table.extra.getCursorKey(), extraRefValue);
                } else {
                    values.putNull(DownloadInfo_Table.extra.getCursorKey());
                }
                String realUriRefValue = model.getStringValue("realUri");
                if (realUriRefValue != null) {
                    values.put(DownloadInfo_Table.realUri.getCursorKey(), realUriRefValue);
                } else {
                    values.putNull(DownloadInfo_Table.realUri.getCursorKey());
                }
                String md5RefValue = model.getStringValue("md5");
                if (md5RefValue != null) {
                    values.put(DownloadInfo_Table.md5.getCursorKey(), md5RefValue);
                } else {
                    values.putNull(DownloadInfo_Table.md5.getCursorKey());
                }
                    // size, progress and the three time columns are read as long and the id
                    // columns as int, matching the types registered in the constructor.
                    values.put(DownloadInfo_Table.size.getCursorKey(), model.getLongValue("size"));
                    String filePathRefValue = model.getStringValue("filePath");
                if (filePathRefValue != null) {
                    values.put(DownloadInfo_Table.filePath.getCursorKey(), filePathRefValue);
                } else {
                    values.putNull(DownloadInfo_Table.filePath.getCursorKey());
                }
                    values.put(DownloadInfo_Table.progress.getCursorKey(), model.getLongValue("progress"));
                    values.put(DownloadInfo_Table.stepId.getCursorKey(), model.getIntValue("stepId"));
                    values.put(DownloadInfo_Table.taskId.getCursorKey(), model.getIntValue("taskId"));
                    values.put(DownloadInfo_Table.stateId.getCursorKey(), model.getIntValue("stateId"));
                    values.put(DownloadInfo_Table.errorId.getCursorKey(), model.getIntValue("errorId"));
                    String errorMsgRefValue = model.getStringValue("errorMsg");
                if (errorMsgRefValue != null) {
                    values.put(DownloadInfo_Table.errorMsg.getCursorKey(), errorMsgRefValue);
                } else {
                    values.putNull(DownloadInfo_Table.errorMsg.getCursorKey());
                }
                    values.put(DownloadInfo_Table.fileFromId.getCursorKey(), model.getIntValue("fileFromId"));
                    values.put(DownloadInfo_Table.createTime.getCursorKey(), model.getLongValue("createTime"));
                    values.put(DownloadInfo_Table.completeTime.getCursorKey(), model.getLongValue("completeTime"));
                    values.put(DownloadInfo_Table.costTime.getCursorKey(), model.getLongValue("costTime"));
                }
    
        /**
         * Binds the seventeen columns to positional parameters 1 through 17, each shifted by start
         * so the values can follow parameters already placed in the statement. With start 0, uri
         * goes to parameter 1 and costTime to 17; with start 2, they go to 3 and 19. The position
         * order matches the constructor and getAllColumnProperties, and moving any one column
         * shifts every later binding.
         */
        @Override
        public final void bindToInsertStatement(DatabaseStatement sqLiteStatement, ModelContainer<DownloadInfo, ?> model, int start) {
            String uriRefValue = model.getStringValue("uri");
            if (uriRefValue != null) {
                sqLiteStatement.bindString(1 + start, uriRefValue);
            } else {
                // A null text value is bound as SQL NULL instead of being passed to bindString.
                sqLiteStatement.bindNull(1 + start);
            }
                String tagRefValue = model.getStringValue("tag");
                if (tagRefValue != null) {
                    sqLiteStatement.bindString(2 + start, tagRefValue);
                } else {
                    sqLiteStatement.bindNull(2 + start);
                }
                String extraRefValue = model.getStringValue("extra");
                if (extraRefValue != null) {
                    sqLiteStatement.bindString(3 + start, extraRefValue);
                } else {
                    sqLiteStatement.bindNull(3 + start);
                }
                String realUriRefValue = model.getStringValue("realUri");
                if (realUriRefValue != null) {
                    sqLiteStatement.bindString(4 + start, realUriRefValue);
                } else {
                    sqLiteStatement.bindNull(4 + start);
                }
                String md5RefValue = model.getStringValue("md5");
                if (md5RefValue != null) {
                    sqLiteStatement.bindString(5 + start, md5RefValue);
                } else {
                    sqLiteStatement.bindNull(5 + start);
                }
                    sqLiteStatement.bindLong(6 + start, model.getLongValue("size"));
                    String filePathRefValue = model.getStringValue("filePath");
                if (filePathRefValue != null) {
                    sqLiteStatement.bindString(7 + start, filePathRefValue);
                } else {
                    sqLiteStatement.bindNull(7 + start);
                }
                    sqLiteStatement.bindLong(8 + start, model.getLongValue("progress"));
                    // The int columns are widened and bound with bindLong, because the statement
                    // binds integer parameters as long values.
                    sqLiteStatement.bindLong(9 + start, model.getIntValue("stepId"));
                    sqLiteStatement.bindLong(10 + start, model.getIntValue("taskId"));
                    sqLiteStatement.bindLong(11 + start, model.getIntValue("stateId"));
                    sqLiteStatement.bindLong(12 + start, model.getIntValue("errorId"));
                    String errorMsgRefValue = model.getStringValue("errorMsg");
                if (errorMsgRefValue != null) {
                    sqLiteStatement.bindString(13 + start, errorMsgRefValue);
                } else {
                    sqLiteStatement.bindNull(13 + start);
                }
                    sqLiteStatement.bindLong(14 + start, model.getIntValue("fileFromId"));
                    sqLiteStatement.bindLong(15 + start, model.getLongValue("createTime"));
                    sqLiteStatement.bindLong(16 + start, model.getLongValue("completeTime"));
                    sqLiteStatement.bindLong(17 + start, model.getLongValue("costTime"));
                }
    
        /**
         * Reuses the insert binding with no offset, so the first column lands at parameter 1.
         */
        @Override
        public final void bindToStatement(DatabaseStatement sqLiteStatement, ModelContainer<DownloadInfo, ?> model) {
        bindToInsertStatement(sqLiteStatement, model, 0);
    }
    
        /**
         * Content values for updates are built exactly as for inserts, so all seventeen columns,
         * uri included, are written.
         */
        @Override
        public final void bindToContentValues(ContentValues values, ModelContainer<DownloadInfo, ?> model) {
        bindToInsertValues(values, model);
    }
    
        /**
         * Runs a COUNT query over DownloadInfo filtered by the primary clause on the given
         * wrapper, and reports true when at least one row matches.
         */
        @Override
        public final boolean exists(ModelContainer<DownloadInfo, ?> model, DatabaseWrapper wrapper) {
        return new Select(Method.count()).from(DownloadInfo.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0L;
    }
    
        /**
         * Builds the WHERE clause that identifies one row: a single AND condition comparing the
         * uri column with the container's uri value. No other column takes part in identifying the
         * row.
         */
        @Override
        public final ConditionGroup getPrimaryConditionClause(ModelContainer<DownloadInfo, ?> model) {
        ConditionGroup clause = ConditionGroup.clause();
                clause.and(DownloadInfo_Table.uri.eq(model.getStringValue("uri")));
                    return clause;
    }
    
        /**
         * Copies one cursor row into the container by column name rather than by position, so the
         * cursor may come from any projection. Cursor.getColumnIndex returns -1 for a column the
         * projection lacks, and that case is handled like a SQL NULL: the container gets an
         * explicit null for that key. A query that selects only uri and md5 therefore leaves the
         * other fifteen keys null.
         */
        @Override
        public final void loadFromCursor(Cursor cursor, ModelContainer<DownloadInfo, ?> model) {
                int uriReferIndex = cursor.getColumnIndex("uri");
                if (uriReferIndex != -1 && !cursor.isNull(uriReferIndex)) {
                    model.put("uri", cursor.getString(uriReferIndex));
                } else {
                    model.putNull("uri");
                }
                int tagReferIndex = cursor.getColumnIndex("tag");
                if (tagReferIndex != -1 && !cursor.isNull(tagReferIndex)) {
                    model.put("tag", cursor.getString(tagReferIndex));
                } else {
                    model.putNull("tag");
                }
                int extraReferIndex = cursor.getColumnIndex("extra");
                if (extraReferIndex != -1 && !cursor.isNull(extraReferIndex)) {
                    model.put("extra", cursor.getString(extraReferIndex));
                } else {
                    model.putNull("extra");
                }
                int realUriReferIndex = cursor.getColumnIndex("realUri");
                if (realUriReferIndex != -1 && !cursor.isNull(realUriReferIndex)) {
                    model.put("realUri", cursor.getString(realUriReferIndex));
                } else {
                    model.putNull("realUri");
                }
                int md5ReferIndex = cursor.getColumnIndex("md5");
                if (md5ReferIndex != -1 && !cursor.isNull(md5ReferIndex)) {
                    model.put("md5", cursor.getString(md5ReferIndex));
                } else {
                    model.putNull("md5");
                }
                // Numeric columns follow the same null rule, so a missing or NULL size is stored
                // as null, not as zero.
                int sizeReferIndex = cursor.getColumnIndex("size");
                if (sizeReferIndex != -1 && !cursor.isNull(sizeReferIndex)) {
                    model.put("size", cursor.getLong(sizeReferIndex));
                } else {
                    model.putNull("size");
                }
                int filePathReferIndex = cursor.getColumnIndex("filePath");
                if (filePathReferIndex != -1 && !cursor.isNull(filePathReferIndex)) {
                    model.put("filePath", cursor.getString(filePathReferIndex));
                } else {
                    model.putNull("filePath");
                }
                int progressReferIndex = cursor.getColumnIndex("progress");
                if (progressReferIndex != -1 && !cursor.isNull(progressReferIndex)) {
                    model.put("progress", cursor.getLong(progressReferIndex));
                } else {
                    model.putNull("progress");
                }
                int stepIdReferIndex = cursor.getColumnIndex("stepId");
                if (stepIdReferIndex != -1 && !cursor.isNull(stepIdReferIndex)) {
                    model.put("stepId", cursor.getInt(stepIdReferIndex));
                } else {
                    model.putNull("stepId");
                }
                int taskIdReferIndex = cursor.getColumnIndex("taskId");
                if (taskIdReferIndex != -1 && !cursor.isNull(taskIdReferIndex)) {
                    model.put("taskId", cursor.getInt(taskIdReferIndex));
                } else {
                    model.putNull("taskId");
                }
                int stateIdReferIndex = cursor.getColumnIndex("stateId");
                if (stateIdReferIndex != -1 && !cursor.isNull(stateIdReferIndex)) {
                    model.put("stateId", cursor.getInt(stateIdReferIndex));
                } else {
                    model.putNull("stateId");
                }
                int errorIdReferIndex = cursor.getColumnIndex("errorId");
                if (errorIdReferIndex != -1 && !cursor.isNull(errorIdReferIndex)) {
                    model.put("errorId", cursor.getInt(errorIdReferIndex));
                } else {
                    model.putNull("errorId");
                }
                int errorMsgReferIndex = cursor.getColumnIndex("errorMsg");
                if (errorMsgReferIndex != -1 && !cursor.isNull(errorMsgReferIndex)) {
                    model.put("errorMsg", cursor.getString(errorMsgReferIndex));
                } else {
                    model.putNull("errorMsg");
                }
                int fileFromIdReferIndex = cursor.getColumnIndex("fileFromId");
                if (fileFromIdReferIndex != -1 && !cursor.isNull(fileFromIdReferIndex)) {
                    model.put("fileFromId", cursor.getInt(fileFromIdReferIndex));
                } else {
                    model.putNull("fileFromId");
                }
                int createTimeReferIndex = cursor.getColumnIndex("createTime");
                if (createTimeReferIndex != -1 && !cursor.isNull(createTimeReferIndex)) {
                    model.put("createTime", cursor.getLong(createTimeReferIndex));
                } else {
                    model.putNull("createTime");
                }
                int completeTimeReferIndex = cursor.getColumnIndex("completeTime");
                if (completeTimeReferIndex != -1 && !cursor.isNull(completeTimeReferIndex)) {
                    model.put("completeTime", cursor.getLong(completeTimeReferIndex));
                } else {
                    model.putNull("completeTime");
                }
                int costTimeReferIndex = cursor.getColumnIndex("costTime");
                if (costTimeReferIndex != -1 && !cursor.isNull(costTimeReferIndex)) {
                    model.put("costTime", cursor.getLong(costTimeReferIndex));
                } else {
                    model.putNull("costTime");
                }
                }
    
        /**
         * Builds a new DownloadInfo by passing each container value to the matching setter. The
         * container must already hold the values, for example after loadFromCursor. Numeric
         * setters receive whatever getLongValue and getIntValue return, including for keys stored
         * as null.
         */
        @Override
        public final DownloadInfo toModel(ModelContainer<DownloadInfo, ?> container) {
            DownloadInfo model = new DownloadInfo();
                    model.setUri(container.getStringValue("uri"));
                    model.setTag(container.getStringValue("tag"));
                    model.setExtra(container.getStringValue("extra"));
                    model.setRealUri(container.getStringValue("realUri"));
                    model.setMd5(container.getStringValue("md5"));
                    model.setSize(container.getLongValue("size"));
                    model.setFilePath(container.getStringValue("filePath"));
                    model.setProgress(container.getLongValue("progress"));
                    model.setStepId(container.getIntValue("stepId"));
                    model.setTaskId(container.getIntValue("taskId"));
                    model.setStateId(container.getIntValue("stateId"));
                    model.setErrorId(container.getIntValue("errorId"));
                    model.setErrorMsg(container.getStringValue("errorMsg"));
                    model.setFileFromId(container.getIntValue("fileFromId"));
                    model.setCreateTime(container.getLongValue("createTime"));
                    model.setCompleteTime(container.getLongValue("completeTime"));
                    model.setCostTime(container.getLongValue("costTime"));
                return model;
        }
    
        /**
         * Produces a container that holds only the uri value, the same single column that
         * getPrimaryConditionClause uses to identify a row.
         */
        @Override
        public final ForeignKeyContainer<DownloadInfo> toForeignKeyContainer(DownloadInfo model) {
        ForeignKeyContainer<DownloadInfo> foreignKeyContainer =
                new ForeignKeyContainer<DownloadInfo>(DownloadInfo.class);
                foreignKeyContainer.put(DownloadInfo_Table.uri, model.getUri());
                    return foreignKeyContainer;
        }
    }

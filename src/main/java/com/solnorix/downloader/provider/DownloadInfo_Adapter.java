/*
 * Maps DownloadInfo objects to and from rows of the `DownloadInfo` SQLite table through the DBFlow
 * ModelAdapter contract, with uri as the row's only key. Writes take one of two paths:
 * ContentValues keyed by DownloadInfo_Table cursor keys, or a compiled INSERT whose 17
 * placeholders are bound positionally in the same column order as the query text. Reads go through
 * loadFromCursor, which finds each column by name and resets any field whose column is missing or
 * NULL. Column names, their order and their types must stay in step across the binding methods,
 * the SQL strings and DownloadInfo_Table.
 */
package com.solnorix.downloader.provider;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.structure.ModelAdapter;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;

import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.Select;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

/**
 * {@link DownloadInfo} 的模型适配器，负责与数据库表之间的绑定与读取。
 *
 * 请配合{@link DownloadInfo_Table}进行描述表字段
 *
 */
public final class DownloadInfo_Adapter extends ModelAdapter<DownloadInfo> {
    /**
     * Only databaseDefinition is passed to the superclass, which ties this adapter to the database
     * it describes.
     */
    public DownloadInfo_Adapter(DatabaseHolder holder, DatabaseDefinition
            databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Property[] getAllColumnProperties() {
    	// 返回所有表字段的属性集合
        return DownloadInfo_Table.getAllColumnProperties();
    }

    @Override
    public final Class<DownloadInfo> getModelClass() { return DownloadInfo.class; }

    @Override
    public final IProperty getProperty(String columnName) {
    	// 根据列名获取该表字段的属性对象
        return DownloadInfo_Table.getProperty(columnName);
    }

    /**
     * The ContentValues path reuses the insert mapping, so it writes all 17 columns, uri included,
     * exactly as an insert would.
     */
    @Override
    public final void bindToContentValues(ContentValues contentValues, DownloadInfo model) {
        bindToInsertValues(contentValues, model);
    }

    /**
     * Binds all 17 columns to parameters start+1 through start+17, because statement parameters
     * are 1-based. With start 0, uri goes to ?1, size to ?6 and costTime to ?17. The order must
     * match the column list in getCompiledStatementQuery and getInsertStatementQuery, otherwise
     * values land in the wrong columns. A null string field binds SQL NULL, while numeric fields
     * are bound with bindLong and have no null check.
     */
    @Override
    public final void bindToInsertStatement(DatabaseStatement databaseStatement, DownloadInfo model, int start) {
        if (model.getUri() != null) {
            databaseStatement.bindString(start + 1, model.getUri());
        } else {
            databaseStatement.bindNull(start + 1);
        }
        if (model.getTag() != null) {
            databaseStatement.bindString(start + 2, model.getTag());
        } else {
            databaseStatement.bindNull(start + 2);
        }
        if (model.getExtra() != null) {
            databaseStatement.bindString(start + 3, model.getExtra());
        } else {
            databaseStatement.bindNull(start + 3);
        }
        if (model.getRealUri() != null) {
            databaseStatement.bindString(start + 4, model.getRealUri());
        } else {
            databaseStatement.bindNull(start + 4);
        }
        if (model.getMd5() != null) {
            databaseStatement.bindString(start + 5, model.getMd5());
        } else {
            databaseStatement.bindNull(start + 5);
        }
        // size is the first numeric column and is written directly as a long, unlike the string
        // columns before it.
        databaseStatement.bindLong(start + 6, model.getSize());
        if (model.getFilePath() != null) {
            databaseStatement.bindString(start + 7, model.getFilePath());
        } else {
            databaseStatement.bindNull(start + 7);
        }
        // The id fields from stepId to errorId are bound with bindLong like size and progress, so
        // they are stored as SQLite INTEGER values matching the creation query.
        databaseStatement.bindLong(start + 8, model.getProgress());
        databaseStatement.bindLong(start + 9, model.getStepId());
        databaseStatement.bindLong(start + 10, model.getTaskId());
        databaseStatement.bindLong(start + 11, model.getStateId());
        databaseStatement.bindLong(start + 12, model.getErrorId());
        if (model.getErrorMsg() != null) {
            databaseStatement.bindString(start + 13, model.getErrorMsg());
        } else {
            databaseStatement.bindNull(start + 13);
        }
        databaseStatement.bindLong(start + 14, model.getFileFromId());
        databaseStatement.bindLong(start + 15, model.getCreateTime());
        databaseStatement.bindLong(start + 16, model.getCompleteTime());
        databaseStatement.bindLong(start + 17, model.getCostTime());
    }

    /**
     * Each key comes from the matching DownloadInfo_Table column's cursor key. A null string is
     * written with putNull rather than left out, so an update through these values clears the
     * stored column instead of keeping its old content.
     */
    @Override
    public final void bindToInsertValues(ContentValues values, DownloadInfo model) {
        if (model.getUri() != null) {
            values.put(DownloadInfo_Table.uri.getCursorKey(), model.getUri());
        } else {
            values.putNull(DownloadInfo_Table.uri.getCursorKey());
        }
        if (model.getTag() != null) {
            values.put(DownloadInfo_Table.tag.getCursorKey(), model.getTag());
        } else {
            values.putNull(DownloadInfo_Table.tag.getCursorKey());
        }
        if (model.getExtra() != null) {
            values.put(DownloadInfo_Table.extra.getCursorKey(), model.getExtra());
        } else {
            values.putNull(DownloadInfo_Table.extra.getCursorKey());
        }
        if (model.getRealUri() != null) {
            values.put(DownloadInfo_Table.realUri.getCursorKey(), model.getRealUri());
        } else {
            values.putNull(DownloadInfo_Table.realUri.getCursorKey());
        }
        if (model.getMd5() != null) {
            values.put(DownloadInfo_Table.md5.getCursorKey(), model.getMd5());
        } else {
            values.putNull(DownloadInfo_Table.md5.getCursorKey());
        }
        values.put(DownloadInfo_Table.size.getCursorKey(), model.getSize());
        if (model.getFilePath() != null) {
            values.put(DownloadInfo_Table.filePath.getCursorKey(), model.getFilePath());
        } else {
            values.putNull(DownloadInfo_Table.filePath.getCursorKey());
        }
        values.put(DownloadInfo_Table.progress.getCursorKey(), model.getProgress());
        values.put(DownloadInfo_Table.stepId.getCursorKey(), model.getStepId());
        values.put(DownloadInfo_Table.taskId.getCursorKey(), model.getTaskId());
        values.put(DownloadInfo_Table.stateId.getCursorKey(), model.getStateId());
        values.put(DownloadInfo_Table.errorId.getCursorKey(), model.getErrorId());
        if (model.getErrorMsg() != null) {
            values.put(DownloadInfo_Table.errorMsg.getCursorKey(), model.getErrorMsg());
        } else {
            values.putNull(DownloadInfo_Table.errorMsg.getCursorKey());
        }
        values.put(DownloadInfo_Table.fileFromId.getCursorKey(), model.getFileFromId());
        values.put(DownloadInfo_Table.createTime.getCursorKey(), model.getCreateTime());
        values.put(DownloadInfo_Table.completeTime.getCursorKey(), model.getCompleteTime());
        values.put(DownloadInfo_Table.costTime.getCursorKey(), model.getCostTime());
    }

    /**
     * Passing start 0 makes uri parameter 1, the layout a statement built from
     * getInsertStatementQuery expects.
     */
    @Override
    public final void bindToStatement(DatabaseStatement databaseStatement, DownloadInfo model) {
        bindToInsertStatement(databaseStatement, model, 0);
    }

    /**
     * Runs a SELECT COUNT over rows whose uri equals the model's uri and reports true if the count
     * is above zero. Because the clause uses only uri, two models with the same uri are treated as
     * the same stored row whatever their other fields hold.
     */
    @Override
    public final boolean exists(DownloadInfo model, DatabaseWrapper wrapper) {
        return new Select(Method.count())
	    		.from(DownloadInfo.class)
	    		.where(getPrimaryConditionClause(model))
	    		.count(wrapper) > 0;
    }

    /**
     * The condition holds uri alone, matching PRIMARY KEY(`uri`) in getCreationQuery. exists and
     * other key-based lookups use this clause, so changing the key means changing both places.
     */
    @Override
    public final ConditionGroup getPrimaryConditionClause(DownloadInfo model) {
        ConditionGroup clause = ConditionGroup.clause();
        
        clause.and(DownloadInfo_Table.uri.eq(model.getUri()));
        return clause;
    }

    /**
     * Each column is located by name, so the cursor may hold extra columns or columns in any
     * order. getColumnIndex gives -1 when a column is absent, for example under a partial
     * projection. An absent or NULL column sets its field to null for strings or 0 for numbers, so
     * no value survives from an earlier load. A cursor selecting only uri and progress therefore
     * leaves tag null and size 0.
     */
    @Override
    public final void loadFromCursor(Cursor cursor, DownloadInfo model) {
        int inc = cursor.getColumnIndex("uri");
        if(inc != -1 && !cursor.isNull(inc)) {
            model.setUri(cursor.getString(inc));
        } else {
            model.setUri(null);
        }
        inc = cursor.getColumnIndex("tag");
        if(inc != -1 && !cursor.isNull(inc)) {
            model.setTag(cursor.getString(inc));
        } else {
            model.setTag(null);
        }
        inc = cursor.getColumnIndex("extra");
        if(inc != -1 && !cursor.isNull(inc)) {
            model.setExtra(cursor.getString(inc));
        } else {
            model.setExtra(null);
        }
        inc = cursor.getColumnIndex("realUri");
        if(inc != -1 && !cursor.isNull(inc)) {
            model.setRealUri(cursor.getString(inc));
        } else {
            model.setRealUri(null);
        }
        inc = cursor.getColumnIndex("md5");
        if(inc != -1 && !cursor.isNull(inc)) {
            model.setMd5(cursor.getString(inc));
        } else {
            model.setMd5(null);
        }
        // size is read with getLong, matching the long bound on insert; a NULL or absent size
        // becomes 0.
        inc = cursor.getColumnIndex("size");
        if(inc != -1 && !cursor.isNull(inc)) {
            model.setSize(cursor.getLong(inc));
        } else {
            model.setSize(0);
        }
        inc = cursor.getColumnIndex("filePath");
        if(inc != -1 && !cursor.isNull(inc)) {
            model.setFilePath(cursor.getString(inc));
        } else {
            model.setFilePath(null);
        }
        inc = cursor.getColumnIndex("progress");
        if(inc != -1 && !cursor.isNull(inc)) {
            model.setProgress(cursor.getLong(inc));
        } else {
            model.setProgress(0);
        }
        // stepId, taskId, stateId, errorId and fileFromId are read with getInt, while size,
        // progress and the three time columns use getLong.
        inc = cursor.getColumnIndex("stepId");
        if(inc != -1 && !cursor.isNull(inc)) {
            model.setStepId(cursor.getInt(inc));
        } else {
            model.setStepId(0);
        }
        inc = cursor.getColumnIndex("taskId");
        if(inc != -1 && !cursor.isNull(inc)) {
            model.setTaskId(cursor.getInt(inc));
        } else {
            model.setTaskId(0);
        }
        inc = cursor.getColumnIndex("stateId");
        if(inc != -1 && !cursor.isNull(inc)) {
            model.setStateId(cursor.getInt(inc));
        } else {
            model.setStateId(0);
        }
        inc = cursor.getColumnIndex("errorId");
        if(inc != -1 && !cursor.isNull(inc)) {
            model.setErrorId(cursor.getInt(inc));
        } else {
            model.setErrorId(0);
        }
        // errorMsg follows the string rule: an absent or NULL column sets the field to null, not
        // to an empty string.
        inc = cursor.getColumnIndex("errorMsg");
        if(inc != -1 && !cursor.isNull(inc)) {
            model.setErrorMsg(cursor.getString(inc));
        } else {
            model.setErrorMsg(null);
        }
        inc = cursor.getColumnIndex("fileFromId");
        if(inc != -1 && !cursor.isNull(inc)) {
            model.setFileFromId(cursor.getInt(inc));
        } else {
            model.setFileFromId(0);
        }
        // createTime, completeTime and costTime fall back to 0 when absent or NULL, the same value
        // they would show after a load that found no time data.
        inc = cursor.getColumnIndex("createTime");
        if(inc != -1 && !cursor.isNull(inc)) {
            model.setCreateTime(cursor.getLong(inc));
        } else {
            model.setCreateTime(0);
        }
        inc = cursor.getColumnIndex("completeTime");
        if(inc != -1 && !cursor.isNull(inc)) {
            model.setCompleteTime(cursor.getLong(inc));
        } else {
            model.setCompleteTime(0);
        }
        inc = cursor.getColumnIndex("costTime");
        if(inc != -1 && !cursor.isNull(inc)) {
            model.setCostTime(cursor.getLong(inc));
        } else {
            model.setCostTime(0);
        }
    }

    /**
     * Returns a new empty model for DBFlow to fill; loadFromCursor then sets every mapped field
     * whether or not its column is present.
     */
    @Override
    public final DownloadInfo newInstance() {
        return new DownloadInfo();
    }

    /**
     * This is the same text as getInsertStatementQuery. Its 17 placeholders correspond one-to-one,
     * in order, to parameters start+1 to start+17 in bindToInsertStatement.
     */
    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `DownloadInfo`(`uri`,`tag`,`extra`,`realUri`,`md5`,`size`,`filePath`,`progress`,`stepId`,`taskId`,`stateId`,`errorId`,`errorMsg`,`fileFromId`,`createTime`,`completeTime`,`costTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    /**
     * IF NOT EXISTS turns the statement into a no-op when the table already exists, so column
     * changes made here do not reach databases created earlier. Columns declared INTEGER hold
     * every numeric field and TEXT holds every string field.
     */
    @Override
    public final String getCreationQuery() {
        return "CREATE TABLE IF NOT EXISTS `DownloadInfo`(`uri` TEXT,`tag` TEXT,`extra` TEXT,`realUri` TEXT,`md5` TEXT,`size` INTEGER,`filePath` TEXT,`progress` INTEGER,`stepId` INTEGER,`taskId` INTEGER,`stateId` INTEGER,`errorId` INTEGER,`errorMsg` TEXT,`fileFromId` INTEGER,`createTime` INTEGER,`completeTime` INTEGER,`costTime` INTEGER, PRIMARY KEY(`uri`));";
    }

    /**
     * Same column order as the compiled query; a plain INSERT fails with a constraint error when a
     * row with the same uri already exists.
     */
    @Override
    public final String getInsertStatementQuery() {
        return "INSERT INTO `DownloadInfo`(`uri`,`tag`,`extra`,`realUri`,`md5`,`size`,`filePath`,`progress`,`stepId`,`taskId`,`stateId`,`errorId`,`errorMsg`,`fileFromId`,`createTime`,`completeTime`,`costTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    /**
     * The name is returned with backticks, quoted the same way as in the other SQL strings of this
     * adapter.
     */
    @Override
    public final String getTableName() {
        return "`DownloadInfo`";
    }
}

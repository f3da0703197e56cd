/*
 * Holds the persisted state of one download and writes itself to the database through the DBFlow
 * BaseModel it extends. Most setters assign their field and then call record(), which saves the
 * row only while the record flag is on and uri is non-empty. Callers therefore enable saving with
 * setRecord(true) before changes are persisted. Step, task, state, error and file-source values
 * are stored as int ids and converted to Downloads enums on read. delete() turns saving off so
 * that later setter calls on the same object cannot write the removed row back.
 */
package com.solnorix.downloader.provider;

import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.raizlabs.android.dbflow.structure.BaseModel;
import com.solnorix.downloader.Downloads;

@Keep
public class DownloadInfo extends BaseModel {
    /**
     * uri gates every save: while it is null or empty, record() never writes, whatever the record
     * flag says.
     */
    public String uri;
    public String tag;
    public String extra;
    public String realUri;
    public String md5;
    public String calculatedMd5;
    public long size;
    public String filePath;
    public int redirectCount;
    public long progress;
    /**
     * Each enum-backed id starts at the NO constant's id, so a fresh object reads back as "no
     * step/task/state/error/file source".
     */
    public int stepId = Downloads.Step.NO.id;
    public int taskId = Downloads.Task.NO.id;
    public int stateId = Downloads.State.NO.id;
    public int errorId = Downloads.Error.NO.id;
    public int fileFromId = Downloads.FileFrom.NO.id;
    public String errorMsg;
    public long createTime;
    public long completeTime;
    public long costTime;
    /**
     * setNewTask does not call record(), so changing this flag alone is never saved.
     */
    public boolean newTask = true;

    /**
     * These public fields can be written directly, which skips record(); only the setters that
     * call record() save their change.
     */
    public Throwable throwable;
    public boolean record;
    public boolean delete;
    public long mLastRecordProgressTime;

    /**
     * Shared save gate for the setters; nothing is written unless both conditions hold at the
     * moment of the call.
     */
    private void record() {
        if (record && !TextUtils.isEmpty(uri)) {
            save();
        }
    }

    /**
     * record is cleared before the row is removed so that any setter called afterwards finds
     * saving disabled and cannot re-insert the row via save().
     */
    @Override
    public void delete() {
        record = false;
        delete = true;
        super.delete();
    }

    public boolean isDelete() {
        return delete;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
        record();
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
        record();
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
        record();
    }

    public String getCalculatedMd5() {
        return calculatedMd5;
    }

    /**
     * Unlike setMd5, this setter does not call record(), so the computed hash stays in memory
     * until another setter triggers a save.
     */
    public void setCalculatedMd5(String calculatedMd5) {
        this.calculatedMd5 = calculatedMd5;
    }

    public int getStepId() {
        return stepId;
    }

    public void setStepId(int stepId) {
        this.stepId = stepId;
        record();
    }

    public Downloads.Step getStep() {
        return Downloads.Step.valueOfId(getStepId());
    }

    public void setStep(Downloads.Step step) {
        setStepId(step.id);
    }

    public int getTaskId() {
        return taskId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
        record();
    }

    public Downloads.Task getTask() {
        return Downloads.Task.valueOfId(getTaskId());
    }

    public void setTask(Downloads.Task task) {
        setTaskId(task.id);
    }

    public Downloads.State getState() {
        return Downloads.State.valueOfId(getStateId());
    }

    public void setState(Downloads.State state) {
        setStateId(state.id);
    }

    public int getStateId() {
        return stateId;
    }

    public void setStateId(int stateId) {
        this.stateId = stateId;
        record();
    }

    @NonNull
    public Downloads.Error getError() {
        return Downloads.Error.valueOfId(getErrorId());
    }

    public void setError(Downloads.Error error) {
        setErrorId(error.id);
    }

    public int getErrorId() {
        return errorId;
    }

    public void setErrorId(int errorId) {
        this.errorId = errorId;
        record();
    }

    public Downloads.FileFrom getFileFrom() {
        return Downloads.FileFrom.valueOfId(getFileFromId());
    }

    public void setFileFrom(Downloads.FileFrom fileFrom) {
        setFileFromId(fileFrom.id);
    }

    public int getFileFromId() {
        return fileFromId;
    }

    public void setFileFromId(int fileFromId) {
        this.fileFromId = fileFromId;
        record();
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
        record();
    }

    public long getProgress() {
        return progress;
    }

    /**
     * The field is always updated, but a save happens only when progress reaches size or at least
     * 3000 ms have passed since the last save. Example: last save at 10000 ms, call at 11500 ms
     * with progress below size skips the save; a call at 13000 ms saves and moves the mark to
     * 13000. Because the mark starts at 0, the first call saves. Math.abs also lets a clock jump
     * backwards of 3000 ms or more trigger a save.
     */
    public void setProgress(long progress) {
        this.progress = progress;

        //进度限制保存
        if (progress == size || Math.abs(mLastRecordProgressTime - System.currentTimeMillis()) >= 3000) {
            // The mark is set even when record() ends up not writing, so the next save is still
            // held back for 3000 ms.
            mLastRecordProgressTime = System.currentTimeMillis();
            record();
        }
    }

    public String getRealUri() {
        return realUri;
    }

    public void setRealUri(String realUri) {
        this.realUri = realUri;
        record();
    }

    public int getRedirectCount() {
        return redirectCount;
    }

    /**
     * Not saved on its own; the new count is written only with the next recorded change.
     */
    public void setRedirectCount(int redirectCount) {
        this.redirectCount = redirectCount;
    }

    public Throwable getThrowable() {
        return throwable;
    }

    public void setThrowable(Throwable throwable) {
        this.throwable = throwable;
        record();
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
        record();
    }

    public long getCompleteTime() {
        return completeTime;
    }

    public void setCompleteTime(long completeTime) {
        this.completeTime = completeTime;
        record();
    }

    public long getCostTime() {
        return costTime;
    }

    /**
     * Not saved on its own, like setCalculatedMd5 and setRedirectCount.
     */
    public void setCostTime(long costTime) {
        this.costTime = costTime;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
        record();
    }

    /**
     * Only flips the flag; turning it on does not write changes made while it was off.
     */
    public void setRecord(boolean record) {
        this.record = record;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
        record();
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
        record();
    }

    public boolean isNewTask() {
        return newTask;
    }

    public void setNewTask(boolean newTask) {
        this.newTask = newTask;
    }

    @Override
    public String toString() {
        // calculatedMd5, newTask and delete are left out of this text.
        final StringBuffer sb = new StringBuffer("DownloadInfo{");
        sb.append("uri='").append(uri).append('\'');
        sb.append(", tag='").append(tag).append('\'');
        sb.append(", extra='").append(extra).append('\'');
        sb.append(", realUri='").append(realUri).append('\'');
        sb.append(", md5='").append(md5).append('\'');
        sb.append(", size=").append(size);
        sb.append(", filePath='").append(filePath).append('\'');
        sb.append(", redirectCount=").append(redirectCount);
        sb.append(", progress=").append(progress);
        sb.append(", stepId=").append(stepId);
        sb.append(", taskId=").append(taskId);
        sb.append(", stateId=").append(stateId);
        sb.append(", errorId=").append(errorId);
        sb.append(", fileFromId=").append(fileFromId);
        sb.append(", errorMsg='").append(errorMsg).append('\'');
        sb.append(", createTime=").append(createTime);
        sb.append(", completeTime=").append(completeTime);
        sb.append(", costTime=").append(costTime);
        sb.append(", throwable=").append(throwable);
        sb.append(", record=").append(record);
        sb.append(", mLastRecordProgressTime=").append(mLastRecordProgressTime);
        sb.append('}');
        return sb.toString();
    }
}

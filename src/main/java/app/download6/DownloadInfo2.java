/*
 * Holds the state of one download and mirrors each change into a database row through a
 * DownloadInfoDao that is created on first use. Most setters assign the field and then call
 * updateField, which writes that one column together with reported=0, and only when record is
 * true. The setters for description, icon, id, intent control and listener touch memory only.
 * toContentValues builds the full row, while fromCursor and fromContentValues load one by direct
 * field assignment, so loading neither writes back nor notifies. Changes to control, force start
 * and the two condition masks are also announced to the registered ChangeListeners through
 * notifyChange.
 */
package app.download6;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.solnorix.downloader1.Downloads;

import app.provider.ValuesReader;
import app.download.DownloadInfoDao;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@Deprecated
public class DownloadInfo2 {

    /**
     * Sentinel that id holds until setId or a load from a row assigns a real id.
     */
    public static final int UNSET = -1;
    /**
     * Id of the download
     */
    public long id = UNSET;

    /**
     * Name of the download
     */
    public String name;

    /**
     * Url of the download
     */
    public String url;

    public String realUrl;

    /**
     * Md5 of the file
     */
    public String md5;

    /**
     * Mime type of the downloaded file
     */
    public String mimeType;

    /**
     * Redirect count
     */
    public int redirectCount;

    /**
     * The total number of bytes of data to be downloaded.
     */
    public long length;

    /**
     * The number of bytes that have been downloaded so far.
     */
    public long progress;

    /**
     * The directory to save the downloaded file.
     */
    public String dir;

    /**
     * The file path of the downloaded file.
     */
    public String filePath;

    /**
     * Send a {@link Downloads.Control} to the state machine.
     */
    public Downloads.Control control = Downloads.Control.NO;

    /**
     * The control carried by an intent.
     */
    public Downloads.Control intentControl = Downloads.Control.NO;

    /**
     * The current state of the download.
     */
    public Downloads.State state = Downloads.State.NO;

    /**
     * The most recent error.
     */
    public Downloads.Error error = Downloads.Error.NO;

    /**
     * The most recent error message.
     */
    public String errorMsg;

    /**
     * The exception which caused the error.
     */
    public Throwable throwable;

    /**
     * The wording in which the download indicates the status in notification bar.
     */
    public String notificationPromptMsg;

    /**
     * The count of retries.
     */
    public int retryCount;

    /**
     * The count of stops.
     */
    public int stopCount;

    /**
     * The count of failures.
     */
    public int failCount;

    /**
     * The count of successes.
     */
    public int successCount;

    /**
     * The step of the download.
     */
    public Downloads.Step step = Downloads.Step.NO;

    /**
     * The task carried by the download.
     */
    public Downloads.Task task = Downloads.Task.NO;
    /**
     * The file source of the downloaded file.
     */
    public Downloads.FileFrom fileFrom = Downloads.FileFrom.NO;
    /**
     * Whether the progress is shown.
     */
    public boolean showProgress;
    /**
     * Is download record reported?
     */
    public boolean reported;
    /**
     * The cost time of the download.
     */
    public long costTime;
    /**
     * The creation count of download.
     */
    public int createCount;
    /**
     * The pause count of download.
     */
    public int pauseCount;
    /**
     * The exception count of download.
     */
    public int exceptionCount;
    /**
     * The network before download starts.
     */
    public String networkStart;
    /**
     * Gates persistence: when false, updateField returns false without writing, though
     * markReported still calls the DAO.
     */
    public boolean record;
    /**
     * Bit mask that checkCondition tests while forceStart is true; setWantedCondition persists it
     * on every call but notifies listeners only when it changes.
     */
    public long wantedCondition;
    /**
     * Bit mask that checkCondition tests while forceStart is false.
     */
    public long autoCondition = 0L;
    /**
     * The icon resource name of the app.
     */
    public String iconResName;
    /**
     * The description of the download.
     */
    public String description;
    /**
     * Chooses which mask checkCondition reads, and is also what isForceReport returns.
     */
    public boolean forceStart;
    /**
     * Persisted as 1 or 0; setRunning skips the write when the value is unchanged.
     */
    public boolean running;
    /**
     * Held only in memory and printed by toString; no column stores it.
     */
    public DownloadListener2 listener;
    /**
     * Receivers for notifyChange, called in the order they were added; the list accepts the same
     * listener twice, and that listener is then called twice.
     */
    public List<ChangeListener> listeners = new ArrayList<>();
    /**
     * Created on first use by updateField or markReported and bound to this instance.
     */
    public DownloadInfoDao reporter;

    /**
     * This field and the ones below it are neither written by toContentValues nor read back by
     * fromCursor or fromContentValues.
     */
    public float ratio = 0;
    /**
     * Time in ms of the last persisted progress. Because it starts at 0, the first setProgress
     * call always writes.
     */
    public long lastProgressTime;
    public long startTime = 0;
    public boolean deleted;
    public long beginTime;
    public long endTime;
    public long updateTime;


    /**
     * Creates a recorded download, so its setters write through to the database.
     */
    public DownloadInfo2() {
        this(true);
    }

    public DownloadInfo2(boolean record) {
        // Moves the state from the field default NO to CREATE. This assigns the field directly
        // instead of calling setState, so nothing is written even when record is true.
        this.state = Downloads.State.CREATE;
        this.record = record;
    }

    public int getRetryCount() {
        return retryCount;
    }


    public void setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
        // Booleans go in as 1 or 0, which matches how fromCursor reads show_progress back with ==
        // 1.
        updateField("show_progress", showProgress ? 1 : 0);
    }

    @NonNull
    public Downloads.State getState() {
        return state;
    }

    public void setState(Downloads.State state) {
        // A null state is stored as NO, so getState can keep its @NonNull promise.
        if (state == null) {
            state = Downloads.State.NO;
        }
        this.state = state;
        updateField("state", state.id);
    }

    @NonNull
    public Downloads.Step getStep() {
        return step;
    }

    public void setStep(Downloads.Step step) {
        // Same null-to-NO rule as setState.
        if (step == null) {
            step = Downloads.Step.NO;
        }
        this.step = step;
        updateField("step", step.id);
    }

    public int getStopCount() {
        return stopCount;
    }

    public void setTask(Downloads.Task task) {
        if (task == null) {
            task = Downloads.Task.NO;
        }
        this.task = task;
        updateField("task", task.id);
    }

    public int getSuccessCount() {
        return successCount;
    }

    public void setThrowable(Throwable throwable) {
        this.throwable = throwable;
        // Uses the className|message text that fromCursor parses. A null throwable clears the
        // column with an empty string. A null message is written as the word null, through string
        // concatenation.
        final String value;
        if (throwable == null) {
            value = "";
        } else {
            value = throwable.getClass().getName() + "|" + throwable.getMessage();
        }
        updateField("throwable", value);
    }

    @NonNull
    public Downloads.Task getTask() {
        return task;
    }

    public void setUrl(String url) {
        this.url = url;
        updateField("url", url);
    }

    public Throwable getThrowable() {
        return throwable;
    }

    public void setWantedCondition(long wantedCondition) {
        // The old value is kept to decide whether to notify: the column is written on every call,
        // but listeners hear only of a real change.
        long old = this.wantedCondition;
        this.wantedCondition = wantedCondition;
        updateField("wanted_condition", wantedCondition);
        if (old != wantedCondition) {
            notifyChange("wanted_condition", old, wantedCondition);
        }
    }

    public String getUrl() {
        return url;
    }

    /**
     * Fills the given ContentValues, or a new one when null, with every persisted column. Enums go
     * in as their ids and booleans as 1 or 0.
     */
    public ContentValues toContentValues(ContentValues values) {
        if (values == null) {
            values = new ContentValues();
        }
        values.put("id", id);
        values.put("name", name);
        values.put("mime_type", mimeType);
        values.put("url", url);
        values.put("real_url", realUrl);
        values.put("dir", dir);
        values.put("file_path", filePath);
        values.put("md5", md5);
        values.put("redirect_count", redirectCount);
        values.put("length", length);
        values.put("progress", progress);
        values.put("retry_count", retryCount);
        values.put("create_count", createCount);
        values.put("pause_count", pauseCount);
        values.put("exception_count", exceptionCount);
        values.put("stop_count", stopCount);
        values.put("fail_count", failCount);
        values.put("success_count", successCount);
        values.put("error", error.id);
        // A null message is stored as an empty string, so a round trip through the database turns
        // null into empty.
        String msg = errorMsg;
        if (msg == null) {
            msg = "";
        }
        values.put("error_msg", msg);
        String value;
        // Same className|message encoding as setThrowable.
        if (throwable == null) {
            value = "";
        } else {
            value = throwable.getClass().getName() + "|" + throwable.getMessage();
        }
        values.put("throwable", value);
        values.put("control", control.id);
        values.put("state", state.id);
        values.put("step", step.id);
        values.put("task", task.id);
        values.put("file_from", fileFrom.id);
        values.put("reported", reported ? 1 : 0);
        values.put("show_progress", showProgress ? 1 : 0);
        values.put("cost_time", costTime);
        values.put("network_start", networkStart);
        values.put("wanted_condition", wantedCondition);
        values.put("auto_condition", autoCondition);
        values.put("force_start", forceStart ? 1 : 0);
        values.put("running", running ? 1 : 0);
        values.put("icon_res_name", iconResName);
        values.put("description", description);
        return values;
    }

    public long getWantedCondition() {
        return wantedCondition;
    }

    /**
     * Accumulates time: with costTime 1500 and duration 500, the value written is 2000.
     */
    public void addCostTime(long duration) {
        setCostTime(costTime + duration);
    }

    public void increaseCreateCount() {
        setCreateCount(createCount + 1);
    }

    public void increaseExceptionCount() {
        // Increments in memory first, then persists the new total. increaseCreateCount and
        // increaseRetryCount reach the same result through their setters.
        exceptionCount++;
        updateField("exception_count", exceptionCount);
    }

    public void increaseFailCount() {
        failCount++;
        updateField("fail_count", failCount);
    }

    public void increasePauseCount() {
        pauseCount++;

        updateField("pause_count", pauseCount);
    }

    public void increaseRetryCount() {
        setRetryCount(retryCount + 1);
    }

    public void increaseStopCount() {
        stopCount++;
        updateField("stop_count", stopCount);
    }

    public void increaseSuccessCount() {
        successCount++;
        updateField("success_count", successCount);
    }

    public boolean isForceStart() {
        return forceStart;
    }

    /**
     * A download the user started is reported under the "_force" module, others under "_auto".
     */
    public boolean isForceReport() {
        return forceStart;
    }

    /**
     * Names this download in log lines, e.g. "download[12, app.apk]".
     */
    public String getLogPrefix() {
        return "download[" + id + ", " + name + "]";
    }

    public boolean isRunning() {
        return running;
    }

    public boolean isShowProgress() {
        return showProgress;
    }


    /**
     * Tests the bits of condition against wantedCondition when forceStart is true, or against
     * autoCondition otherwise. Example: a mask of 0b101 with condition 0b100 gives true, while
     * condition 0b010 gives false.
     */
    public boolean checkCondition(int condition) {
        long existCondition = forceStart ? wantedCondition : autoCondition;
        return (existCondition & condition) != 0L;
    }

    public void notifyChange(String repository, Object before, Object after) {
        // Passes this object as the source and repository as the field name, and runs on the
        // caller's thread. With no listeners registered, nothing happens.
        for (ChangeListener listener : listeners) {
            listener.onChanged(this, repository, before, after);
        }
    }


    /**
     * Loads every persisted column by direct assignment, so no updateField write and no listener
     * call happens; it always returns true.
     */
    public boolean fromContentValues(ContentValues values) {
        ValuesReader reader = new ValuesReader(values);
        this.id = reader.getInt("id");
        this.name = reader.getString("name");
        this.mimeType = reader.getString("mime_type");
        this.md5 = reader.getString("md5");
        this.url = reader.getString("url");
        this.realUrl = reader.getString("real_url");
        this.redirectCount = reader.getInt("redirect_count");
        this.dir = reader.getString("dir");
        this.filePath = reader.getString("file_path");
        this.length = reader.getLong("length");
        this.progress = reader.getLong("progress");

        this.control = Downloads.Control.valueOfId(reader.getInt("control"));
        this.state = Downloads.State.valueOfId(reader.getInt("state"));
        this.step = Downloads.Step.valueOfId(reader.getInt("step"));
        this.task = Downloads.Task.valueOfId(reader.getInt("task"));
        this.fileFrom = Downloads.FileFrom.valueOfId(reader.getInt("file_from"));
        this.error = Downloads.Error.valueOfId(reader.getInt("error"));
        this.errorMsg = reader.getString("error_msg");

        // Stored as "className|message"
        String t = reader.getString("throwable");
        // Rebuilds the throwable from its class name, calling that class's single-String
        // constructor with the text after the first |. A missing class, a missing constructor or a
        // class that is not a Throwable is caught and printed, and throwable keeps its previous
        // value.
        if (!TextUtils.isEmpty(t)) {
            int i = t.indexOf("|");
            String ts = t.substring(0, i);
            try {
                Object newInstance = Class.forName(ts).getConstructor(String.class).newInstance(t.substring(i + 1));
                this.throwable = (Throwable) newInstance;
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        this.retryCount = reader.getInt("retry_count");
        this.createCount = reader.getInt("create_count");
        this.pauseCount = reader.getInt("pause_count");
        this.exceptionCount = reader.getInt("exception_count");
        this.stopCount = reader.getInt("stop_count");
        this.failCount = reader.getInt("fail_count");
        this.successCount = reader.getInt("success_count");
        // Only a stored 1 reads as true; any other number reads as false.
        this.reported = reader.getInt("reported") == 1;
        this.showProgress = reader.getInt("show_progress") == 1;
        this.costTime = reader.getLong("cost_time");
        this.networkStart = reader.getString("network_start");
        this.wantedCondition = reader.getLong("wanted_condition");
        this.autoCondition = reader.getLong("auto_condition");
        this.forceStart = reader.getInt("force_start") == 1;
        this.running = reader.getInt("running") == 1;
        this.description = reader.getString("description");
        this.iconResName = reader.getString("icon_res_name");



        return true;
    }

    public boolean fromCursor(Cursor cursor) {
        // Same column mapping as fromContentValues, read from the cursor's current row, so the
        // caller must position the cursor before calling.
        this.id = cursor.getLong(cursor.getColumnIndex("id"));
        this.name = cursor.getString(cursor.getColumnIndex("name"));
        this.mimeType = cursor.getString(cursor.getColumnIndex("mime_type"));
        this.md5 = cursor.getString(cursor.getColumnIndex("md5"));
        this.url = cursor.getString(cursor.getColumnIndex("url"));
        this.realUrl = cursor.getString(cursor.getColumnIndex("real_url"));
        this.redirectCount = cursor.getInt(cursor.getColumnIndex("redirect_count"));
        this.dir = cursor.getString(cursor.getColumnIndex("dir"));
        this.filePath = cursor.getString(cursor.getColumnIndex("file_path"));
        this.length = cursor.getLong(cursor.getColumnIndex("length"));
        this.progress = cursor.getLong(cursor.getColumnIndex("progress"));

        this.control = Downloads.Control.valueOfId(cursor.getInt(cursor.getColumnIndex("control")));
        this.state = Downloads.State.valueOfId(cursor.getInt(cursor.getColumnIndex("state")));
        this.step = Downloads.Step.valueOfId(cursor.getInt(cursor.getColumnIndex("step")));
        this.task = Downloads.Task.valueOfId(cursor.getInt(cursor.getColumnIndex("task")));
        this.fileFrom = Downloads.FileFrom.valueOfId(cursor.getInt(cursor.getColumnIndex("file_from")));
        this.error = Downloads.Error.valueOfId(cursor.getInt(cursor.getColumnIndex("error")));
        this.errorMsg = cursor.getString(cursor.getColumnIndex("error_msg"));

        String t = cursor.getString(cursor.getColumnIndex("throwable"));
        if (!TextUtils.isEmpty(t)) {
            int i = t.indexOf("|");
            String ts = t.substring(0, i);
            try {
                Object newInstance = Class.forName(ts).getConstructor(String.class).newInstance(t.substring(i + 1));
                this.throwable = (Throwable) newInstance;
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        this.retryCount = cursor.getInt(cursor.getColumnIndex("retry_count"));
        this.createCount = cursor.getInt(cursor.getColumnIndex("create_count"));
        this.pauseCount = cursor.getInt(cursor.getColumnIndex("pause_count"));
        this.exceptionCount = cursor.getInt(cursor.getColumnIndex("exception_count"));
        this.stopCount = cursor.getInt(cursor.getColumnIndex("stop_count"));
        this.failCount = cursor.getInt(cursor.getColumnIndex("fail_count"));
        this.successCount = cursor.getInt(cursor.getColumnIndex("success_count"));
        this.reported = cursor.getInt(cursor.getColumnIndex("reported")) == 1;
        this.showProgress = cursor.getInt(cursor.getColumnIndex("show_progress")) == 1;
        this.costTime = cursor.getLong(cursor.getColumnIndex("cost_time"));
        this.networkStart = cursor.getString(cursor.getColumnIndex("network_start"));
        this.wantedCondition = cursor.getLong(cursor.getColumnIndex("wanted_condition"));
        this.autoCondition = cursor.getLong(cursor.getColumnIndex("auto_condition"));
        this.forceStart = cursor.getInt(cursor.getColumnIndex("force_start")) == 1;
        this.running = cursor.getInt(cursor.getColumnIndex("running")) == 1;
        this.description = cursor.getString(cursor.getColumnIndex("description"));
        this.iconResName = cursor.getString(cursor.getColumnIndex("icon_res_name"));
        return true;
    }

    /**
     * Writes one column plus reported=0 through the DAO and returns the DAO's result. It returns
     * false without writing when record is false, or when the value is not null, Integer, Long,
     * Boolean or String.
     */
    public boolean updateField(String key, Object value) {
        if (!record) return false;

        if (reporter == null)
            reporter = new DownloadInfoDao(this);
        // Each persisted change marks the download as not reported; only markReported sets it back
        // to true. This runs before the type check, so an unsupported value still clears the flag
        // in memory.
        reported = false;

        ContentValues values = new ContentValues();
        if (value == null) {
            // A null value is stored as an empty string, not as SQL NULL.
            values.put(key, "");
        } else if (value instanceof Integer) {
            values.put(key, (Integer) value);
        } else if (value instanceof Long) {
            values.put(key, (Long) value);
        } else if (value instanceof Boolean) {
            values.put(key, (Boolean) value);
        } else if (value instanceof String) {
            values.put(key, (String) value);
        } else {
            return false;
        }
        values.put("reported", reported ? 1 : 0);

        return reporter.update(values);
    }

    /**
     * Sets reported and writes only that column. It does not check record the way updateField
     * does.
     */
    public boolean markReported() {
        if (reporter == null)
            reporter = new DownloadInfoDao(this);

        reported = true;

        ContentValues values = new ContentValues();
        values.put("reported", reported ? 1 : 0);
        return reporter.update(values);
    }

    public void addListener(ChangeListener listener) {
        listeners.add(listener);
    }

    public void removeListener(ChangeListener listener) {
        listeners.remove(listener);
    }

    public long getAutoCondition() {
        return autoCondition;
    }

    public void setAutoCondition(long autoCondition) {
        // Same write-always, notify-on-change pattern as setWantedCondition.
        long old = this.autoCondition;
        this.autoCondition = autoCondition;
        updateField("auto_condition", autoCondition);
        if (old != autoCondition) {
            notifyChange("auto_condition", old, autoCondition);
        }
    }


    @NonNull
    public Downloads.Control getControl() {
        return this.control;
    }

    public void setControl(Downloads.Control control) {
        Downloads.Control oldControl = this.control;
        // Returns before any write or notification when the control is unchanged. A null control
        // is stored as NO, but listeners receive the argument exactly as it was passed.
        if (oldControl == control) {
            return;
        }
        Downloads.Control newControl = control;
        if (newControl == null) {
            newControl = Downloads.Control.NO;
        }
        this.control = newControl;
        updateField("control", newControl.id);
        notifyChange("control", oldControl, control);
    }


    public long getCostTime() {
        return costTime;
    }

    public void setCostTime(long costTime) {
        this.costTime = costTime;
        updateField("cost_time", costTime);
    }

    public int getCreateCount() {
        return createCount;
    }

    public void setCreateCount(int createCount) {
        this.createCount = createCount;
        updateField("create_count", createCount);
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDir() {
        // Falls back to the parent of filePath when dir is empty, without storing the result. With
        // dir null and filePath /data/a/b.apk, this returns /data/a.
        if (TextUtils.isEmpty(dir)
            && !TextUtils.isEmpty(filePath)) {
            return new File(filePath).getParent();
        }
        return dir;
    }

    public void setDir(String dir) {
        this.dir = dir;
        updateField("dir", dir);
    }

    public DownloadListener2 getListener() {
        return listener;
    }

    public void setListener(DownloadListener2 listener) {
        this.listener = listener;
    }

    @NonNull
    public Downloads.Error getError() {
        return error;
    }

    public void setError(Downloads.Error error) {
        if (error == null) {
            error = Downloads.Error.NO;
        }
        this.error = error;
        updateField("error", error.id);
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    /**
     * The field keeps null while the column gets an empty string.
     */
    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
        if (errorMsg == null) {
            errorMsg = "";
        }
        updateField("error_msg", errorMsg);
    }

    public int getExceptionCount() {
        return exceptionCount;
    }

    public void setFileFrom(Downloads.FileFrom fileFrom) {
        if (fileFrom == null) {
            fileFrom = Downloads.FileFrom.NO;
        }
        this.fileFrom = fileFrom;
        updateField("file_from", fileFrom.id);
    }

    public int getFailCount() {
        return failCount;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
        updateField("file_path", filePath);
    }

    @NonNull
    public Downloads.FileFrom getFileFrom() {
        return fileFrom;
    }

    public void setForceStart(boolean forceStart) {
        // Compares the old and new values as 1 or 0 but gives listeners Boolean values. The column
        // is written on every call.
        int oldForceStart = this.forceStart ? 1 : 0;
        this.forceStart = forceStart;
        updateField("force_start", forceStart ? 1 : 0);
        if (oldForceStart != (forceStart ? 1 : 0)) {
            notifyChange("force_start", oldForceStart != 0, forceStart);
        }
    }

    public String getFilePath() {
        return filePath;
    }

    public void setIconResName(String iconResName) {
        // Memory only; the value reaches the database only through a full-row toContentValues
        // write.
        this.iconResName = iconResName;
    }

    public String getIconResName() {
        return iconResName;
    }

    public void setId(long id) {
        // Memory only; updateField is not called here.
        this.id = id;
    }

    public long getId() {
        return id;
    }

    public void setIntentControl(Downloads.Control control) {
        // Memory only, and not part of toContentValues, so a reload loses it.
        this.intentControl = control;
    }

    public Downloads.Control getIntentControl() {
        return intentControl;
    }

    public void setLength(long length) {
        this.length = length;
        updateField("length", length);
    }

    public long getLength() {
        return length;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
        updateField("md5", md5);
    }

    public String getMd5() {
        return md5;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
        updateField("mime_type", mimeType);
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setName(String name) {
        this.name = name;
        updateField("name", name);
    }

    @Override
    public String toString() {
        // Also prints fields that are never persisted, such as intentControl, listener, startTime
        // and deleted, so it can show more than a reloaded copy holds.
        final StringBuffer sb = new StringBuffer("DownloadInfo{");
        sb.append("id=").append(id);
        sb.append(", name='").append(name).append('\'');
        sb.append(", url='").append(url).append('\'');
        sb.append(", realUrl='").append(realUrl).append('\'');
        sb.append(", md5='").append(md5).append('\'');
        sb.append(", mimeType='").append(mimeType).append('\'');
        sb.append(", redirectCount=").append(redirectCount);
        sb.append(", length=").append(length);
        sb.append(", progress=").append(progress);
        sb.append(", dir='").append(dir).append('\'');
        sb.append(", filePath='").append(filePath).append('\'');
        sb.append(", control=").append(control);
        sb.append(", intentControl=").append(intentControl);
        sb.append(", state=").append(state);
        sb.append(", error=").append(error);
        sb.append(", errorMsg='").append(errorMsg).append('\'');
        sb.append(", throwable=").append(throwable);
        sb.append(", notificationPromptMsg='").append(notificationPromptMsg).append('\'');
        sb.append(", retryCount=").append(retryCount);
        sb.append(", createCount=").append(createCount);
        sb.append(", pauseCount=").append(pauseCount);
        sb.append(", exceptionCount=").append(exceptionCount);
        sb.append(", stopCount=").append(stopCount);
        sb.append(", failCount=").append(failCount);
        sb.append(", successCount=").append(successCount);
        sb.append(", step=").append(step);
        sb.append(", mTask=").append(task);
        sb.append(", fileFrom=").append(fileFrom);
        sb.append(", showProgress=").append(showProgress);
        sb.append(", mReported=").append(reported);
        sb.append(", costTime=").append(costTime);
        sb.append(", networkStart='").append(networkStart).append('\'');
        sb.append(", wantedCondition=").append(wantedCondition);
        sb.append(", autoCondition=").append(autoCondition);
        sb.append(", forceStart=").append(forceStart);
        sb.append(", isRunning=").append(running);
        sb.append(", downloadListener=").append(listener);
        sb.append(", startTime=").append(startTime);
        sb.append(", delete=").append(deleted);
        sb.append(", record=").append(record);
        sb.append('}');
        return sb.toString();
    }

    public String getName2() {
        return name;
    }

    public void setNetworkStart(String networkStart) {
        this.networkStart = networkStart;
        updateField("network_start", networkStart);
    }

    public String getNetworkStart() {
        return networkStart;
    }

    /**
     * Persists the progress at most every 3 seconds, or when it reaches the length.
     */
    public void setProgress(long progress1) {
        progress = progress1;
        // The field always takes the new value, but the column is written only when progress
        // equals length or more than 3000 ms have passed since the last write. Example: with
        // length 1000, a write at 500 followed by a call at 700 one second later keeps 700 in
        // memory only, while a call at 1000 is written at once.
        long time = System.currentTimeMillis();
        if (progress1 == length ||
            time - lastProgressTime > 3000) {
            lastProgressTime = time;
            updateField("progress", progress1);
        }
    }

    public int getPauseCount() {
        return pauseCount;
    }

    public void setRealUrl(String realUrl) {
        this.realUrl = realUrl;
        updateField("real_url", realUrl);
    }

    public long getProgress() {
        return progress;
    }

    public void setRedirectCount(int redirectCount) {
        this.redirectCount = redirectCount;
        updateField("redirect_count", redirectCount);
    }

    public String getRealUrl() {
        return realUrl;
    }

    public int getRedirectCount() {
        return redirectCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
        updateField("retry_count", retryCount);
    }

    public void setRunning(boolean running) {
        // Returns without writing when the value is unchanged, so repeated calls cost no database
        // update.
        if (this.running == running) {
            return;
        }
        this.running = running;
        updateField("running", running ? 1 : 0);
    }
}

/*
 * Downloads one HTTP resource on a single thread into a local file, and resumes a partial file
 * with a Range request. run() repeats attempts. Each attempt calls executeDownloadFlow, which runs
 * the check and step methods in a fixed order. Each of those methods records its Step on the
 * DownloadInfo2, and on failure it sets State and Error and returns false. The flow then hands
 * back whatever RetryStrategy the listener's onDownloadBroken returns, and a non-null strategy
 * makes run() wait and try again. All state passes between the steps through the shared
 * DownloadInfo2: the real URL and length found by parseResourceInfo are used by the path,
 * local-file and transfer steps. The intent control on the info is polled before each attempt, on
 * each redirect hop and after each buffer read, so a control at or beyond PAUSE halts work.
 */
package com.solnorix.downloader.task;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.solnorix.downloader.retry.RetryStrategy;
import com.solnorix.downloader.utils.FileUtil;
import com.solnorix.downloader.utils.NetworkUtil;
import com.solnorix.downloader1.Downloads.Control;
import com.solnorix.downloader1.Downloads.Error;
import com.solnorix.downloader1.Downloads.FileFrom;
import com.solnorix.downloader1.Downloads.State;
import com.solnorix.downloader1.Downloads.Step;
import com.solnorix.downloader1.Downloads.Task;
import com.solnorix.utils.LogUtil;
import com.solnorix.utils.encrypt.MD5Util;
import com.solnorix.utils.io.IoUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import app.download6.DownloadInfo2;
import app.download6.DownloadListener2;
import app.download6.DownloadTask2;
import app.provider.HttpConnectionUtil;
import app.provider.StoragePaths;
import app.stats.DownloadReporter;

/**
 * 一个支持断点续传的 HTTP 下载类
 */
@Deprecated
public class HttpSingleThreadDownloadTask implements DownloadTask2 {

    public static final String TAG = HttpSingleThreadDownloadTask.class.getSimpleName();

    /**
     * The redirect count on the info is incremented before this check with >=, so starting from
     * zero, hops one to four are followed and the fifth fails with TOO_MANY_REDIRECTS; the count
     * is read from the info and is not reset here.
     */
    public static final int MAX_REDIRECTS = 5;
    /**
     * Temporary Redirect status, handled in the same branch as 301, 302 and 303.
     */
    public static final int HTTP_TEMP_REDIRECT = 307;
    /**
     * Bytes read per loop in executeDownload; progress is reported to the listener after each
     * read, so with 8192 bytes a 1 MiB body gives about 128 callbacks.
     */
    public static final int BUFFER_SIZE = 8 * 1024;

    public final Context mContext;
    public final DownloadInfo2 mDownloadInfo;
    /**
     * Fallback listener, created on first need when the info carries none; its onDownloadBroken
     * returns null, so with it run() never retries.
     */
    public DownloadListener2 mDummyDownloadListener;

    public HttpSingleThreadDownloadTask(@NonNull Context context, @NonNull DownloadInfo2 downloadInfo) {
        mContext = context;
        mDownloadInfo = downloadInfo;
    }

    /**
     * The first pass runs at once, and later passes first sleep for the strategy's waitInMillis;
     * the loop ends when an attempt returns null, which means success or a listener that declined
     * to retry.
     */
    @Override
    public void run() {
        RetryStrategy retryStrategy = null;
        do {
            if (retryStrategy != null) {
                try {
                    Thread.sleep(retryStrategy.waitInMillis);
                } catch (InterruptedException e) {
                    // The interrupt is kept on the thread, and the task ends without another attempt;
                    // the listener is told it broke off, so the task is released.
                    e.printStackTrace();
                    Thread.currentThread().interrupt();
                    getDownloadListener().onDownloadBroken(mDownloadInfo);
                    break;
                }
            }

            // Control values are compared by id order, so PAUSE and anything ranked after it stop
            // the loop before an attempt starts; the strategy that onDownloadBroken returns here
            // is discarded.
            if (mDownloadInfo.getIntentControl().id >= Control.PAUSE.id) {
                getDownloadListener().onDownloadBroken(mDownloadInfo);
                break;
            }

            retryStrategy = executeDownloadFlow();
        } while (retryStrategy != null);
    }

    /**
     * Marks the info RUNNING and stamps startTime, then runs the steps in order; the order matters
     * because createFilePath needs the real URL and the local-file checks need the length that
     * parseResourceInfo sets. Each failure returns the listener's onDownloadBroken result, so the
     * listener alone decides whether to retry; success returns null.
     */
    private RetryStrategy executeDownloadFlow() {
        DownloadInfo2 info = mDownloadInfo;
        info.setState(State.RUNNING);
        info.startTime = System.currentTimeMillis();
        final DownloadListener2 downloadListener = getDownloadListener();
        // Every step sets a Step on the info, so a second pass of run(), or an info that already
        // reached a step earlier, is announced as a restart rather than a start.
        if (info.getStep() != Step.NO) {
            downloadListener.onDownloadRestart(info);
        } else {
            downloadListener.onDownloadStart(info);
        }

        // 1. 检查 url 是否合法
        if (!checkUrl()) {
            return downloadListener.onDownloadBroken(info);
        }
        // 2. 检查文件保存目录
        if (!checkDir()) {
            return downloadListener.onDownloadBroken(info);
        }
        // 3. 检测是否成功安装 SDCard, 如果文件保存在 SDCard 中
        if (!checkSDCard()) {
            return downloadListener.onDownloadBroken(info);
        }
        // 4. 检测网络当前的状态是否允许本次下载行为
        if (!checkNetwork()) {
            return downloadListener.onDownloadBroken(info);
        }
        // 5. 解析资源的真实地址及文件大小
        if (!parseResourceInfo()) {
            return downloadListener.onDownloadBroken(info);
        }
        // 6. 创建资源路径
        if (!createFilePath()) {
            return downloadListener.onDownloadBroken(info);
        }
        // 7. 是否存在符合要求的本地文件（避免中断后重新下载）
        if (checkIfHasDownloaded()) {
            info.setFileFrom(FileFrom.LOCAL);
            downloadListener.onDownloadSuccess(info);
            return null;
        }
        // 8. 删除之前发生错误后遗留的文件
        if (!deleteErrorFile()) {
            return downloadListener.onDownloadBroken(info);
        }
        // 9. 创建本地文件
        if (!createLocalFile()) {
            return downloadListener.onDownloadBroken(info);
        }
        // 10. 执行下载
        if (!executeDownload()) {
            return downloadListener.onDownloadBroken(info);
        }
        // 11. 验证文件
        if (verifyFile()) {
            info.setFileFrom(FileFrom.WEB);
            downloadListener.onDownloadSuccess(info);
            return null;
        } else {
            return downloadListener.onDownloadBroken(info);
        }
    }

    /**
     * Rejects only a null or empty URL, and copies the resulting error message into
     * notificationPromptMsg for display.
     */
    @Override
    public boolean checkUrl() {
        DownloadInfo2 info = mDownloadInfo;
        info.setStep(Step.CHECK_URL);
        if (TextUtils.isEmpty(info.getUrl())) {
            info.setState(State.FAILED);
            info.setError(Error.INVALID_URL);
            info.notificationPromptMsg = info.getErrorMsg();
            return false;
        }
        return true;
    }

    /**
     * Only records the step; it always passes.
     */
    @Override
    public boolean checkDir() {
        mDownloadInfo.setStep(Step.CHECK_DIR);
        return true;
    }

    /**
     * Paths outside external storage pass without any check. An external path fails with
     * NO_SD_CARD unless the storage state is exactly MEDIA_MOUNTED, so a read-only mount also
     * fails.
     */
    @Override
    public boolean checkSDCard() {
        DownloadInfo2 info = mDownloadInfo;
        info.setStep(Step.CHECK_SD_CARD);
        // 如果文件不想被保存在 SDCard 中直接通过
        // 如果文件想要被保存在 SDCard 中但是 SDCard 没有安装则返回 false
        if (!StoragePaths.isExternalStoragePath(info.getDir())) {
            return true;
        }

        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            info.setState(State.EXCEPTION);
            info.setError(Error.NO_SD_CARD);
            return false;
        }
        return true;
    }

    /**
     * The connected network type is stored as a string on the info, even when it is zero. A
     * nonzero type still fails when the info's checkCondition rejects it, for example a type the
     * download was not allowed to use.
     */
    @Override
    public boolean checkNetwork() {
        DownloadInfo2 info = mDownloadInfo;
        info.setStep(Step.CHECK_NETWORK);
        int networkType = NetworkUtil.getConnectedNetworkType(mContext);
        info.setNetworkStart(String.valueOf(networkType));
        // 0 表示当前没有网络连接
        if (networkType == 0) {
            info.setState(State.EXCEPTION);
            info.setError(Error.NO_NETWORK);
            return false;
        } else {
            if (!info.checkCondition(networkType)) {
                info.setState(State.EXCEPTION);
                info.setError(Error.NOT_WANTED_NETWORK);
                return false;
            }
        }
        return true;
    }

    /**
     * Skips all network work when an earlier attempt already found the real URL. Otherwise it
     * follows redirects by hand. The while loop repeats only through the continue in the redirect
     * branch: success returns true, and any throw reaches the catch and then the break. If the
     * control is already at PAUSE or beyond on entry, the method returns false without setting an
     * error.
     */
    @Override
    public boolean parseResourceInfo() {
        DownloadInfo2 info = mDownloadInfo;
        info.setStep(Step.PARSE_RESOURCE_INFO);
        if (!TextUtils.isEmpty(info.getRealUrl())) {
            return true;
        }
        HttpURLConnection conn = null;
        String urlString = info.getUrl();
        while (info.getIntentControl().id < Control.PAUSE.id) {
            try {
                info.setTask(Task.CREATE_CONNECTION);
                conn = HttpConnectionUtil.openConnection(urlString);
                // Automatic redirects are turned off so that each hop can be counted against
                // MAX_REDIRECTS and resolved against the current URL.
                conn.setInstanceFollowRedirects(false);
                conn.setRequestProperty("Referer", urlString);
                info.setTask(Task.OPEN_CONNECTION);
                conn.connect();
                info.setTask(Task.GET_RESPONSE_CODE);
                int responseCode = conn.getResponseCode();
                switch (responseCode) {
                    case HttpURLConnection.HTTP_OK:
                    case HttpURLConnection.HTTP_PARTIAL:
                        info.setRealUrl(urlString);
                        // HttpURLConnection.getContentLength returns -1 when the length is unknown
                        // or does not fit in an int, so such responses stop here as EMPTY_CONTENT
                        // along with zero-length bodies.
                        long contentLength = conn.getContentLength();
                        if (contentLength < 1) {
                            info.setError(Error.EMPTY_CONTENT);
                            throw new StopException("empty content");
                        }
                        // A length not yet known is taken from the server. A known one must match:
                        // for a stored 1000 and a server value of 1200, the mismatch is reported
                        // and the attempt stops with FILE_LENGTH_NOT_MATCH.
                        if (info.getLength() < 1) {
                            info.setLength(conn.getContentLength());
                        } else if (info.getLength() != contentLength) {
                            info.setError(Error.FILE_LENGTH_NOT_MATCH);
                            DownloadReporter.reportLengthMismatch(Step.PARSE_RESOURCE_INFO,
                                    info.getUrl(), info.getLength(), urlString, contentLength);
                            throw new StopException(info.getErrorMsg());
                        }
                        return true;
                    case HTTP_TEMP_REDIRECT:
                    case HttpURLConnection.HTTP_MOVED_PERM:
                    case HttpURLConnection.HTTP_MOVED_TEMP:
                    case HttpURLConnection.HTTP_SEE_OTHER:
                        urlString = conn.getHeaderField("Location");
                        if (TextUtils.isEmpty(urlString)) {
                            info.setError(Error.NO_RESOURCE_URL);
                            throw new StopException("no resource url");
                        }
                        // A relative Location value is resolved against the URL of the connection
                        // that returned it, so the scheme and host carry over.
                        urlString = new URL(conn.getURL(), urlString).toString();
                        info.setRedirectCount(info.getRedirectCount() + 1);
                        if (info.getRedirectCount() >= MAX_REDIRECTS) {
                            info.setError(Error.TOO_MANY_REDIRECTS);
                            throw new StopException("too many redirects");
                        }
                        // The continue still runs the finally block, so the previous connection is
                        // closed before the next hop opens one.
                        continue;
                    default:
                        info.setError(Error.ERROR_RESPONSE_CODE);
                        info.setErrorMsg("wrong response code : " + responseCode);
                        info.notificationPromptMsg = "资源不支持下载";
                        throw new StopException(info.getErrorMsg());
                }
            } catch (Throwable e) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException ie) {
                    ie.printStackTrace();
                }
                info.setState(State.EXCEPTION);
                if (!NetworkUtil.isNetworkConnected(mContext)) {
                    StopException stopException = new StopException("no network");
                    stopException.setStackTrace(e.getStackTrace());
                    info.setError(Error.NO_NETWORK);
                    e = stopException;
                }
                if (info.getError() == Error.NO) {
                    info.setError(Error.EXCEPTION);
                }
                info.setThrowable(e);
            } finally {
                HttpConnectionUtil.closeConnection(conn);
            }
            // Reached only after the catch, so a failed hop never loops again; the method then
            // falls through to return false.
            break;
        }
        return false;
    }

    /**
     * The file counts as finished only when it exists with exactly the expected length and, if an
     * MD5 is given, its digest matches without regard to case. An empty MD5 skips the digest
     * check. On a match the state becomes SUCCESS, progress is set to the full length, and the
     * path is stored in absolute form.
     */
    @Override
    public boolean checkIfHasDownloaded() {
        DownloadInfo2 info = mDownloadInfo;
        info.setStep(Step.CHECK_EXIST_FILE);
        File file = new File(info.getFilePath());
        long lengthLong = info.getLength();
        if (file.exists() && file.length() == lengthLong) {
            // 文件一致性校验
            String md5 = info.getMd5();
            boolean verifyFlag = true;
            if (!TextUtils.isEmpty(md5) && !md5.equalsIgnoreCase(MD5Util.getFileMd5(file.getAbsolutePath()))) {
                verifyFlag = false;
            }

            if (verifyFlag) {
                info.setState(State.SUCCESS);
                info.setLength(file.length());
                info.setProgress(info.getLength());
                info.setFilePath(file.getAbsolutePath());
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true when the file is missing or shorter than expected. It fails with
     * CAN_NOT_DELETE_FILE only when a file of full or greater length cannot be removed.
     */
    @Override
    public boolean deleteErrorFile() {
        DownloadInfo2 info = mDownloadInfo;
        info.setStep(Step.DELETE_ERROR_FILE);
        File file = new File(info.getFilePath());
        long lengthLong = info.getLength();
        if (file.exists()) {
            if (file.length() >= lengthLong) {
                if (file.delete()) {
                    return true;
                } else {
                    info.setState(State.FAILED);
                    info.setError(Error.CAN_NOT_DELETE_FILE);
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * An existing file path is kept, which keeps resumption stable. Otherwise the name is the
     * download id, an underscore, and the file name taken from the real URL, such as 42_a.apk for
     * id 42. When no name can be taken from the URL, the decimal hashCode of the real URL is used
     * instead. The MIME type is recomputed from the path on every call.
     */
    @Override
    public boolean createFilePath() {
        DownloadInfo2 info = mDownloadInfo;
        info.setStep(Step.CREATE_FILE_PATH);
        if (TextUtils.isEmpty(info.getFilePath())) {
            String dirStr = info.getDir();
            String fileName = FileUtil.getFileNameFromUrl(info.getRealUrl());
            if (TextUtils.isEmpty(fileName)) {
                fileName = String.valueOf(info.getRealUrl().hashCode());
            }
            String resultFileName = info.getId() + "_" + fileName;
            File file = new File(dirStr, resultFileName);
            info.setFilePath(file.getAbsolutePath());
        }
        info.setMimeType(FileUtil.getMimeType(new File(info.getFilePath())));
        return true;
    }

    /**
     * The target directory must be non-empty and either already a directory or created by mkdirs.
     * The space required is only what remains: with a length of 1000 and 400 bytes already on
     * disk, 600 bytes must be usable. A missing file is then created empty.
     */
    @Override
    public boolean createLocalFile() {
        DownloadInfo2 info = mDownloadInfo;
        info.setStep(Step.CREATE_LOCAL_FILE);
        String dir = info.getDir();
        boolean isSuc = false;
        if (!TextUtils.isEmpty(dir)) {
            File file = new File(dir);
            if (file.exists()) {
                isSuc = file.isDirectory();
            } else {
                isSuc = file.mkdirs();
            }
        }
        if (!isSuc) {
            info.setState(State.EXCEPTION);
            info.setError(Error.CAN_NOT_CREATE_FOLDER);
            return false;
        } else {
            File file = new File(info.getFilePath());
            long preserveSpace = info.getLength() - (file.exists() ? file.length() : 0l);
            if (!FileUtil.isEnoughUsableSpace(new File(dir), preserveSpace)) {
                info.setState(State.FAILED);
                info.setError(Error.NO_AVAILABLE_STORAGE);
                return false;
            }
            if (file.exists()) {
                return true;
            } else {
                try {
                    file.createNewFile();
                    if (file.exists()) {
                        return true;
                    } else {
                        info.setState(State.EXCEPTION);
                        info.setError(Error.CAN_NOT_CREATE_FILE);
                        return false;
                    }
                } catch (Throwable e) {
                    info.setState(State.EXCEPTION);
                    info.setError(Error.CAN_NOT_CREATE_FILE);
                    info.setThrowable(e);
                    e.printStackTrace();
                    return false;
                }
            }
        }
    }

    /**
     * Requests the bytes from the current file length onward. A 206 reply means the server
     * resumed, so the stream appends. A 200 reply carries the whole body, so the file is truncated
     * and written from zero.
     */
    @Override
    public boolean executeDownload() {
        DownloadInfo2 info = mDownloadInfo;
        File file = new File(info.getFilePath());
        FileOutputStream outputStream = null;
        InputStream inputStream = null;
        HttpURLConnection conn = null;
        info.setStep(Step.DOWNLOAD);
        try {
            info.setTask(Task.CREATE_CONNECTION);
            conn = HttpConnectionUtil.openConnection(info.getRealUrl());
            // With an empty file this asks for bytes=0-, and a 206 reply then counts zero existing
            // bytes, which gives the same total as a 200.
            conn.setRequestProperty("Range", "bytes=" + file.length() + "-");
            info.setTask(Task.OPEN_CONNECTION);
            conn.connect();
            info.setTask(Task.GET_RESPONSE_CODE);
            int responseCode = conn.getResponseCode();
            if (responseCode != HttpURLConnection.HTTP_OK && responseCode != HttpURLConnection.HTTP_PARTIAL) {
                info.setError(Error.ERROR_RESPONSE_CODE);
                info.setErrorMsg("wrong response code : " + responseCode);
                throw new StopException(info.getErrorMsg());
            }
            boolean isFromBreakpoint = responseCode == HttpURLConnection.HTTP_PARTIAL;
            long fileLength = file.length();
            if (!isFromBreakpoint) {
                fileLength = 0l;
            }
            // The expected total is the body length plus the bytes kept on disk. With 400 bytes on
            // disk and a 206 body of 600, the total is 1000. With a 200 reply the existing bytes
            // count as zero, so the body alone must equal the length.
            long contentLength = conn.getContentLength() + fileLength;
            if (info.getLength() != contentLength) {
                info.setError(Error.FILE_LENGTH_NOT_MATCH);
                DownloadReporter.reportLengthMismatch(Step.DOWNLOAD,
                        info.getUrl(), info.getLength(), info.getRealUrl(), contentLength);
                throw new StopException(info.getErrorMsg());
            }
            info.setTask(Task.CREATE_FILE_OUTPUT_STREAM);
            // 断点续传时追加写入
            outputStream = new FileOutputStream(file, isFromBreakpoint);
            info.setTask(Task.GET_IS_FROM_CONNECTION);
            inputStream = conn.getInputStream();
            // Progress starts at the resumed size and is reported once before any new bytes
            // arrive.
            long outputStreamCurrentSize = isFromBreakpoint ? file.length() : 0l;
            info.setProgress(outputStreamCurrentSize);
            getDownloadListener().onDownloadProgress(info);
            info.setTask(Task.TRANSFER_DATA);
            byte buffer[] = new byte[BUFFER_SIZE];
            int endCode = -1;
            while ((endCode = inputStream.read(buffer)) != -1) {
                // A PAUSE or later control returns false at once. The finally block still closes
                // both streams, so the bytes written so far stay on disk for the next resume, and
                // the final length check is skipped.
                if (info.getIntentControl().id < Control.PAUSE.id) {
                    // The file is checked on every chunk, so one deleted during the transfer fails
                    // with FILE_MISS instead of writing to a stream for a missing file.
                    if (file.exists()) {
                        outputStream.write(buffer, 0, endCode);
                        outputStreamCurrentSize += endCode;
                        info.setProgress(outputStreamCurrentSize);
                        getDownloadListener().onDownloadProgress(info);
                    } else {
                        info.setError(Error.FILE_MISS);
                        throw new StopException("file miss");
                    }
                } else {
                    return false;
                }
            }
        } catch (Throwable e) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException ie) {
                ie.printStackTrace();
            }
            LogUtil.d(TAG, "[exception] download id = " + info.getId() + "   " + e.toString());
            info.setState(State.EXCEPTION);
            if (!NetworkUtil.isNetworkConnected(mContext)) {
                StopException stopException = new StopException("no network");
                stopException.setStackTrace(e.getStackTrace());
                info.setError(Error.NO_NETWORK);
                e = stopException;
            }
            if (info.getError() == Error.NO) {
                info.setError(Error.EXCEPTION);
            }
            info.setThrowable(e);
            return false;
        } finally {
            HttpConnectionUtil.closeConnection(conn);
            IoUtil.closeQuietly(outputStream, inputStream);
        }
        // After a full transfer the file must match the length exactly. For a 900-byte file
        // against 1000 the difference is -100, which is reported as downloaded is less; a positive
        // difference is reported as downloaded is more.
        long expectLength = file.length() - info.getLength();
        if (expectLength == 0) {
            return true;
        } else {
            info.setError(Error.FILE_LENGTH_NOT_MATCH);
            info.setErrorMsg(expectLength < 0 ? "downloaded is less" : "downloaded is more");
            return false;
        }
    }

    /**
     * Fails with FILE_MISS if the file is gone. Otherwise it compares the MD5 only when the info
     * provides one, ignoring case, and reports a mismatch with both digests. The state is set to
     * SUCCESS or FAILED to match the result.
     */
    @Override
    public boolean verifyFile() {
        DownloadInfo2 info = mDownloadInfo;
        info.setStep(Step.VERIFY_FILE);
        boolean success = true;
        // check file exist
        File file = new File(info.getFilePath());
        if (!file.exists()) {
            success = false;
            info.setError(Error.FILE_MISS);
        }
        // check md5
        if (success) {
            String md5 = info.getMd5();
            if (!TextUtils.isEmpty(md5)) {
                String downloadMd5 = MD5Util.getFileMd5(file.getAbsolutePath());
                if (!md5.equalsIgnoreCase(downloadMd5)) {
                    success = false;
                    DownloadReporter.reportMd5Mismatch(
                            info.getUrl(), md5, info.getRealUrl(), downloadMd5);
                    info.setError(Error.VERIFY_FAILED);
                }
            }
        }
        info.setState(success ? State.SUCCESS : State.FAILED);
        return success;
    }

    public DownloadInfo2 getDownloadInfo() {
        return mDownloadInfo;
    }

    /**
     * Reads the listener from the info on every call, so a listener attached later is used from
     * then on. Without one, the no-op fallback is built once and reused.
     */
    private DownloadListener2 getDownloadListener() {
        DownloadListener2 listener = mDownloadInfo.getListener();
        if (listener == null) {
            if (mDummyDownloadListener == null) {
                mDummyDownloadListener = new DownloadListener2() {
                    @Override
                    public void onDownloadCreate(DownloadInfo2 downloadInfo) {
                    }

                    @Override
                    public void onDownloadStart(DownloadInfo2 downloadInfo) {
                    }

                    @Override
                    public RetryStrategy onDownloadBroken(DownloadInfo2 downloadInfo) {
                        return null;
                    }

                    @Override
                    public void onDownloadRestart(DownloadInfo2 downloadInfo) {
                    }

                    @Override
                    public void onDownloadProgress(DownloadInfo2 downloadInfo) {
                    }

                    @Override
                    public void onDownloadSuccess(DownloadInfo2 downloadInfo) {
                    }
                };
            }
            listener = mDummyDownloadListener;
        }
        return listener;
    }

    /**
     * Thrown only to carry a message into the local catch blocks, which turn it into State and
     * Error on the info; as an inner class, each instance holds a reference to its task.
     */
    public class StopException extends Exception {

        public StopException(String msg) {
            super(msg);
        }

    }

}

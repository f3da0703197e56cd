/*
 * Runs one download described by a DownloadInfo on whichever thread calls run(), retrying through
 * a RetryHandler until it succeeds, is paused, or the handler refuses another attempt. Each
 * attempt runs executeDownloadFlow through a fixed order of steps: check the URL and storage,
 * check the network, resolve the real URL through the optional UrlParser and follow redirects, and
 * skip the transfer if the file is already complete. Otherwise it resumes or restarts the transfer
 * with a Range request and checks the MD5. Every step records its step, state and error on the
 * shared DownloadInfo and tells the registered listeners; failures are thrown, and the fields
 * already set tell the retry handler and listeners why. pause() and run() share mStopped and
 * mRunning under the task's monitor, and a pause during a run is caught by the stop checks in the
 * redirect and copy loops, which throw StopException.
 */
package com.solnorix.downloader.task;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.solnorix.downloader.Downloads;
import com.solnorix.downloader.provider.DownloadInfo;
import com.solnorix.downloader.retry.RetryHandler;
import com.solnorix.downloader.retry.RetryStrategy;
import com.solnorix.downloader.urlparser.UrlParser;
import com.solnorix.downloader.utils.ExceptionUtils;
import com.solnorix.downloader.utils.HttpConnUtils;
import com.solnorix.downloader.utils.NetworkUtils;
import com.solnorix.downloader.utils.SignatureUtils;
import com.solnorix.downloader.utils.StorageUtils;
import com.solnorix.utils.LogUtil;
import com.solnorix.utils.io.IoUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class DownloadTask implements Runnable {
    public static final String TAG = "DownloadTask";

    /**
     * The single record this task changes for every step, state, error and progress value;
     * listeners receive this same object on every callback.
     */
    public final DownloadInfo mDownloadInfo;
    public final RetryHandler mRetryHandler;
    public final List<DownloadListener> mListeners;
    public final Context mContext;

    /**
     * Optional; when null, the DownloadInfo URI is requested directly.
     */
    public UrlParser mUrlParser;
    /**
     * Set under the task monitor when run() starts; pause() reads it to decide whether it must
     * report the pause itself.
     */
    public boolean mRunning;
    /**
     * Set by pause(); the redirect and copy loops read it and turn it into a StopException.
     */
    public boolean mStopped;

    public DownloadTask(Context context, DownloadInfo downloadInfo, RetryHandler retryHandler, UrlParser urlParser) {
        mContext = context;
        mDownloadInfo = downloadInfo;
        mRetryHandler = retryHandler;
        mUrlParser = urlParser;

        mListeners = new ArrayList<>();
    }

    @Override
    public void run() {
        // Checked and set under the same monitor as pause(). A pause that comes first makes run
        // exit silently, since pause() has already notified. A pause that comes later is caught by
        // the flow's stop checks.
        synchronized (this) {
            if (mStopped) {
                return;
            }
            mRunning = true;
        }

        long start = System.currentTimeMillis();
        notifyStart();

        // Each pass is one full attempt; the loop ends after success, after a pause, or when the
        // retry handler returns no strategy.
        for (; ; ) {
            RetryStrategy retryStrategy = null;
            try {
                executeDownloadFlow();

                mDownloadInfo.setCostTime(mDownloadInfo.getCostTime() + (System.currentTimeMillis() - start));
                // Only the first completion time is kept; a later pass that finds the file already
                // complete leaves it unchanged.
                if (mDownloadInfo.getCompleteTime() == 0) {
                    mDownloadInfo.setCompleteTime(System.currentTimeMillis());
                }

                onFinish();

                notifySuccess();

            } catch (Throwable throwable) {

                mDownloadInfo.setCostTime(mDownloadInfo.getCostTime() + (System.currentTimeMillis() - start));

                throwable.printStackTrace();

                // 如果是停止
                if (throwable instanceof StopException) {
                    // StopException only comes from a pause: the state becomes PAUSE, listeners
                    // get onPause, and no retry is asked for.
                    mDownloadInfo.setState(Downloads.State.PAUSE);
                    LogUtil.d(TAG, mDownloadInfo.getUri() + " -> pause");

                    onFinish();

                    notifyStop();
                    return;
                }

                // 会开始重试
                retryStrategy = mRetryHandler.getRetryStrategy(mDownloadInfo);

                // 如果不允许重试
                if (retryStrategy == null) {
                    onFinish();

                    notifyFail();

                } else {
                    // 重试前等待一段时间
                    try {
                        // An interrupt only cuts the wait short; the loop still retries.
                        Thread.sleep(retryStrategy.waitTime);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
            // Null here means either success or a refused retry; both end the run.
            if (retryStrategy == null) {
                return;
            }
        }
    }

    private void executeDownloadFlow() throws Throwable {
        mDownloadInfo.setState(Downloads.State.RUNNING);

        // Errors are reset before the checks so the catch blocks further down can tell, by
        // Error.NO, whether a step already named the cause.
        clearError();

        checkUrl();
        checkDir();
        checkSDCard();
        checkNetwork();

        // Must come before checkIfHasDownloaded and transferData: it fills in realUri and size,
        // which both rely on.
        parseResourceInfo();

        // A file that is already complete on disk is reported as LOCAL without any transfer.
        if (checkIfHasDownloaded()) {
            mDownloadInfo.setFileFrom(Downloads.FileFrom.LOCAL);
        } else {
            // Order matters: a stale file no shorter than the expected size is removed first, then
            // createLocalFile keeps any shorter partial file so transferData can resume from its
            // length.
            deleteErrorFile();
            createLocalFile();
            transferData();

            verifyFile();
            mDownloadInfo.setFileFrom(Downloads.FileFrom.WEB);
        }
    }

    /**
     * Callbacks run while holding the list lock, over a copy of the list, so a callback may
     * register or unregister on this task.
     */
    private void notifyStep() {
        synchronized (mListeners) {
            final List<DownloadListener> listeners = new ArrayList<>(mListeners);

            for (DownloadListener listener : listeners) {
                listener.onStep(mDownloadInfo);
            }
        }
    }

    private void notifyStart() {
        synchronized (mListeners) {
            final List<DownloadListener> listeners = new ArrayList<>(mListeners);

            for (DownloadListener listener : listeners) {
                listener.onStart(mDownloadInfo);
            }
        }
    }

    private void notifySuccess() {
        synchronized (mListeners) {
            final List<DownloadListener> listeners = new ArrayList<>(mListeners);

            for (DownloadListener listener : listeners) {
                listener.onSuccess(mDownloadInfo);
            }
        }
    }

    private void notifyFail() {
        synchronized (mListeners) {
            final List<DownloadListener> listeners = new ArrayList<>(mListeners);

            for (DownloadListener listener : listeners) {
                listener.onFail(mDownloadInfo);
            }
        }
    }

    /**
     * Called once per buffer read during the transfer, on the download thread; the list lock is
     * held for the whole pass, so registering from another thread waits until the listeners
     * return.
     */
    private void notifyProgress() {
        synchronized (mListeners) {
            final List<DownloadListener> listeners = new ArrayList<>(mListeners);
            
            for (DownloadListener listener : listeners) {
                listener.onProgress(mDownloadInfo);
            }

        }
    }

    private void notifyStop() {
        synchronized (mListeners) {
            final List<DownloadListener> listeners = new ArrayList<>(mListeners);

            for (DownloadListener listener : listeners) {
                listener.onPause(mDownloadInfo);
            }
        }
    }

    /**
     * Only step changes fire onStep; state, task and error changes reach listeners only with the
     * next notification.
     */
    private void setStep(Downloads.Step step) {
        mDownloadInfo.setStep(step);
        notifyStep();
    }

    public void checkUrl() throws Exception {
        setStep(Downloads.Step.CHECK_URL);
        DownloadInfo downloadInfo = mDownloadInfo;

        // A null or empty URI is marked FAILED with INVALID_URL before anything touches the
        // network.
        if (TextUtils.isEmpty(downloadInfo.getUri())) {
            downloadInfo.setState(Downloads.State.FAILED);
            downloadInfo.setError(Downloads.Error.INVALID_URL);
            throw new RuntimeException(Downloads.Error.INVALID_URL.errorMsg);
        }
    }

    public void checkNetwork() throws Exception {
        setStep(Downloads.Step.CHECK_NETWORK);
        DownloadInfo downloadInfo = mDownloadInfo;

        if (!NetworkUtils.isNetworkConnected(mContext)) {
            downloadInfo.setState(Downloads.State.EXCEPTION);
            downloadInfo.setError(Downloads.Error.NO_NETWORK);
            throw new RuntimeException(Downloads.Error.NO_NETWORK.errorMsg);
        }
    }

    public void checkSDCard() throws Exception {
        setStep(Downloads.Step.CHECK_SD_CARD);
        DownloadInfo downloadInfo = mDownloadInfo;

        // Only the parent directory is tested; files outside external storage skip the mount
        // check.
        File file = new File(downloadInfo.getFilePath());
        String storagePath = file.getParent();

        // 不在sd卡上的文件不检查
        if (!StorageUtils.isExtraStoragePath(storagePath)) {
            return;
        }

        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            downloadInfo.setState(Downloads.State.EXCEPTION);
            downloadInfo.setError(Downloads.Error.NO_SD_CARD);

            throw new RuntimeException(Downloads.Error.NO_SD_CARD.errorMsg);
        }

    }

    public void checkDir() {
        // Only records the step; the directory is created in createLocalFile.
        setStep(Downloads.Step.CHECK_DIR);
    }

    public void parseResourceInfo() throws Throwable {
        setStep(Downloads.Step.PARSE_RESOURCE_INFO);
        DownloadInfo downloadInfo = mDownloadInfo;
        // Reset on every attempt so a retry gets the full redirect allowance again.
        downloadInfo.setRedirectCount(0);
        String urlStr;

        try {
            // 使用parser解析真实的下载地址
            if (mUrlParser == null) {
                // 不需要parser, 把Uri作为realUri
                urlStr = downloadInfo.getUri();
            } else {
                urlStr = mUrlParser.parse(downloadInfo);
            }
        } catch (Throwable throwable) {

            // Waits a second, then checks connectivity. Without a network, the parser's exception
            // is replaced by a NO_NETWORK one; otherwise it is kept and recorded as
            // PARSE_EXCEPTION.
            try {
                Thread.sleep(1 * 1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            downloadInfo.setState(Downloads.State.EXCEPTION);

            if (!NetworkUtils.isNetworkConnected(mContext)) {
                throwable = new RuntimeException(Downloads.Error.NO_NETWORK.errorMsg);
                downloadInfo.setError(Downloads.Error.NO_NETWORK);
            } else {
                downloadInfo.setThrowable(throwable);
                downloadInfo.setErrorMsg(throwable.getMessage());
                downloadInfo.setError(Downloads.Error.PARSE_EXCEPTION);
            }

            throw throwable;
        }

        HttpURLConnection conn = null;

        for (; ; ) {

            // Checked outside the try, once per request, so a StopException here skips the error
            // handling in the catch below.
            if (mStopped) {
                throw new StopException();
            }

            try {
                // 真正开始请求真实的文件链接
                downloadInfo.setTask(Downloads.Task.CREATE_CONNECTION);
                conn = HttpConnUtils.buildConnection(urlStr);

                // Redirects are followed by hand so that each hop counts against MAX_REDIRECTS and
                // the final URL can be saved as realUri.
                conn.setInstanceFollowRedirects(false);
                // On each hop the Referer header is set to the URL being requested.
                conn.setRequestProperty("Referer", urlStr);

                // 建立HTTP的连接也属于网络访问
                downloadInfo.setTask(Downloads.Task.OPEN_CONNECTION);
                conn.connect();

                downloadInfo.setTask(Downloads.Task.GET_RESPONSE_CODE);
                final int responseCode = conn.getResponseCode();

                switch (responseCode) {
                    case HttpURLConnection.HTTP_OK:
                    case HttpURLConnection.HTTP_PARTIAL:

                        // 保存资源的真实Url
                        downloadInfo.setRealUri(urlStr);

                        // getContentLength returns -1 when the length is unknown, so an unknown
                        // length and a zero length both fail as EMPTY_CONTENT.
                        final long contentLength = conn.getContentLength();
                        if (contentLength < 1) {
                            downloadInfo.setError(Downloads.Error.EMPTY_CONTENT);
                            throw new RuntimeException(Downloads.Error.EMPTY_CONTENT.errorMsg);
                        }

                        // A size below 1 means unknown and is taken from the response; a known
                        // size must equal the reported length, so an expected 1000 with 999
                        // returned fails.
                        if (downloadInfo.getSize() < 1) {
                            // 下载的文件大小未知, 使用connection返回的contentLength
                            downloadInfo.setSize(conn.getContentLength());
                        } else if (downloadInfo.getSize() != contentLength) {
                            // 传入的文件大小，和实际下载的文件大小不匹配
                            downloadInfo.setError(Downloads.Error.FILE_LENGTH_NOT_MATCH);
                            throw new RuntimeException(Downloads.Error.FILE_LENGTH_NOT_MATCH.errorMsg);
                        }

                        // The finally block still disconnects this probe connection; transferData
                        // opens its own.
                        return;
                    case HttpURLConnection.HTTP_MOVED_PERM:
                    case HttpURLConnection.HTTP_MOVED_TEMP:
                    case HttpURLConnection.HTTP_SEE_OTHER:
                    case HTTP_TEMP_REDIRECT:

                        urlStr = conn.getHeaderField("Location");
                        if (TextUtils.isEmpty(urlStr)) {
                            downloadInfo.setError(Downloads.Error.NO_RESOURCE_URL);
                            throw new RuntimeException(Downloads.Error.NO_RESOURCE_URL.errorMsg);
                        }
                        urlStr = new URL(conn.getURL(), urlStr).toString();

                        downloadInfo.setRedirectCount(downloadInfo.getRedirectCount() + 1);

                        // The count is raised before the check, so the fifth redirect throws: at
                        // most four hops are followed.
                        if (downloadInfo.getRedirectCount() >= MAX_REDIRECTS) {
                            downloadInfo.setError(Downloads.Error.TOO_MANY_REDIRECTS);
                            throw new RuntimeException(Downloads.Error.TOO_MANY_REDIRECTS.errorMsg);
                        }

                        // break leaves only the switch; the for loop then requests the new URL,
                        // and finally has already disconnected the old connection.
                        break;
                    default:

                        downloadInfo.setError(Downloads.Error.ERROR_RESPONSE_CODE);
                        downloadInfo.setErrorMsg("wrong response code : " + responseCode);

                        throw new RuntimeException(Downloads.Error.ERROR_RESPONSE_CODE.errorMsg);
                }
            } catch (Throwable throwable) {
                // Every failure in the request loop, including the errors thrown by the switch
                // above, ends the method here; nothing is retried inside this loop.
                try {
                    Thread.sleep(1 * 1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                downloadInfo.setState(Downloads.State.EXCEPTION);
                // A missing network overrides any error already set and replaces the thrown
                // exception.
                if (!NetworkUtils.isNetworkConnected(mContext)) {
                    downloadInfo.setError(Downloads.Error.NO_NETWORK);

                    throw new RuntimeException(Downloads.Error.NO_NETWORK.errorMsg);

                } else if (downloadInfo.getError() == Downloads.Error.NO) {
                    downloadInfo.setError(getErrorByThrowable(throwable));

                    downloadInfo.setErrorMsg(throwable.getClass().getSimpleName());
                }

                downloadInfo.setThrowable(throwable);

                throw throwable;
            } finally {
                HttpConnUtils.disconnect(conn);
            }
        }
    }

    /**
     * Relies on the size set by parseResourceInfo; an empty file, or one of a different size,
     * never counts as complete.
     */
    public boolean checkIfHasDownloaded() {
        setStep(Downloads.Step.CHECK_EXIST_FILE);
        final DownloadInfo downloadInfo = mDownloadInfo;

        final File file = new File(downloadInfo.getFilePath());
        boolean isComplete = false;

        final long size = downloadInfo.getSize();

        if (file.exists() && file.length() != 0 && file.length() == size) {

            final String md5 = downloadInfo.getMd5();
            // Without an expected MD5, a matching length alone is enough; the hash comparison
            // ignores letter case.
            if (!TextUtils.isEmpty(md5)) {
                final String fileMD5 = SignatureUtils.calculateMD5(file);
                if (md5.equalsIgnoreCase(fileMD5)) {
                    isComplete = true;
                }
            } else {
                isComplete = true;
            }
        }

        if (isComplete) {
            downloadInfo.setState(Downloads.State.SUCCESS);
            // Size and progress are both set to the file length and the path is made absolute, so
            // listeners see the download as fully done.
            downloadInfo.setSize(file.length());
            downloadInfo.setProgress(downloadInfo.getSize());
            downloadInfo.setFilePath(file.getAbsolutePath());
        }

        return isComplete;
    }

    public void deleteErrorFile() throws Exception {
        setStep(Downloads.Step.DELETE_ERROR_FILE);
        final DownloadInfo downloadInfo = mDownloadInfo;
        final File file = new File(downloadInfo.getFilePath());
        final long size = downloadInfo.getSize();

        if (!file.exists()) {
            return;
        }

        // A shorter file is kept as a partial download to resume. A file at least the expected
        // size only gets here because checkIfHasDownloaded rejected it, so it is deleted.
        if (file.length() < size) {
            return;
        }

        if (file.delete()) {
            return;
        }

        downloadInfo.setState(Downloads.State.FAILED);
        downloadInfo.setError(Downloads.Error.CAN_NOT_DELETE_FILE);

        throw new RuntimeException(Downloads.Error.CAN_NOT_DELETE_FILE.errorMsg);
    }

    public void createLocalFile() {
        setStep(Downloads.Step.CREATE_LOCAL_FILE);

        final DownloadInfo downloadInfo = mDownloadInfo;
        final File file = new File(downloadInfo.getFilePath());

        // 创建目录
        final String parentDirStr = file.getParent();
        boolean canCreateDir = false;

        // A path with no parent directory counts as a failure to create the folder.
        if (!TextUtils.isEmpty(parentDirStr)) {
            final File parentDir = new File(parentDirStr);
            if (parentDir.exists()) {
                // 存在文件夹
                canCreateDir = parentDir.isDirectory();
            } else {
                // 创建文件夹
                canCreateDir = parentDir.mkdirs();
            }
        }

        if (!canCreateDir) {
            downloadInfo.setState(Downloads.State.EXCEPTION);
            downloadInfo.setError(Downloads.Error.CAN_NOT_CREATE_FOLDER);
            throw new RuntimeException(Downloads.Error.CAN_NOT_CREATE_FILE.errorMsg);
        }

        // 判读空间是否充足
        long totalLength = downloadInfo.getSize();

        // Only the missing part must fit: an expected 10 MB with 4 MB on disk needs 6 MB free.
        long existLength = file.exists() ? file.length() : 0;
        long createLength = totalLength - existLength;
        if (!StorageUtils.hasEnoughSpace(new File(parentDirStr), createLength)) {
            // 空间不充足
            downloadInfo.setState(Downloads.State.FAILED);
            downloadInfo.setError(Downloads.Error.NO_AVAILABLE_STORAGE);
            throw new RuntimeException(Downloads.Error.NO_AVAILABLE_STORAGE.errorMsg);
        }

        // An existing file is kept as it is; its length becomes the resume offset.
        if (file.exists()) {
            return;
        }

        try {
            file.createNewFile();

            // The exists check decides, and the return value of createNewFile is not used; the
            // RuntimeException thrown here is caught just below and thrown again with the same
            // error.
            if (!file.exists()) {
                downloadInfo.setState(Downloads.State.EXCEPTION);
                downloadInfo.setError(Downloads.Error.CAN_NOT_CREATE_FILE);
                throw new RuntimeException(Downloads.Error.CAN_NOT_CREATE_FILE.errorMsg);
            }

        } catch (Throwable throwable) {
            downloadInfo.setState(Downloads.State.EXCEPTION);
            downloadInfo.setError(Downloads.Error.CAN_NOT_CREATE_FILE);
            downloadInfo.setThrowable(throwable);

            throwable.printStackTrace();
            throw new RuntimeException(Downloads.Error.CAN_NOT_CREATE_FILE.errorMsg);
        }
    }

    public void transferData() throws Throwable {
        setStep(Downloads.Step.TRANSFER_DATA);

        final DownloadInfo downloadInfo = mDownloadInfo;
        final File file = new File(downloadInfo.getFilePath());

        InputStream is = null;
        FileOutputStream os = null;
        HttpURLConnection conn = null;

        try {
            downloadInfo.setTask(Downloads.Task.CREATE_CONNECTION);
            conn = HttpConnUtils.buildConnection(downloadInfo.getRealUri());

            // The local length sets the resume point: 4096 bytes on disk sends "bytes=4096-", and
            // an empty file sends "bytes=0-".
            final long existLength = file.length();

            conn.setRequestProperty("Range", "bytes=" + existLength + "-");

            // 创建连接
            downloadInfo.setTask(Downloads.Task.OPEN_CONNECTION);
            conn.connect();

            downloadInfo.setTask(Downloads.Task.GET_RESPONSE_CODE);

            final int responseCode = conn.getResponseCode();
            if ((responseCode != HttpURLConnection.HTTP_OK) && (responseCode != HttpURLConnection.HTTP_PARTIAL)) {

                downloadInfo.setError(Downloads.Error.ERROR_RESPONSE_CODE);
                downloadInfo.setErrorMsg("wrong response code : " + responseCode);
                throw new RuntimeException(Downloads.Error.ERROR_RESPONSE_CODE.errorMsg);
            }

            final long totalLength;
            // 206 means the server honoured the Range; 200 means it sends the whole file, which
            // then overwrites from the start.
            final boolean supportPartial = responseCode == HttpURLConnection.HTTP_PARTIAL;
            LogUtil.d(TAG, downloadInfo.getUri() + " -> supportPartial: " + supportPartial);

            if (supportPartial) {
                // With 206 the content length covers only the rest: 6000 more bytes plus 4096 on
                // disk gives 10096, which must match the expected size.
                totalLength = conn.getContentLength() + existLength;
            } else {
                totalLength = conn.getContentLength();
            }
            LogUtil.d(TAG, downloadInfo.getUri() + " -> totalLength: " + totalLength + ", wantedLength: " + downloadInfo.getSize());

            if (downloadInfo.getSize() != totalLength) {
                downloadInfo.setError(Downloads.Error.FILE_LENGTH_NOT_MATCH);
                throw new RuntimeException(Downloads.Error.FILE_LENGTH_NOT_MATCH.errorMsg);
            }

            downloadInfo.setTask(Downloads.Task.CREATE_FILE_OUTPUT_STREAM);
            // Append mode is used only for a partial response; otherwise the file is truncated.
            os = new FileOutputStream(file, supportPartial);

            downloadInfo.setTask(Downloads.Task.GET_IS_FROM_CONNECTION);
            is = conn.getInputStream();

            long curLength;
            // Progress starts at the bytes already on disk for a resume, and at zero for a full
            // response.
            if (supportPartial) {
                curLength = file.length();
            } else {
                curLength = 0;
            }

            downloadInfo.setProgress(curLength);
            notifyProgress();

            downloadInfo.setTask(Downloads.Task.TRANSFER_DATA);
            byte[] buff = new byte[BUFFER_SIZE];
            int len;

            while ((len = is.read(buff)) != -1) {

                curLength += len;

                // The stop flag is checked after each read but before the write, so a pause leaves
                // the file holding only the chunks written earlier.
                if (mStopped) {
                    throw new StopException();
                }

                // A file removed during the download ends the attempt with FILE_MISS instead of
                // writing on.
                if (!file.exists()) {
                    downloadInfo.setError(Downloads.Error.FILE_MISS);
                    throw new RuntimeException(Downloads.Error.FILE_MISS.errorMsg);
                }

                os.write(buff, 0, len);
                downloadInfo.setProgress(curLength);
                notifyProgress();
            }
        } catch (Throwable throwable) {

            // A pause skips the delay and the state and error handling below and reaches run()
            // unchanged.
            if (throwable instanceof StopException) {
                throw throwable;
            }

            try {
                Thread.sleep(1 * 1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            downloadInfo.setState(Downloads.State.EXCEPTION);
            // Same handling as in parseResourceInfo: no network replaces the error and the
            // exception; otherwise an error this method already named is kept.
            if (!NetworkUtils.isNetworkConnected(mContext)) {
                downloadInfo.setError(Downloads.Error.NO_NETWORK);

                throw new RuntimeException(Downloads.Error.NO_NETWORK.errorMsg);

            } else if (downloadInfo.getError() == Downloads.Error.NO) {
                downloadInfo.setError(getErrorByThrowable(throwable));

                downloadInfo.setErrorMsg(throwable.getClass().getSimpleName());
            }

            downloadInfo.setThrowable(throwable);
            throw throwable;
        } finally {

            // Runs on success, failure and pause alike, so the connection and both streams are
            // released in every case.
            HttpConnUtils.disconnect(conn);
            IoUtil.closeQuietly(os, is);
        }

        // Even a clean end of stream fails if the file length differs from the expected size, as
        // with a stream that ends early.
        final long differance = file.length() - downloadInfo.getSize();
        if (differance != 0) {
            downloadInfo.setError(Downloads.Error.DOWNLOAD_FILE_LENGTH_NOT_MATCH);
            throw new RuntimeException(Downloads.Error.DOWNLOAD_FILE_LENGTH_NOT_MATCH.errorMsg);
        }
    }

    @NonNull
    private Downloads.Error getErrorByThrowable(Throwable throwable) {
        Downloads.Error error;

        // The checks run in this order, so a throwable matching several of them gets the first;
        // anything unmatched becomes UN_KNOWN_EXCEPTION.
        if (ExceptionUtils.isTimeoutException(throwable)) {
            error = Downloads.Error.TIMEOUT;
        } else if (ExceptionUtils.isConnectionClosedException(throwable)) {
            error = Downloads.Error.CONNECTION_CLOSED;
        } else if (ExceptionUtils.isConnectionResetException(throwable)) {
            error = Downloads.Error.CONNECTION_RESET;
        } else {
            error = Downloads.Error.UN_KNOWN_EXCEPTION;
        }
        return error;
    }

    public void verifyFile() throws Exception {
        setStep(Downloads.Step.VERIFY_FILE);
        final DownloadInfo downloadInfo = mDownloadInfo;
        final File file = new File(downloadInfo.getFilePath());

        // A missing file is FILE_MISS. An existing file passes unless an expected MD5 is given and
        // differs, in which case the computed hash is stored on the DownloadInfo.
        boolean valid = false;

        if (file.exists()) {

            valid = true;
            final String md5 = downloadInfo.getMd5();

            if (!TextUtils.isEmpty(md5)) {
                final String fileMD5 = SignatureUtils.calculateMD5(file);

                if (!md5.equalsIgnoreCase(fileMD5)) {
                    valid = false;
                    downloadInfo.setCalculatedMd5(fileMD5);
                    downloadInfo.setError(Downloads.Error.VERIFY_FAILED);
                }
            }
        } else {
            downloadInfo.setError(Downloads.Error.FILE_MISS);
        }

        downloadInfo.setState(valid ? Downloads.State.SUCCESS : Downloads.State.FAILED);

        if (valid) {
            return;
        }

        // The message comes from the error set above, FILE_MISS or VERIFY_FAILED.
        throw new RuntimeException(downloadInfo.getError().errorMsg);

    }

    /**
     * Runs at the start of each attempt, so errors from a failed attempt do not hide the cause of
     * the next one.
     */
    public void clearError() {
        mDownloadInfo.setError(Downloads.Error.NO);
        mDownloadInfo.setErrorMsg(null);
        mDownloadInfo.setThrowable(null);
    }

    /**
     * Null and duplicate listeners are ignored.
     */
    public void registerListener(DownloadListener listener) {
        if (listener == null) {
            return;
        }

        synchronized (mListeners) {
            if (mListeners.contains(listener)) {
                return;
            }

            mListeners.add(listener);
        }
    }

    /**
     * Empty hook called just before each final notification: success, failure and pause, including
     * a pause made before run() starts.
     */
    public void onFinish() {

    }

    public void unregisterListener(DownloadListener listener) {
        if (listener == null) {
            return;
        }

        synchronized (mListeners) {
            mListeners.remove(listener);
        }
    }

    /**
     * For a running task this only sets the flag; run() reports the pause when a stop check
     * throws. A task not yet started reports PAUSE at once, and its later run() returns without
     * doing anything.
     */
    public synchronized void pause() {
        mStopped = true;

        if (!mRunning) {
            mDownloadInfo.setState(Downloads.State.PAUSE);
            LogUtil.d(TAG, mDownloadInfo.getUri() + " -> pause");

            onFinish();

            notifyStop();
        }
    }

    public DownloadInfo getDownloadInfo() {
        return mDownloadInfo;
    }

    /**
     * Carries a pause through the flow; its constructor is private, so only this class can throw
     * it.
     */
    public class StopException extends Exception {
        private StopException() {
        }
    }

    /**
     * HttpURLConnection defines no constant for 307 Temporary Redirect.
     */
    public static final int HTTP_TEMP_REDIRECT = 307;
    public static final int MAX_REDIRECTS = 5;
    /**
     * Bytes read per loop pass, and so the most that one onProgress call can move the progress.
     */
    public static final int BUFFER_SIZE = 8 * 1024;
    public static final boolean SLOW_DOWN = false;
}

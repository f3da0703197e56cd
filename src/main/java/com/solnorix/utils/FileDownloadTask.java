/*
 * Downloads one URL with an HTTP GET into dir/fileName on the AsyncTask worker thread, overwriting
 * any existing file. The listener gets onStart before the work, onProgress with (downloaded,
 * total) bytes after each chunk, and onFinish with the absolute path or null. handleResult logs
 * the target path from the finally block whenever the inputs passed validation, whether or not the
 * download succeeded.
 */
package com.solnorix.utils;

import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.solnorix.utils.io.IoUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * desc  : 文件下载task
 */

public class FileDownloadTask extends AsyncTask<Void, Long, String> {

    public static final String TAG = "FileDownloadTask";
    public static final String ALLOWED_URI_CHARS = "@#&=*+-_.,:!?()/~'%";

    /**
     * Timeouts are in milliseconds: 10 s to connect and 30 s for each read wait.
     */
    public static final int CONNECT_TIMEOUT = 10 * 1000;
    public static final int READ_TIMEOUT = 30 * 1000;

    public final String mUrl;
    public final String mDir;
    public final String mFileName;
    public final FileDownloadListener mListener;

    public FileDownloadTask(String url, String dir, String fileName, FileDownloadListener listener) {
        mUrl = url;
        mDir = dir;
        mFileName = fileName;
        mListener = listener;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        if (mListener != null) {
            mListener.onStart();
        }
    }

    @Override
    public String doInBackground(Void... params) {

        String downloadUrl = mUrl;
        String dir = mDir;
        String fileName = mFileName;
        // Invalid input, non-200 responses and errors return null, so a returned path means the
        // stream was read to its end.
        if (TextUtils.isEmpty(downloadUrl) || TextUtils.isEmpty(dir) || TextUtils.isEmpty(fileName)) {
            return null;
        }

        InputStream inputStream = null;
        FileOutputStream outputStream = null;
        HttpURLConnection httpURLConnection = null;
        try {
            httpURLConnection = buildConnection(downloadUrl);
            // 连接到服务器上面
            httpURLConnection.connect();
            int responseCode = httpURLConnection.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                inputStream = httpURLConnection.getInputStream();
                // getContentLength returns -1 when the length is unknown, so listeners may receive
                // -1 as the total.
                long totalSize = httpURLConnection.getContentLength();
                long downloadedSize = 0L;
                File f = new File(dir);
                // Gives up when the directory cannot be created, for example when a regular file
                // already occupies that path.
                if (!f.isDirectory() && !f.mkdirs()) {
                    return null;
                }

                File apkFile = new File(dir, fileName);
                // false表示: 如果这个文件存在, 就会覆写;
                outputStream = new FileOutputStream(apkFile, false);

                final byte[] b = new byte[8192];
                int len = 0;

                // An initial (0, total) update lets listeners show the size before any data
                // arrives.
                publishProgress(downloadedSize, totalSize);

                // Progress is published after every chunk of up to 8192 bytes; downloadedSize is a
                // long, so the count keeps growing correctly past the int range.
                while ((len = inputStream.read(b)) != -1) {
                    outputStream.write(b, 0, len);
                    downloadedSize += len;
                    publishProgress(downloadedSize, totalSize);
                }

                return apkFile.getAbsolutePath();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IoUtil.closeQuietly(inputStream);
            IoUtil.closeQuietly(outputStream);
            if (httpURLConnection != null) {
                try {
                    httpURLConnection.disconnect();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }

            // Runs from finally, so it also fires for the null returns inside the try and after
            // exceptions, logging the intended path rather than a confirmed file.
            handleResult(dir + File.separator + fileName);
        }

        return null;
    }

    @Override
    public void onPostExecute(String s) {
        super.onPostExecute(s);
        if (mListener != null) {
            mListener.onFinish(s);
        }
    }

    @Override
    public void onProgressUpdate(Long... values) {
        super.onProgressUpdate(values);
        if (mListener != null) {
            // values[0] is the bytes downloaded and values[1] the total, in the order passed to
            // publishProgress; AsyncTask delivers this on the main thread.
            mListener.onProgress(values[0], values[1]);
        }
    }

    private HttpURLConnection buildConnection(String downloadUrl) throws IOException {
        downloadUrl = Uri.encode(downloadUrl, ALLOWED_URI_CHARS);
        URL uri = new URL(downloadUrl);
        HttpURLConnection httpURLConnection = (HttpURLConnection) uri.openConnection();
        httpURLConnection.setRequestMethod("GET");
        httpURLConnection.setConnectTimeout(CONNECT_TIMEOUT);
        httpURLConnection.setReadTimeout(READ_TIMEOUT);

        // 不使用缓存
        httpURLConnection.setUseCaches(false);
        httpURLConnection.setRequestProperty("Accept-Ranges", "bytes");
        httpURLConnection.setRequestProperty("Charset", "UTF-8");
        httpURLConnection.setRequestProperty("Cache-Control", "no-cache");

        return httpURLConnection;
    }

    public void handleResult(String localPath) {
        LogUtil.d(TAG, String.format("path -> [%s]", localPath));
    }

    /**
     * 文件下载回调
     */
    public interface FileDownloadListener {

        /**
         * 下载动作开始时，在主线程回调
         */
        void onStart();

        /**
         * 文件下载进度
         *
         * @param downloaded 已下载大小，单位：字节
         * @param total      总文件大小,单位：字节
         */
        void onProgress(long downloaded, long total);

        /**
         * 下载动作结束，在主线程回调
         *
         * @param downloadedPath 文件下载到的本地路径，下载失败时为 null
         */
        void onFinish(String downloadedPath);
    }
}

/*
 * Downloads a document named by the URL extra into the app's cache directory and hands it to
 * another app for viewing. onCreate binds views, then initData asks for storage permissions; once
 * granted, showDocument reuses a file already saved under the URL's last path segment or downloads
 * it to a temp_ file that is renamed on success. Download callbacks post messages to
 * ActivityHandler, which runs them on the main thread and drives the progress bar, the failure
 * view or the viewer launch. Launching the viewer finishes the activity, and onDestroy cancels any
 * download still running.
 */
package com.lorvonix.app_crm.document;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import com.fentadex.logisitcs.websdk.ui.CrmTitleBar;
import com.lorvonix.app_crm.R;
import com.lorvonix.app_crm.base.CrmBaseActivity;
import com.lorvonix.app_crm.modules.login.User;
import com.lorvonix.app_crm.widget.EmptyView;
import com.lorvonix.lib.commonbusiness.ymmbase.util.ToastUtil;
import com.lorvonix.lib.permission.Action;
import com.lorvonix.lib.permission.PermissionChecker;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.List;

import app.util2.StorageUtils;
import app.download4.DownloadUtil;
import app.download4.WatermarkDrawable;
import login.api.LoginSession;

public class FileReaderActivity extends CrmBaseActivity {
    public static final String FILE_URL = "url";
    public static final String TITLE = "title";
    public String mFileUrl;
    public String mFileDownloadPath;
    public Handler mHandler;
    public DownloadUtil.DownloadTask2 mDownloadTask;
    public CrmTitleBar mTitleBar;
    public ProgressBar mProgressBar;
    public EmptyView mEmptyView;
    public View mBottomDownloadLayout;
    public TextView mDownloadedSizeTv;
    public TextView mCancelTv;
    /**
     * Callers start the screen with this intent; the title only feeds the title bar, while the URL
     * drives the whole download.
     */
    public static Intent newIntent(Context context, String url, String title) {
        Intent intent = new Intent(context, FileReaderActivity.class);
        intent.putExtra(FILE_URL, url);
        intent.putExtra(TITLE, title);
        return intent;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.document_reader_layout);
        setTranslucentStatus();
        // initView must run before initData, because initData writes to the title bar and the
        // permission callback may touch the progress and empty views.
        initView();
        initData();
    }

    private void initData(){
        mFileDownloadPath = getDiskCacheDir();
        mFileUrl = getIntent().getStringExtra(FILE_URL);
        mTitleBar.setTitle(getIntent().getStringExtra(TITLE));
        // Created before the permission request because the download callbacks post to it; it is
        // built on the main thread, so its messages are handled there whatever thread sends them.
        mHandler = new ActivityHandler(this);
        PermissionChecker.checkWithRequest(getActivity(), new Action() {
            @Override
            public void onGranted(List<String> list) {
                // The cache directory is created before any file in it is looked up or written.
                makeSureDownloadDirExists();
                if (!TextUtils.isEmpty(mFileUrl)){
                    showDocument();
                } else {
                    //无效文件
                    openFileFailed();
                }
            }

            @Override
            public void onDenied(List<String> list) {

            }
        },"android.permission.WRITE_EXTERNAL_STORAGE","android.permission.READ_EXTERNAL_STORAGE");
    }

    public String getDiskCacheDir() {
        String cachePath;
        // External cache is chosen whenever shared storage is mounted or cannot be removed;
        // otherwise files go to internal cache.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || !Environment.isExternalStorageRemovable()) {
            cachePath = getExternalCacheDir().getPath();
        } else {
            cachePath = getCacheDir().getPath();
        }
        return cachePath;
    }

    private void makeSureDownloadDirExists(){
        File downloadDir = new File(mFileDownloadPath);
        if (!downloadDir.exists()){
            downloadDir.mkdirs();
        }
    }

    private void showProgressView() {
        mProgressBar.setVisibility(View.VISIBLE);
        mEmptyView.setVisibility(View.GONE);
        mBottomDownloadLayout.setVisibility(View.VISIBLE);
    }

    private void showFileView(File file) {
        openWithSchema(file.getAbsolutePath());
    }

    private void downloadFailed() {
        mEmptyView.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.GONE);
        mBottomDownloadLayout.setVisibility(View.GONE);
        mEmptyView.showError("文件下载失败");
    }

    private void openFailed(){
        mEmptyView.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.GONE);
        mBottomDownloadLayout.setVisibility(View.GONE);
        mEmptyView.showError("文件打开失败");
        ToastUtil.showToast(this, "X5内核启动失败，跳转三方app预览");
    }
    /**
     * A totalBytes of zero or less, as when the length is unknown, leaves the bar unchanged and
     * avoids dividing by zero. Multiplying before dividing keeps whole percents: 2,500,000 of
     * 10,000,000 bytes gives 250,000,000 / 10,000,000 = 25.
     */
    private void updateProgress(long readBytes, long totalBytes, boolean done) {
        if (totalBytes <= 0) {
            return;
        }
        int progress = (int) ((readBytes * 100) / totalBytes);
        mProgressBar.setProgress(progress);
        mDownloadedSizeTv.setText(String.format(getResources().getString(R.string.download_size), StorageUtils.formatSize(readBytes), StorageUtils.formatSize(totalBytes)));
    }

    private void openWithSchema(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        Log.i("FileReaderActivity", "openWithSchema: " + path);
        File file = new File(path);
        Intent sheme = new Intent(Intent.ACTION_VIEW);
        sheme.addCategory(Intent.CATEGORY_DEFAULT);
        sheme.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        sheme.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Uri uri = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(this, "com.lorvonix.app_crm.fileprovider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        // An extension getType does not know gives an empty string here as the type.
        sheme.setDataAndType(uri, getType(file));
        Log.i("FileReaderActivity", "openWithSchema: getType " + getType(file) + " uri " + uri.toString());

        // startActivity throws ActivityNotFoundException when no installed app takes this data and
        // type; the catch shows a toast and opens an app-store market page instead.
        try {
            startActivity(sheme);
        } catch (Exception e) {
            ToastUtil.showToast(this, "请先安装WPS");
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse("market://details?id=cn.wps.moffice_end"));
            try {
                startActivity(intent);
            } catch (Exception e2) {
                Log.i("FileReaderActivity", "openWithSchema: no market app " + e2);
            }
        }
        // Runs whether or not a viewer started, so this screen does not stay open after a launch
        // attempt.
        finish();
    }

    private void openFileFailed(){
        mProgressBar.setVisibility(View.GONE);
        mBottomDownloadLayout.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.VISIBLE);
        mEmptyView.showError();
    }

    /**
     * Maps the text after the last dot, lowercased, to a MIME type: "Report.PDF" gives "pdf" and
     * so application/pdf. A name with no dot is taken whole, since lastIndexOf returns -1 and the
     * substring starts at 0.
     */
    private String getType(File file) {

        //获取文件的后缀名
        String end = file.getName()
                .substring(file.getName().lastIndexOf(".") + 1, file.getName().length()).toLowerCase();
        Log.i("FileReaderActivity", "getType: " + end);
        switch (end) {
            case "doc":
                return "application/msword";
            case "docx":
                return "application/msword";
            case "xls":
                return "application/msword";
            case "xlsx":
                return "application/msword";
            case "xlsb":
                return "application/msword";
            case "xlsm":
                return "application/msword";
            case "ppt":
                return "application/msword";
            case "pptx":
                return "application/msword";
            case "wps":
                return "application/msword";
            case "pdf":
                return "application/pdf";
            case "txt":
                return "text/plain";
            default:
                return "";
        }
    }

    /**
     * A file already present under the URL's final segment is opened at once, so the cache is
     * keyed only on that name; a URL with no usable name shows the invalid-file view.
     */
    private void showDocument() {
        String fileName = getFileName();
        if (!TextUtils.isEmpty(fileName)) {
            File file = new File(mFileDownloadPath, fileName);
            if (file.exists()) {
                showFileView(file);
            } else {
                downloadDocument(fileName, file);
            }
        } else {
            openFileFailed();
            return;
        }
    }

    private void downloadDocument(String fileName, File file) {
        showProgressView();
        try {
            // Downloading into a temp_ copy means a partial file never carries the final name,
            // which showDocument would take as complete; a leftover temp file from an earlier
            // attempt is deleted first.
            final File tmpFile = new File(mFileDownloadPath, "temp_" + fileName);
            if (tmpFile.exists()){
                tmpFile.delete();
            }
            tmpFile.createNewFile();
            mDownloadTask = DownloadUtil.startDownload(new DownloadUtil.DownloadRequest(mFileUrl, tmpFile), new DownloadUtil.DownloadListener2() {
                @Override
                public void onSuccess() {
                    // The file is moved into place before the ready message is posted, so the path
                    // sent to the handler points at the finished file.
                    tmpFile.renameTo(file);
                    Message msg = mHandler.obtainMessage(ActivityHandler.MSG_FILE_READY);
                    Bundle bundle = new Bundle();
                    bundle.putString("path", file.getAbsolutePath());
                    msg.setData(bundle);
                    msg.sendToTarget();
                }

                @Override
                public void onFailed(int reason) {
                    // Only a signal goes to the handler; the reason code is not passed on.
                    mHandler.sendEmptyMessage(ActivityHandler.MSG_FAILED);
                }
            }, new DownloadUtil.ProgressListener() {
                @Override
                public void onProgress(long readBytes, long totalBytes, boolean done) {
                    // Each update is copied into a Bundle so the handler can apply it to the views
                    // on its own thread.
                    Message msg = mHandler.obtainMessage(ActivityHandler.MSG_PROGRESS);
                    Bundle bundle = new Bundle();
                    bundle.putLong("readBytes", readBytes);
                    bundle.putLong("totalBytes", totalBytes);
                    bundle.putBoolean("isDone", done);
                    msg.setData(bundle);
                    msg.sendToTarget();
                }
            });
        } catch (IOException e) {
            // Reached when createNewFile throws; the failure view is shown directly, without going
            // through the handler.
            downloadFailed();
        }
    }

    /**
     * Does nothing when no download was started.
     */
    private void cancelDownload(){
        if (mDownloadTask != null){
            mDownloadTask.cancel();
        }
    }

    @Override
    public void onDestroy() {
        // Cancels any running download when the screen closes.
        cancelDownload();
        super.onDestroy();
    }

    private void initView(){
        mTitleBar = findViewById(R.id.crm_title);
        mTitleBar.setCrmLeftBack(this);
        mProgressBar = findViewById(R.id.progressBar);
        mEmptyView = findViewById(R.id.empty_view);
        mBottomDownloadLayout = findViewById(R.id.bottom_view);
        mCancelTv = findViewById(R.id.cancel);
        mCancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancelling only hides the bottom bar; the progress bar stays visible.
                cancelDownload();
                mBottomDownloadLayout.setVisibility(View.GONE);
            }
        });
        mDownloadedSizeTv = findViewById(R.id.download_size);
        addWatermark();
    }

    /**
     * Draws the logged-in user's name followed directly by the job number as the watermark view's
     * background, e.g. name "N" and job number "42" give "N42"; if only one is set that one is
     * used, and with neither, or no user, nothing is drawn.
     */
    private void addWatermark() {
        User user = LoginSession.getUser();
        if (user != null) {
            String name = user.name;
            if (!TextUtils.isEmpty(user.jobNumber)) {
                if (TextUtils.isEmpty(name)) {
                    name = user.jobNumber;
                } else {
                    name += user.jobNumber;
                }
            }

            if (!TextUtils.isEmpty(name)) {
                findViewById(R.id.watermark).setBackground(new WatermarkDrawable(this, name, 45, 14));
            }
        }
    }
    /**
     * Returns the text after the last "/", with any query or fragment left out: "/files/a.pdf?x=1"
     * gives "a.pdf". A URL with no slash, or one ending in a slash, gives "", which showDocument
     * treats as an invalid file.
     */
    private String getFileName() {
        String path = mFileUrl.split("[?#]", 2)[0];
        int index = path.lastIndexOf("/");
        if (index >= 0 && index + 1 < path.length()) {
            return path.substring(index + 1);
        }
        return "";
    }

    /**
     * Static with a WeakReference so queued messages do not keep a closed activity in memory;
     * messages arriving after it is collected are dropped.
     */
    public static class ActivityHandler extends Handler {

        public static final int MSG_FAILED = 1;
        public static final int MSG_FILE_READY = 2;
        public static final int MSG_PROGRESS = 3;
        /**
         * MSG_DOWNLOAD_ERROR and MSG_OPEN_FAILED are the codes FileView.previewFile sends.
         */
        public static final int MSG_DOWNLOAD_ERROR = 4;
        public static final int MSG_OPEN_FAILED = 5;

        public WeakReference<FileReaderActivity> activity;

        public ActivityHandler(FileReaderActivity activity) {
            this.activity = new WeakReference<FileReaderActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (activity.get() == null) {
                return;
            }
            FileReaderActivity fileReaderActivity = activity.get();
            switch (msg.what) {
                case MSG_FILE_READY:
                    Bundle data = msg.getData();
                    fileReaderActivity.showFileView(new File(data.getString("path")));
                    break;
                case MSG_PROGRESS:
                    data = msg.getData();
                    fileReaderActivity.updateProgress(data.getLong("readBytes"), data.getLong("totalBytes"), data.getBoolean("isDone"));
                    break;
                case MSG_FAILED:
                    fileReaderActivity.downloadFailed();
                    break;
                case MSG_OPEN_FAILED:
                    // msg.obj carries the absolute path set by FileView; after the failure view is
                    // shown, the file is handed to an external viewer, which also finishes the
                    // activity.
                    fileReaderActivity.openFailed();
                    fileReaderActivity.openWithSchema((String) msg.obj);
                    break;
                case MSG_DOWNLOAD_ERROR:
                    fileReaderActivity.downloadFailed();
                    break;
                default:
                    break;
            }
        }
    }
}

/*
 * Uploads stored crash logs to the crash server and applies the upload settings the server sends
 * back. The constructor builds an OkHttp and Retrofit client whose base URL and logging depend on
 * the run state. startCheckAndUpload then scans on a pool thread: it queues stale or non-numeric
 * files for deletion, keeps the newest files up to the configured maximum, deflates each into a
 * multipart part named by its report id, and posts them in one request. On a success result,
 * CrashUploadCallback marks the uuids as uploaded in the database, deletes the files, and stores
 * new count, lifetime and mute settings in Config.
 */
package com.lorvonix.lib.crashhandler.sender;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.lorvonix.lib.crashhandler.Config;
import com.lorvonix.lib.crashhandler.CrashHandler;
import com.lorvonix.lib.crashhandler.Environment;
import com.lorvonix.lib.crashhandler.L;
import com.lorvonix.lib.crashhandler.db.DbHelper;
import com.lorvonix.lib.crashhandler.model.ReportItemType;
import com.lorvonix.lib.network.core.Call;
import com.lorvonix.lib.network.core.CallAdapterFactory;
import com.lorvonix.lib.network.core.Callback;
import com.lorvonix.lib.storage.file.FileStorage;
import com.lorvonix.lib.util.ThreadPoolUtils;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Retrofit;

public class ReportSender {

    public Context ctx;
    public ReportSendService reportSendService;
    public Retrofit retrofit;
    public FileStorage fileStore;
    /**
     * Selects logging detail, the server URL, and whether upload results are written to the log.
     */
    public CrashHandler.RunState runState;

    public ReportSender(Context ctx, CrashHandler.RunState runState) {
        this.ctx = ctx;
        this.runState = runState;

        // Order matters: initRetrofit reads runState and fills retrofit, which the create call
        // just after needs.
        initRetrofit();
        fileStore = new FileStorage(ctx);
        reportSendService = retrofit.create(ReportSendService.class);
    }

    /**
     * Returns at once; the scan, the request and the deletions run on a thread from
     * ThreadPoolUtils.
     */
    public void startCheckAndUpload() {
        ThreadPoolUtils.executeNewTask(new Runnable() {
            @Override
            public void run() {
                checkAndUploadToCrashServer();
            }
        });
    }

    private void checkAndUploadToCrashServer() {
        // While the server-set mute time has not passed, nothing is scanned, uploaded or deleted.
        if (System.currentTimeMillis() < Config.getShutupUntilTime()) return;

        final Set<File> filesToDelete = new HashSet<>();
        // Files last modified at or before this cutoff are older than the configured lifetime.
        final long startTime = Calendar.getInstance().getTimeInMillis() - Config.getLogLiveTime();

        //去除太老过期的和已上传过的
        File crashLogDir = new File(Environment.get().getCrashLogStorePath());
        // The filter both picks candidates and fills filesToDelete. Files within the lifetime that
        // have numeric names pass only if the database has not marked that uuid as uploaded.
        // Uploaded ones are neither kept nor deleted here. Non-numeric and expired files are
        // queued for deletion.
        File[] logFileList = crashLogDir.listFiles(new FileFilter() {
            @Override
            public boolean accept(File file) {
                //过期文件 删除
                if (file.lastModified() > startTime) {
                    long uuid;
                    try {
                        // File names are crash uuids: a name such as 1700 parses, while a name
                        // such as log.txt lands in the delete set.
                        uuid = Long.parseLong(file.getName());
                    } catch (Exception e) {
                        filesToDelete.add(file);
                        return false;
                    }

                    return !DbHelper.get(ctx).isCrashUploadFinished(uuid);
                } else {
                    filesToDelete.add(file);
                }
                return false;
            }
        });

        //执行过滤逻辑
        if (logFileList != null && logFileList.length > 0) {
            LinkedList<File> fileList = new LinkedList<>();
            for (File file : logFileList) {
                fileList.add(file);
            }

            //按更新时间升序排序 时间最新的排在尾部
            Collections.sort(fileList, new Comparator<File>() {
                @Override
                public int compare(File file, File t1) {
                    // Ascending by lastModified; ties return 0, and Collections.sort is stable, so
                    // files with equal times keep their listing order.
                    if (file.lastModified() > t1.lastModified()) {
                        return 1;
                    } else if (file.lastModified() < t1.lastModified()) {
                        return -1;
                    }

                    return 0;
                }
            });

            //遍历最近文件 [0, maxCount]. 其它文件标记删除.
            ArrayList<MultipartBody.Part> leftFileList = new ArrayList<>();
            Set<File> leftFileRawList = new HashSet<>();
            // 从后向前遍历
            for (int i = (fileList.size() - 1); i >= 0; i--) {
                File file = fileList.get(i);
                // fileList.size() - i is the rank counted from the newest. With 5 files and a
                // maximum of 3, i = 4, 3, 2 give ranks 1 to 3 and are uploaded, while i = 1 and 0
                // give ranks 4 and 5 and are deleted.
                if ((fileList.size() - i) > Config.getMaxLogCount()) {
                    filesToDelete.add(file);
                } else {
                    addFileToPart(file, leftFileList);
                    // The raw set is handed to the callback and includes files for which
                    // addFileToPart added no part because they had no report id.
                    leftFileRawList.add(file);
                }
            }

            if (leftFileList.size() > 0) {
                final Call<ResponseBody> call = reportSendService.postReportLog(leftFileList);
                // The callback gets this exact set so it can mark and delete only these files
                // after a successful reply.
                call.enqueue(new CrashUploadCallback(leftFileRawList));
            }

            //删除文件
            for (File file : filesToDelete) {
                // This runs right after the request is queued, without waiting for the reply. It
                // is reached only when the filter kept at least one file, so expired files found
                // during a scan with no candidates stay until a later scan.
                file.delete();
            }
        }
    }

    /**
     * Reads the file as a JSON report and uses its report id as the form field name, with the
     * deflated text as that part's body. A file with no report id adds nothing, and a file that is
     * not valid JSON is deleted at once.
     */
    private void addFileToPart(final File file, ArrayList<MultipartBody.Part> list) {
        String content = fileStore.readString(file);

        String reportId = "";
        try {
            JSONObject jsonObject = new JSONObject(content);
            reportId = jsonObject.optString(ReportItemType.REPORT_ID.getName());
        } catch (JSONException e) {
            file.delete();
            e.printStackTrace();
        }

        if(TextUtils.isEmpty(reportId)){
            return;
        }

        MultipartBody.Part body = null;
        try {
            byte[] bytes = CompressUtil.deflateCompress(content.getBytes());
            RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data; charset=utf-8"), bytes);
            // A null filename makes this a plain form field rather than a file part, so the server
            // sees the field name as the report id.
            body = MultipartBody.Part.createFormData(reportId, null, requestBody);
        } catch (IOException e) {
            e.printStackTrace();
        }
        list.add(body);
    }

    /**
     * Builds the client with full body logging only in DEV and TEST runs, a 20 second connect
     * timeout and a 10 second read timeout, and a userId header whenever the environment has a
     * non-empty user id.
     */
    private void initRetrofit() {
        HttpLoggingInterceptor loggerInterceptor = new HttpLoggingInterceptor();
        if (runState == CrashHandler.RunState.DEV || runState == CrashHandler.RunState.TEST) {
            loggerInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        } else {
            loggerInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        }

        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                //将userId放到header
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request request = chain.request();
                        // Environment is read on every request, so a user id set after
                        // construction is still sent.
                        if (Environment.get() != null && !TextUtils.isEmpty(Environment.get().getUserId())) {
                            Request.Builder builder = request.newBuilder();
                            builder.addHeader("userId", Environment.get().getUserId());
                            request = builder.build();
                        }
                        return chain.proceed(request);
                    }
                })
                .addInterceptor(loggerInterceptor);

        OkHttpClient okHttpClient = builder.build();

        // 进行retrofit的初始化
        String baseUrl = "https://applog.crashreport.example/";
        // DEV points at the development server, and every other state keeps the default host.
        if (runState == CrashHandler.RunState.DEV) {
            baseUrl = "https://dev.crashreport.example/upload-web/";
        }
        // A run on this machine points the upload at its own server with this setting.
        baseUrl = System.getProperty("crashhandler.server", baseUrl);
        retrofit = new Retrofit.Builder().baseUrl(baseUrl)
                .addCallAdapterFactory(CallAdapterFactory.create())
                .client(okHttpClient)
                .build();
    }

    private void setCrashUploadFinishedFlag(Set<Long> crashes) {
        DbHelper.get(ctx).setCrashUploadFlagFinished(crashes);
        // Only logs; the database call above records the given uuids as uploaded.
        L.i("set crash flag to true");
    }


    /**
     * Handles the reply to one upload request. It acts only when the HTTP call succeeded and the
     * JSON body has result 1. Failures are logged only in DEV and TEST runs, and the files stay on
     * disk for the next scan.
     */
    public class CrashUploadCallback implements Callback<ResponseBody> {

        public Set<File> filesToUpload;

        public CrashUploadCallback(Set<File> files) {
            filesToUpload = files;
        }

        @Override
        public void onFailure(Call<ResponseBody> call, Throwable throwable) {
            if (runState == CrashHandler.RunState.DEV || runState == CrashHandler.RunState.TEST) {
                for (File f : filesToUpload) {
                    Log.e(CrashHandler.TAG, "crash upload fail:" + f.getName());
                }
                Log.e(CrashHandler.TAG, "crash upload exception:" + throwable.getMessage());
            }
        }

        @Override
        public void onResponse(Call<ResponseBody> call, com.lorvonix.lib.network.core.Response<ResponseBody> response) {
            if (response.isSuccessful()) {
                final ResponseBody responseBody = response.body();
                try {
                    byte[] bytes = responseBody.bytes();
                    String responseStr = new String(bytes);
                    JSONObject result = new JSONObject(responseStr);
                    // optInt gives 0 when result is missing or not a number, which is treated as
                    // not uploaded.
                    int resultCode = result.optInt("result");
                    if (resultCode == 1) {
                        //上传成功
                        if (runState == CrashHandler.RunState.DEV || runState == CrashHandler.RunState.TEST) {
                            for (File f : filesToUpload) {
                                Log.i(CrashHandler.TAG, "crash upload success: uuid->" + f.getName());
                            }
                        }

                        //本地数据库记录上传成功标志位
                        Set<Long> crashToSet = new HashSet<>();
                        for (File file : filesToUpload) {
                            long uuid = 0;
                            try {
                                // The filter only passes numeric names, so this catch just skips
                                // any name that fails to parse.
                                uuid = Long.parseLong(file.getName());
                                crashToSet.add(uuid);
                            } catch (NumberFormatException e) {
                            }
                        }
                        setCrashUploadFinishedFlag(crashToSet);

                        //可删除本地文件 put to thread
                        deleteFilesInThread(filesToUpload);

                        //读取配置
                        JSONObject data = new JSONObject(result.optString("data"));
                        // The uploaded flags and deletion are already in place before data is
                        // parsed, so a JSONException here only skips the config refresh.
                        refreshSendConfig(data);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Each setting is applied only when present; maxCount and liveTime must also be positive to
     * replace the saved value.
     */
    private void refreshSendConfig(JSONObject data) {
        if (data.has("maxCount")) {
            int maxCount = data.optInt("maxCount");
            if (maxCount > 0) {
                Config.saveMaxLogCount(maxCount);
            }
        }

        if (data.has("liveTime")) {
            long liveTime = data.optLong("liveTime");
            if (liveTime > 0) {
                Config.saveLogLiveTime(liveTime);
            }
        }

        if (data.has("shutUpTime")) {
            long shutUpTime = data.optLong("shutUpTime");
            // shutUpTime is relative in milliseconds: 3600000 received at time T mutes uploads
            // until T + 3600000, which checkAndUploadToCrashServer compares with the current time.
            // Zero or a negative value sets a time already past, so nothing is muted.
            Config.saveShutupUntilTime(Calendar.getInstance().getTimeInMillis() + shutUpTime);
            if (Environment.get() != null) {
                Context ctx = Environment.get().getCtx();
                if (ctx != null) {
                    AlarmManager alarmManager = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
                    Intent intent = new Intent("com.lorvonix.lib.crashhandler.action.shutup.over");
                    // An RTC alarm at the mute end broadcasts the shutup-over action. RTC does not
                    // wake the device, so the alarm fires once the device is next awake, and
                    // FLAG_ONE_SHOT lets the pending intent be sent only once.
                    PendingIntent pending = PendingIntent.getBroadcast(ctx, 0, intent, PendingIntent.FLAG_ONE_SHOT);
                    alarmManager.set(AlarmManager.RTC, Config.getShutupUntilTime(), pending);
                }
            }
        }
    }

    /**
     * Deletes on a pool thread, so the callback returns without waiting for file I/O.
     */
    private void deleteFilesInThread(final Set<File> filesToDelete) {
        ThreadPoolUtils.executeNewTask(new Runnable() {
            @Override
            public void run() {
                for (File f : filesToDelete) {
                    f.delete();
                    L.i("delete file -> " + f.getName());
                }
            }
        });
    }
}

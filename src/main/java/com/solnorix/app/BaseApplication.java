/*
 * Application base class that sends lifecycle callbacks to overridable hooks, but only when it is
 * running in the app's main process. Each platform callback is final. It looks up the current
 * process name through ProcessUtil and passes it to a protected dispatch method, which runs the
 * hook only if isMainProcess accepts the name. onCreate resolves the distribution channel in every
 * process. Then, in the main process only, it sets up strict mode, the session provider, HTTP,
 * secret keys and app startup, in that order. When LogUtil reports debug, a background thread
 * sends StrictMode logcat output to a file in the cache directory, and onTerminate stops that
 * thread.
 */
package com.solnorix.app;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Environment;
import android.os.StrictMode;
import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.solnorix.commons.R;
import com.solnorix.encrypt.EncryptManager;
import com.solnorix.login.LoginManager2;
import com.solnorix.login.model.Session;
import com.solnorix.sec.SecretKeyHelper;
import com.solnorix.utils.PackerNg;
import com.solnorix.utils.LogUtil;
import com.solnorix.utils.ProcessUtil;

import app.common.ChannelUtil2;
import auth.SessionProvider;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;

public abstract class BaseApplication extends Application {
    private static final String LOG_TAG = "BaseApplication";

    /**
     * Logger thread created by startStrictModeLog; it stays null when strict mode is not enabled
     * or when creating the file fails, so stopStrictModeLog checks it before calling cleanup.
     */
    private StrictModeLogThread strictModeLogger;

    /**
     * Runs from dispatchCreate in the main process. Strict mode is installed first, so the later
     * steps on this thread already run under the debug policies. The session provider is
     * registered on EncryptManager before HttpInitializer and SecretKeyHelper are called.
     */
    protected void initMainProcess() {
        initStrictMode();
        initSessionProvider();
        app.http2.HttpInitializer.init(this);
        SecretKeyHelper.updateSecretKey();
        startup.AppInitializer.init(this);
    }

    /**
     * Reached only through onTerminate in the main process; it stops the StrictMode log thread if
     * one exists.
     */
    protected void releaseMainProcess() {
        stopStrictModeLog();
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        // Channel setup runs before the process check, so every process of the app sets the
        // channel, not only the main one.
        initChannel();
        dispatchCreate(ProcessUtil.getProcessName(this));
    }

    /**
     * Protected, so a subclass can also run work for other processes; by default only the main
     * process is initialized.
     */
    protected void dispatchCreate(String currentProcessName) {
        if (isMainProcess(currentProcessName)) {
            initMainProcess();
        }
    }

    @Override
    public final void onTerminate() {
        super.onTerminate();
        dispatchTerminate(ProcessUtil.getProcessName(this));
    }

    protected void dispatchTerminate(String currentProcessName) {
        if (isMainProcess(currentProcessName)) {
            releaseMainProcess();
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        dispatchConfigurationChanged(newConfig, ProcessUtil.getProcessName(this));
    }

    protected void dispatchConfigurationChanged(Configuration newConfig, String currentProcess) {
        if (isMainProcess(currentProcess)) {
            onConfigChanged(newConfig);
        }
    }

    @Override
    public final void onLowMemory() {
        super.onLowMemory();
        dispatchLowMemory(ProcessUtil.getProcessName(this));
    }

    protected void dispatchLowMemory(String currentProcess) {
        if (isMainProcess(currentProcess)) {
            onLowMemoryMain();
        }
    }

    @Override
    public final void onTrimMemory(int level) {
        super.onTrimMemory(level);
        dispatchTrimMemory(level, ProcessUtil.getProcessName(this));
    }

    protected void dispatchTrimMemory(int level, String currentProcess) {
        if (isMainProcess(currentProcess)) {
            onTrimMemory2(level);
        }
    }

    @Override
    protected final void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        dispatchAttachBaseContext(base, ProcessUtil.getProcessName(this));
    }

    protected void dispatchAttachBaseContext(Context base, String currentProcess) {
        if (isMainProcess(currentProcess)) {
            onAttachBaseContext(base);
        }
    }

    /**
     * Empty hook called from onLowMemory in the main process only; the next three hooks do the
     * same for trim-memory, configuration changes and base-context attach.
     */
    protected void onLowMemoryMain() {
    }

    protected void onTrimMemory2(int level) {
    }

    protected void onConfigChanged(Configuration newConfig) {
    }

    protected void onAttachBaseContext(Context base) {
    }

    /**
     * A null or empty process name counts as the main process, so the main-process hooks still run
     * if the name lookup fails. Otherwise the name must equal the package name exactly, so a name
     * with a suffix such as ":remote" is not treated as main.
     */
    private boolean isMainProcess(String currentProcessName) {
        return TextUtils.isEmpty(currentProcessName) || TextUtils.equals(getPackageName(), currentProcessName);
    }

    private void initChannel() {
        // Any exception while reading or storing the channel is printed and swallowed, so start-up
        // continues. The time taken is logged, e.g. a start of 1000 and an end of 1012 gives
        // "cost: 12ms".
        try {
            long start = System.currentTimeMillis();
            String channel = PackerNg.getMarket(this, getString(R.string.default_channel));
            ChannelUtil2.setChannel(channel);
            long end = System.currentTimeMillis();
            LogUtil.d(LOG_TAG, String.format("[initChannel] channel: %s, cost: %dms", channel, end - start));
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    private void initSessionProvider() {
        // The provider reads the session from LoginManager2 on every call rather than keeping a
        // copy, so EncryptManager sees login and logout changes. When there is no session it
        // reports id -1 and a null token.
        EncryptManager.setSessionProvider(new SessionProvider() {
            @Override
            public long getSessionId() {
                Session session = LoginManager2.getInstance().getSession();
                return session == null ? -1 : session.getId();
            }

            @Override
            public String getToken() {
                Session session = LoginManager2.getInstance().getSession();
                return session == null ? null : session.getToken();
            }
        });
    }

    private void initStrictMode() {
        // Policies are installed only when LogUtil.isDebug() is true. The thread policy covers the
        // calling thread, which is the main thread during onCreate. Violations are written to the
        // log and to DropBox.
        if (LogUtil.isDebug()) {
            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
                    .detectCustomSlowCalls()
                    .detectDiskWrites()
                    .detectNetwork()
                    .penaltyDropBox()
                    .penaltyLog()
                    .build());
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                    .detectAll()
                    .penaltyDropBox()
                    .penaltyLog()
                    .build());
            // Any Throwable from creating the log file or starting the thread is ignored, so
            // strict-mode logging can never stop start-up.
            try {
                startStrictModeLog();
            } catch (Throwable e) {
                //ignored
            }
        }
    }

    private void stopStrictModeLog() {
        if (null != strictModeLogger) {
            strictModeLogger.cleanup();
        }
    }

    private void startStrictModeLog() {
        // Builds a shell line that filters logcat to the StrictMode tag and appends the output to
        // the new file, e.g. "logcat -s StrictMode >> <cache>/strict_mode_log/<time>.log".
        final String logCmd = "logcat -s " + "StrictMode" + " >> " + createStrictModeLogFile().getAbsolutePath();
        strictModeLogger = new StrictModeLogThread(logCmd);
        strictModeLogger.start();
    }

    private File createStrictModeLogFile() {
        // The file name is the formatted current time plus ".log", inside a strict_mode_log folder
        // under the disk cache directory.
        final String fileName = String.format("%s.log", com.solnorix.utils.date.DateTimeUtil.format(System.currentTimeMillis(), ""));
        final String path = getDiskCacheDir(this).concat(File.separator).concat("strict_mode_log");
        final File pathFile = new File(path);
        // Creation failures are not passed on: the File is returned even if mkdirs or
        // createNewFile fails, and createNewFile failures only produce a printed stack trace.
        if (!pathFile.exists()) {
            pathFile.mkdirs();
        }
        final File logFile = new File(pathFile, fileName);
        if (!logFile.exists()) {
            try {
                logFile.createNewFile();
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
        return logFile;
    }

    /**
     * Uses the external cache directory when external storage is mounted or not removable. It
     * falls back to the internal cache directory when that check fails or getExternalCacheDir
     * returns null, so a path is returned in both cases.
     */
    public String getDiskCacheDir(Context context) {
        String cachePath = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || !Environment.isExternalStorageRemovable()) {
            File externalCacheDir = context.getExternalCacheDir();
            if (externalCacheDir != null) {
                cachePath = externalCacheDir.getAbsolutePath();
            }
        }
        if (cachePath == null) {
            cachePath = context.getCacheDir().getAbsolutePath();
        }
        return cachePath;
    }

    /**
     * Thread that runs one shell command for the StrictMode log, then tears down the process and
     * its streams. The process and streams are held in fields so cleanup can release them, whether
     * it is called from this thread or from stopStrictModeLog.
     */
    private static class StrictModeLogThread extends Thread {
        private static final String NEWLINE = "\n";
        private String command = null;

        private StrictModeLogThread(String command) {
            this.command = command;
        }

        private Process process = null;
        private BufferedReader inputReader = null;
        private BufferedReader errorReader = null;
        private DataOutputStream outputStream = null;

        @Override
        public void run() {
            super.run();
            // A null or empty command ends the thread without starting a process.
            if (TextUtils.isEmpty(command)) {
                return;
            }

            try {
                process = Runtime.getRuntime().exec("");
                // The command is written to the process's standard input, followed by a newline,
                // and flushed, so it arrives as one complete line.
                outputStream = new DataOutputStream(process.getOutputStream());
                outputStream.write(command.getBytes());
                outputStream.writeBytes(NEWLINE);
                outputStream.flush();
                // waitFor blocks until the process exits, and stdout and stderr are read only
                // after that. Each line is added after a newline, then the exit code and both
                // texts are logged together.
                int result = process.waitFor();
                StringBuilder successMsg = new StringBuilder();
                StringBuilder errorMsg = new StringBuilder();
                String s;
                inputReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                errorReader = new BufferedReader(new InputStreamReader(process.getErrorStream()));
                while ((s = inputReader.readLine()) != null) {
                    successMsg.append(NEWLINE).append(s);
                }
                while ((s = errorReader.readLine()) != null) {
                    errorMsg.append(NEWLINE).append(s);
                }
                LogUtil.d(LOG_TAG, "StrictMode Shell cmd result=" + result + ", successMsg=" + successMsg + ", errorMsg=" + errorMsg);
            } catch (IOException e) {
                ThrowableExtension.printStackTrace(e);
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            } finally {
                cleanup();
            }
        }

        /**
         * Can run twice: from the finally block in run and from stopStrictModeLog. interrupt()
         * targets this thread object, whichever thread calls cleanup.
         */
        private void cleanup() {
            com.solnorix.utils.io.IoUtil.closeQuietly(outputStream, inputReader, errorReader);
            if (null != process) {
                try {
                    process.destroy();
                } catch (Throwable e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }
            interrupt();
            LogUtil.d(LOG_TAG, "strict mode cleanup");
        }
    }
}

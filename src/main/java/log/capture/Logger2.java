package log.capture;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;

public class Logger2 {
    public static Logger2 instance;

    public Thread worker;

    public int processId;

    public String logDir;

    public Logger2(Context context, String logDir) {
        this.processId = android.os.Process.myPid();
        if (TextUtils.isEmpty(logDir)) {
            this.logDir = ""
                    + Environment.getExternalStorageDirectory()
                    .getAbsolutePath()
                    + File.separator
                    + "MBJ_LOG" + File.separator + "log";
        } else {
            this.logDir = logDir;
        }

        final File dir = new File(this.logDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    public static Logger2 getInstance(Context context, String logDir) {
        if (instance == null) {
            instance = new Logger2(context, logDir);
        }
        return instance;
    }

    public void start() {
        if (worker == null || !worker.isAlive()) {
            worker = new Thread(new LogcatReader(processId, logDir));
            worker.start();
        }
    }

    public static class LogcatReader implements Runnable {

        public FileOutputStream writer;
        public Process process;
        public BufferedReader reader;
        public String pidTag;
        public String logcatCommand;

        public LogcatReader(int pid, String dir) {
            pidTag = pid + "";

            try {
                File file = new File(dir, TimeFormat.formatHourStamp() + ".log");
                if (!file.exists()) {
                    file.createNewFile();
                }

                writer = new FileOutputStream(file, true);
            } catch (Exception e) {
                e.printStackTrace();
            }

            logcatCommand = "logcat *:v";
        }

        @Override
        public void run() {

            try {
                process = Runtime.getRuntime().exec(logcatCommand);
                reader = new BufferedReader(new InputStreamReader(
                        process.getInputStream()), 1024);
                String line;

                while ((line = reader.readLine()) != null) {
                    if (line.length() == 0) {
                        continue;
                    }

                    if (writer != null && line.contains(pidTag)) {
                        writer.write((TimeFormat.formatTimestamp() + "\t" + line + "\r\n")
                                .getBytes());
                    }
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            } finally {
                if (process != null) {
                    process.destroy();
                    process = null;
                }

                try {
                    if (reader != null) {
                        reader.close();
                        reader = null;
                    }

                    if (writer != null) {
                        writer.close();
                        writer = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

    @SuppressLint({"SimpleDateFormat"})
    public static class TimeFormat {
        public static String formatTimestamp() {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String time = format.format(System.currentTimeMillis());
            return time;
        }

        public static String formatHourStamp() {
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHH");
            String dateTimeStamp = format.format(System.currentTimeMillis());
            return dateTimeStamp;
        }
    }
}

/*
 * Builds its layout in code, then lists the log directory to show a count and the newest name, and
 * enables sending only when files exist. Pending log lines are flushed synchronously before
 * listing, so the newest file already contains them. logFiles sorts by name, and both the summary
 * and buildReport treat the last entry as newest. send hands buildReport's text to a share chooser
 * and shows any read or launch failure in the summary line instead.
 */
package com.lorvonix.lib.log.statistics;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

/**
 * Hands the app's log files to the user to send (for support): shows what there is, and "send"
 * opens the system share sheet with the newest log's text, headed by the app id and client info.
 */
public class LogUpActivity extends Activity {
    public static final String EXTRA_APP_ID = "app_id";
    public static final String EXTRA_CLIENT_INFO = "client_info";

    private TextView summary;

    public static Intent buildStartIntent(Context context, String appId, String clientInfo) {
        return new Intent(context, LogUpActivity.class).putExtra(EXTRA_APP_ID, appId).putExtra(EXTRA_CLIENT_INFO, clientInfo);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Synchronous so that lines still held by Ymmlog.F are on disk before the files are listed
        // and read below.
        Ymmlog.flush(false);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        // Converts 16 dp to pixels; for example, density 2.0 gives 32 px of padding.
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        summary = new TextView(this);
        root.addView(summary, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Button send = new Button(this);
        send.setText("发送日志");
        send.setOnClickListener(v -> send());
        root.addView(send, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
        File[] files = logFiles();
        summary.setText(files.length == 0 ? "暂无日志" : "日志文件 " + files.length + " 个，最新：" + files[files.length - 1].getName());
        // With no files the button is disabled, although buildReport would still cope by sending
        // only the two header lines.
        send.setEnabled(files.length > 0);
    }

    File[] logFiles() {
        File dir = Ymmlog.getLogDir();
        // The directory is null until Ymmlog.open has been given a context, and listFiles returns
        // null when the directory is missing or unreadable; both cases become an empty array.
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return new File[0];
        }
        // Files are named yyyyMMdd.log, so name order is day order and the last element is the
        // latest day.
        Arrays.sort(files);
        return files;
    }

    /** The text sent: header lines, then the newest log. */
    String buildReport() throws IOException {
        File[] files = logFiles();
        // A missing extra is appended as the text "null", because StringBuilder prints null
        // references that way.
        StringBuilder sb = new StringBuilder()
                .append("appId: ").append(getIntent().getStringExtra(EXTRA_APP_ID)).append('\n')
                .append("client: ").append(getIntent().getStringExtra(EXTRA_CLIENT_INFO)).append('\n');
        if (files.length > 0) {
            File last = files[files.length - 1];
            sb.append(last.getName()).append('\n')
                    .append(new String(Files.readAllBytes(last.toPath()), StandardCharsets.UTF_8));
        }
        return sb.toString();
    }

    void send() {
        try {
            Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain")
                    .putExtra(Intent.EXTRA_SUBJECT, "应用日志")
                    .putExtra(Intent.EXTRA_TEXT, buildReport());
            startActivity(Intent.createChooser(share, "发送日志"));
        } catch (IOException e) {
            summary.setText("读取日志失败：" + e.getMessage());
        } catch (RuntimeException e) {
            summary.setText("发送日志失败：" + e.getMessage());
        }
    }
}

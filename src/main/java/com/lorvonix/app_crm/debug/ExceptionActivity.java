/*
 * Shows the crash log kept by DiskLogger. onCreate sets up the title bar and views, then showLogs
 * reads the log on a worker thread through ThreadPoolUtils and hands the text to a posted action
 * that fills the TextView. When there is text, the title bar's right button sends it through the
 * primary DingtalkRobots robot and mentions a phone number from resources. clearLog wipes the log
 * and runs the same read again.
 */
package com.lorvonix.app_crm.debug;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fentadex.logisitcs.websdk.ui.CrmTitleBar;
import com.lorvonix.app_crm.R;
import com.lorvonix.app_crm.base.CrmBaseActivity;
import dingtalk.DingtalkRobots;
import com.lorvonix.lib.util.ThreadPoolUtils;

import crm.DiskLogger;

public class ExceptionActivity extends CrmBaseActivity {
    public TextView tvCrash;
    public SwipeRefreshLayout loading;
    public CrmTitleBar titlebar;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exception);

        titlebar = findViewById(R.id.crm_title);
        titlebar.setTitle("Crash日志");
        titlebar.setCrmLeftBack(this);

        tvCrash = findViewById(R.id.tv_crash);
        loading = findViewById(R.id.loading);
        // Pull-to-refresh is turned off, so the layout only serves as the spinner that showLogs
        // starts and stops.
        loading.setEnabled(false);

        showLogs();
    }

    private void showLogs() {
        loading.setRefreshing(true);
        ThreadPoolUtils.call(new ThreadPoolUtils.IPrepare<String>() {
            @Override
            public String prepare() {
                // Runs in prepare so the disk read stays off the calling thread.
                return DiskLogger.readLog();
            }
        }).post(new ThreadPoolUtils.IAction<String>() {
            @Override
            public void action(final String logText) {
                tvCrash.setText(logText);
                loading.setRefreshing(false);
                // The send button shows only while there is log text. The click handler sends
                // the text captured by this particular read.
                if (!TextUtils.isEmpty(logText)) {
                    titlebar.setRightText(getString(R.string.send_to_dingding), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DingtalkRobots.primaryRobot().sendWithAtMobiles(logText,
                                    new String[]{getString(R.string.luke_tel)});
                        }
                    });
                } else {
                    titlebar.setRightVisible(false);
                }
            }
        });
    }

    public void clearLog(View v) {
        DiskLogger.clearLog();
        // Reading again after clearing refreshes the text and hides the send button when the log
        // is now empty.
        showLogs();
    }
}

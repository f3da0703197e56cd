/*
 * Dialog-styled activity that shows download progress pushed by DefaultDownloadListener and
 * reports how it was closed. It subscribes as an Observer in onCreate and unsubscribes in
 * onDestroy. On close it calls onBackground if the user chose background, onCancel if the download
 * did not finish, and nothing when progress reached 100.
 */
package com.lorvonix.lib.update.impl.core;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.lorvonix.lib.update.R;

import java.util.Observable;
import java.util.Observer;

public class ProgressDialogActivity extends Activity implements View.OnClickListener, Observer {

    public static final String EXTRA_TITLE = "title";
    /**
     * When this is false, the cancel and background buttons and their divider are hidden; with
     * back and outside touch also disabled, only progress updates can then close the dialog.
     */
    public static final String EXTRA_CAN_CANCEL = "can_cancel";

    public String title;
    public boolean isShowCancel;

    public TextView tvTitle;
    public TextView btnCancel;
    public TextView btnBackground;
    /**
     * Set by the background button and read in onDestroy to pick onBackground over onCancel.
     */
    public boolean background;
    /**
     * Set once progress reaches 100, so onDestroy reports neither a cancel nor a background.
     */
    public boolean complete;

    private void findViews() {
        tvTitle = (TextView) findViewById(R.id.tv_title);
        btnCancel = (TextView) findViewById(R.id.btn_cancel);
        btnBackground = (TextView) findViewById(R.id.btn_background);
    }

    private void init() {
        this.title = getIntent().getStringExtra(EXTRA_TITLE);
        this.isShowCancel = getIntent().getBooleanExtra(EXTRA_CAN_CANCEL, true);
    }

    private void updateViews() {
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }

        btnCancel.setText(R.string.upgrade_notice_download_cancel);
        btnCancel.setOnClickListener(this);
        btnBackground.setOnClickListener(this);

        findViewById(R.id.action_btns).setVisibility(isShowCancel ? View.VISIBLE : View.GONE);
        findViewById(R.id.action_divider).setVisibility(isShowCancel ? View.VISIBLE: View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_cancel) {
            finish();
        } else if (v.getId() == R.id.btn_background) {
            background = true;
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Touching outside must not close the dialog, since onDestroy would then report a cancel.
        setFinishOnTouchOutside(false);
        getWindow().setBackgroundDrawable(new ColorDrawable(0xFF00FF));

        DefaultDownloadListener.addProgressObserver(this);

        init();
        setContentView(R.layout.upgrade_dialog_download_progress);
        findViews();
        updateViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        DefaultDownloadListener.removeProgressObserver(this);
        if (background) {
            DefaultDownloadListener.onBackground();
        } else if (!complete) {
            DefaultDownloadListener.onCancel();
        }
    }

    // Back key is ignored while downloading
    @Override
    public void onBackPressed() {
    }

    @Override
    public void update(Observable observable, Object data) {
        if (observable != null && observable instanceof DefaultDownloadListener) {
            // Integer data is a percentage shown in the title. Any other payload, including null,
            // closes the dialog, and because complete stays false, onDestroy reports a cancel.
            if (data != null && data instanceof Integer) {
                int progress = (Integer) data;
                tvTitle.setText(getString(R.string.soft_update_downloading, progress));
                if (progress >= 100) {
                    complete = true;
                    finish();
                }
            } else {
                finish();
            }
        }
    }
}

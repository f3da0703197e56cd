/*
 * A transparent activity that opens the scan screen for a result as soon as it is created. When a
 * non-empty SCAN_RESULT comes back, it opens that value as a URL in WebActivity and finishes; a
 * cancelled or failed scan also finishes it.
 */
package com.fentadex.logisitcs.websdk.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.solnorix.app.BaseActivity;
import com.fentadex.logistics.lib.websdk.R;

public final class TransparentActivity extends BaseActivity {
    public static final int REQUEST_SCAN = 1000;

    public String getAlias() {
        return "scan";
    }

    @Override
    public int getTitleResourceId() {
        return 0;
    }

    @Override
    public int getContentViewLayout() {
        return R.layout.activity_transparent;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(this, YmmScanWrapperActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivityForResult(intent, REQUEST_SCAN);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SCAN) {
            // An OK result with an empty or missing SCAN_RESULT neither opens a page nor calls
            // finish, so this activity stays open.
            if (resultCode == RESULT_OK && data != null) {
                String resultUrl = data.getStringExtra("SCAN_RESULT");
                if (!TextUtils.isEmpty(resultUrl)) {
                    startActivity(WebActivity.make(this).setUrl(resultUrl).create());
                    finish();
                }
            } else {
                finish();
            }
        }
    }
}

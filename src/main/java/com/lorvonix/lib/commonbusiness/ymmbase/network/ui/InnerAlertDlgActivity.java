/*
 * Shows a text message in a title-less activity with a transparent background and closes it when
 * the OK button is pressed; start launches it with the text as an intent extra.
 */
package com.lorvonix.lib.commonbusiness.ymmbase.network.ui;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lorvonix.lib.commonbusiness.ymmbase.util.ContextUtil;

import res.R;

public class InnerAlertDlgActivity extends AppCompatActivity {
    public static final String ARG_ALERT = "alert";

    public static void start(String alert) {
        Intent intent = new Intent(ContextUtil.get(), InnerAlertDlgActivity.class);
        intent.putExtra(ARG_ALERT, alert);
        // NEW_TASK lets startActivity work when the context from ContextUtil is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ContextUtil.get().startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be called before setContentView; the background colour has alpha 0, so only the
        // inflated layout is visible.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Drawable colorDrawable = new ColorDrawable(0x00ff00ff);
        getWindow().setBackgroundDrawable(colorDrawable);

        String alert = getIntent().getStringExtra(ARG_ALERT);
        // A missing or empty message closes the activity at once, before the layout is inflated.
        if (TextUtils.isEmpty(alert)) {
            finish();
            return;
        }
        setContentView(R.layout.activity_dialog_simple_alert);

        TextView tvText = (TextView) findViewById(R.id.text);
        tvText.setText(alert);

        findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InnerAlertDlgActivity.this.finish();
            }
        });
    }
}

/*
 * Shows a fallback screen for an activity target that could not be opened: buildIntent puts the
 * target name in an extra, and onCreate reads it back, shows it and closes on the back button.
 */
package com.solnorix.phantom.library.empty;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.solnorix.phantom.library.PhantomCore;

import res.R;

public class PhantomPluginPageNotFoundActivity extends FragmentActivity {
    public static final String EMPTY_KEY = "empty_intent_target";

    public static Intent buildIntent(String target) {
        // An empty or null target becomes the text "null", so a screen started through this method
        // always shows a word after its label.
        if (TextUtils.isEmpty(target)) {
            target = "null";
        }
        // Built on PhantomCore's application context, so callers need no activity of their own.
        Intent intent = new Intent(PhantomCore.getInstance().getContext().getApplicationContext(), PhantomPluginPageNotFoundActivity.class);
        intent.putExtra(EMPTY_KEY, target);
        return intent;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.empty_page_layout);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Intent intent = getIntent();
        // Reads the extra that buildIntent writes; if it is absent, Java string concatenation
        // prints null.
        String targetActivity = intent.getStringExtra(EMPTY_KEY);
        ((TextView) findViewById(R.id.text)).setText("targetActivity不存在：\n" + targetActivity);
    }
}

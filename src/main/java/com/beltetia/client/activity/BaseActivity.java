package com.beltetia.client.activity;

import android.text.TextUtils;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

/**
 * Base of the client's plain screens (parking lot, park-in, hotspot, remittance account): a
 * FragmentActivity with the toast helpers. Each screen sets its own content view in onCreate and
 * binds its views itself.
 */
public abstract class BaseActivity extends FragmentActivity {

    /**
     * Null or empty text shows nothing.
     */
    public void showToast(CharSequence msg) {
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }

    public void showToast(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }
}

package com.beltetia.client.activity;

import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.beltetia.client.receivers.NetstatsReceiver;

/**
 * Base of the client's plain screens (parking lot, park-in, hotspot, remittance account): a
 * FragmentActivity with the toast helpers. Each screen sets its own content view in onCreate and
 * binds its views itself. While a screen is in front, NetstatsReceiver shows or hides its
 * no_network_tip view as the connection changes.
 */
public abstract class BaseActivity extends FragmentActivity {

    private final NetstatsReceiver netstatsReceiver = new NetstatsReceiver(this);

    @Override
    protected void onResume() {
        super.onResume();
        registerReceiver(netstatsReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(netstatsReceiver);
    }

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

/*
 * Checks that connectivity changes reach an open screen's no-network tip. setConnected swaps the
 * active network info in the shadow ConnectivityManager; the test then broadcasts
 * CONNECTIVITY_ACTION and idles the main looper so registered receivers run. The state must be set
 * before each broadcast, since the broadcast itself carries no state. The tip's click and the
 * error screen's button are followed through the intents they start.
 */
package com.beltetia.client.receivers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import com.beltetia.client.activity.NetworkErrorActivity;
import com.beltetia.client.activity.park_in.ParkInfoSelector;
import com.lorvonix.app_crm.R;
import com.solnorix.utils.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * A lost connection shows an open screen's no-network tip, which opens the network error screen; that
 * screen's setting button opens the system's wireless settings. Back online, the tip hides.
 */
@RunWith(RobolectricTestRunner.class)
public class NetstatsReceiverTest {

    /**
     * Builds a Wi-Fi NetworkInfo whose detailed and coarse states both follow the flag.
     */
    private static void setConnected(boolean connected) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Arguments are detailed state, network type, subtype 0, available true, and coarse state.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true,
                connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
    }

    @Test
    public void tipFollowsTheConnectionAndLeadsToTheErrorScreen() {
        AppContext.init(RuntimeEnvironment.getApplication());
        ParkInfoSelector screen = Robolectric.buildActivity(ParkInfoSelector.class).setup().get();
        // The same tip view is checked after both broadcasts.
        View tip = screen.findViewById(R.id.no_network_tip);
        Intent change = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);

        setConnected(false);
        // sendBroadcast only queues delivery; the idle below dispatches it.
        RuntimeEnvironment.getApplication().sendBroadcast(change);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, tip.getVisibility());
        tip.performClick();
        // The recorded intent is used as-is to build the error screen.
        Intent error = shadowOf(screen).getNextStartedActivity();
        assertEquals(NetworkErrorActivity.class.getName(), error.getComponent().getClassName());

        NetworkErrorActivity errorScreen = Robolectric.buildActivity(NetworkErrorActivity.class, error).setup().get();
        errorScreen.findViewById(R.id.setting_button).performClick();
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(errorScreen).getNextStartedActivity().getAction());

        setConnected(true);
        RuntimeEnvironment.getApplication().sendBroadcast(change);
        shadowOf(Looper.getMainLooper()).idle();
        // Back online the tip must be GONE, not just INVISIBLE.
        assertEquals(View.GONE, tip.getVisibility());
    }
}

package com.lorvonix.app_crm.ddshare;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * DingTalk's share callback: the relay screen hands it to the DingTalk channel and closes. The SDK stand-in finds no
 * DingTalk answer in any intent, so the hand-off shows nothing here; a failure on its way leaves the screen open.
 */
@RunWith(RobolectricTestRunner.class)
public class DDShareActivityTest {

    @Test
    public void callbackClosesTheRelayScreen() {
        Intent callback = new Intent(RuntimeEnvironment.getApplication(), DDShareActivity.class);
        DDShareActivity activity = Robolectric.buildActivity(DDShareActivity.class, callback).create().get();

        assertTrue(activity.isFinishing());
    }
}

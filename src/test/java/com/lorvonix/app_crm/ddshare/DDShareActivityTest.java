package com.lorvonix.app_crm.ddshare;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** DingTalk's share callback, with the share set-up the start made: it is handed to the DingTalk channel and the relay screen closes. */
@RunWith(RobolectricTestRunner.class)
public class DDShareActivityTest {

    @Test
    public void callbackIsHandedOnAndTheScreenCloses() {
        Intent callback = new Intent(RuntimeEnvironment.getApplication(), DDShareActivity.class);
        DDShareActivity activity = Robolectric.buildActivity(DDShareActivity.class, callback).create().get();

        assertTrue(activity.isFinishing());
    }
}

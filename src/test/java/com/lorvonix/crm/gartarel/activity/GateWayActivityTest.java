package com.lorvonix.crm.gartarel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.lorvonix.crm.gartarel.service.FloatVideoWindowService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.phone.GartarelCallHelper;
import callinfo.CallInfo;
import resources.R;
import testsupport.Sight;

/**
 * The number that the web page's gartarel.call hands on shows masked on the call screen, the call
 * service's status reaches the screen, and hanging up stops the service and closes the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class GateWayActivityTest {

    @Test
    public void callScreenShowsNumberAndStatusAndHangsUp() {
        Application app = RuntimeEnvironment.getApplication();
        CallInfo.setPhoneNumber("138 1234 5678");
        Intent intent = new Intent(app, GateWayActivity.class).putExtra("START_FROM_SERVICE", true);
        GateWayActivity activity = Robolectric.buildActivity(GateWayActivity.class, intent).setup().get();

        assertEquals("138****5678", activity.tvPhoneNum.getText().toString());
        assertTrue(shadowOf(app).getAllStartedServices().stream().anyMatch(s -> s.getComponent() != null
                && FloatVideoWindowService.class.getName().equals(s.getComponent().getClassName())));

        GartarelCallHelper.showStatus(app, "通话中");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("通话中", activity.tvContent.getText().toString());

        Sight.tap(activity.findViewById(R.id.hangup));
        assertEquals(FloatVideoWindowService.class.getName(),
                shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}

/*
 * Tests of the call screen and its floating-window service. The screen reads the number to call
 * from CallInfo. Status text posted through GartarelCallHelper.showStatus reaches tvContent after
 * the main looper idles. Opening the screen starts FloatVideoWindowService, and hanging up stops
 * that service and finishes the activity. Static call state in CallInfo, GartarelCallHelper and
 * the GartaRel SDK is set before each screen is built.
 */
package com.lorvonix.crm.gartarel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.lorvonix.crm.gartarel.service.FloatVideoWindowService;
import com.sytenix.janussdk.bean.GartaRelLoginInfoBean;
import com.sytenix.janussdk.plugin.GartaRel;
import com.sytenix.janussdk.utils.GartaRelSpObjectUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.net.ServerSocket;

import app.phone.GartaRelConstants;
import app.phone.GartarelCallHelper;
import callinfo.CallInfo;
import resources.R;
import testsupport.Sight;

/**
 * The number that the web page's gartarel.call hands on shows masked on the call screen, the call
 * service's status reaches the screen, and hanging up stops the service and closes the screen; a call whose
 * gateway can't be reached ends the call service.
 */
@RunWith(RobolectricTestRunner.class)
public class GateWayActivityTest {

    @Test
    public void callScreenShowsNumberAndStatusAndHangsUp() {
        Application app = RuntimeEnvironment.getApplication();
        // Worked case: "138 1234 5678" shows as "138****5678", so the spaces are dropped, the
        // first three and last four digits are kept, and the middle four are masked.
        CallInfo.setPhoneNumber("138 1234 5678");
        Intent intent = new Intent(app, GateWayActivity.class).putExtra("START_FROM_SERVICE", true);
        GateWayActivity activity = Robolectric.buildActivity(GateWayActivity.class, intent).setup().get();

        assertEquals("138****5678", activity.tvPhoneNum.getText().toString());
        // Started services are matched by component class name, because an intent may carry no
        // component.
        assertTrue(shadowOf(app).getAllStartedServices().stream().anyMatch(s -> s.getComponent() != null
                && FloatVideoWindowService.class.getName().equals(s.getComponent().getClassName())));

        GartarelCallHelper.showStatus(app, "通话中");
        // The status is delivered through the main looper, so the looper is idled before tvContent
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("通话中", activity.tvContent.getText().toString());

        // One tap on hang-up both stops the window service and finishes the screen.
        Sight.tap(activity.findViewById(R.id.hangup));
        assertEquals(FloatVideoWindowService.class.getName(),
                shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aScreenWithNoNumberClosesWithoutCalling() {
        // RECORD_AUDIO is granted, so a missing permission cannot be why the screen closes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        GartarelCallHelper.clear(); // no number to call
        GateWayActivity activity = Robolectric.buildActivity(GateWayActivity.class).setup().get();

        // With no number, the screen finishes during setup itself.
        assertTrue(activity.isFinishing());
        assertEquals(GartaRelConstants.LABEL_2, GartarelCallHelper.callStatus); // never "呼叫中"
    }

    @Test
    public void aCallWhoseGatewayCantBeReachedEndsTheCallService() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        int closedPort;
        // Opening a ServerSocket on port 0 takes a free port, and closing it at once leaves a port
        // with nothing listening, so the websocket address below cannot be reached.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        GartaRel.init(app);
        // The login bean is stored under "GartaRelSpParams", and its websocket URL points at the
        // closed port.
        new GartaRelSpObjectUtils(app).setObject("GartaRelSpParams", new GartaRelLoginInfoBean(1, "http://127.0.0.1:1",
                "7000001", "crm01", "secret", "13800000123", "Demo", false, "ws://127.0.0.1:" + closedPort + "/janus",
                "2001", "secret", "2001", "key", "70000012001", null, null)); // signed in to the call platform
        // The service is created before the call so that its own stopSelf can be observed.
        FloatVideoWindowService service = Robolectric.buildService(FloatVideoWindowService.class).create().get();
        CallInfo.setPhoneNumber("13812345678");
        Robolectric.buildActivity(GateWayActivity.class).setup();
        // Polls up to 200 × 25 ms = 5 s, idling the main looper each time, until the service has
        // stopped itself after the failed connection.
        for (int i = 0; i < 200 && !shadowOf(service).isStoppedBySelf(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        GartaRel.getInstance().hangup(); // leaves the SDK without a call for the next test
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void aSecondMinimiseKeepsOneCallWindow() {
        Application app = RuntimeEnvironment.getApplication();
        // EXTRA_COMMAND is 100, the command this test sends twice to the same service.
        Intent minimise = new Intent(app, FloatVideoWindowService.class).putExtra(FloatVideoWindowService.EXTRA_COMMAND, 100);
        ServiceController<FloatVideoWindowService> service =
                Robolectric.buildService(FloatVideoWindowService.class, minimise).create().startCommand(0, 1);
        // The same intent is delivered again under startId 2.
        service.startCommand(0, 2);

        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        int shown = 0;
        // Every window view that contains R.id.tv_info is counted; after two commands exactly one
        // such window must exist.
        for (View view : windows.getViews()) {
            if (view.findViewById(R.id.tv_info) != null) {
                shown++;
            }
        }
        assertEquals(1, shown);
        service.destroy();
    }
}

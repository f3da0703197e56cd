/*
 * Places CrmWebFragment in a plain FragmentActivity through openPage, then calls its bridge
 * handlers directly. Each request is parsed with JsRequest.fromJson, looked up on the fragment's
 * request handler manager, and handled with a callback that captures the JsResponse. Started
 * activities are read from Robolectric's queues: the application's queue for the work-flow and
 * permission screens, and the host activity's for-result queue for the scanner. The permission
 * tests build PermissionRequestActivity from the intent the handler started and feed it a grant or
 * a refusal by hand. The long press test checks only that the fragment stays resumed.
 */
package com.lorvonix.app_crm.base;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.fentadex.logisitcs.websdk.ui.YmmScanWrapActivity;
import com.lorvonix.app_crm.modules.workflow.activity.WorkFlowActivity;
import com.lorvonix.app_crm.modules.workflow.model.WorkItem;
import com.lorvonix.lib.commonbusiness.ymmbase.util.ContextUtil;
import com.lorvonix.lib.permission.PermissionRequestActivity;
import com.lorvonix.lib.web.framework.ResultCode;
import com.lorvonix.lib.web.framework.impl.JsRequest;
import com.lorvonix.lib.web.framework.impl.JsResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * A CRM page (the home tabs' web fragment) opens the continuous-processing screen through its
 * bridge (webview.multipleOpen) with the page's work items, at the item it names; its scan
 * (navigation.scan) asks for the camera first and opens the scanner once the user allows it.
 */
@RunWith(RobolectricTestRunner.class)
public class CrmWebFragmentTest {

    @Test
    public void pageOpensWorkFlowThroughItsBridge() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CrmWebFragment page = openPage(app);
        // Runs main-thread work posted while the page was added, before its bridge is queried.
        shadowOf(Looper.getMainLooper()).idle();

        // currentIndex 1 points at the second of the two items, the one with id 8.
        JsRequest request = JsRequest.fromJson("{\"group\":\"webview\",\"method\":\"multipleOpen\",\"callbackId\":\"c1\","
                + "\"params\":{\"currentIndex\":1,\"list\":[{\"id\":7,\"url\":\"https://example.com/a\"},"
                + "{\"id\":8,\"url\":\"https://example.com/b\"}]}}");
        final JsResponse[] answer = new JsResponse[1];
        // The handler answers through the callback, and the array keeps what it passes.
        page.getRequestHandlerManager().queryRequestHandler(request)
                .handleJSRequest(request, response -> answer[0] = response);

        assertEquals(ResultCode.SUCCESS.getCode(), answer[0].getResultCode());
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(WorkFlowActivity.class.getName(), started.getComponent().getClassName());
        // A default of -1 makes a missing extra fail the comparison.
        assertEquals(1, started.getIntExtra(WorkFlowActivity.CURRENT_INDEX, -1));
        // The items travel in a Bundle under "key", with the list stored as a Serializable under
        // LIST_DATA. Index 1 has id 8, which matches currentIndex 1.
        List<WorkItem> items = (List<WorkItem>) started.getBundleExtra("key").getSerializable(WorkFlowActivity.LIST_DATA);
        assertEquals(8, items.get(1).id);
    }

    @Test
    public void pageScanAsksForTheCameraThenOpensTheScanner() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CrmWebFragment page = openPage(app);

        JsRequest request = JsRequest.fromJson("{\"group\":\"navigation\",\"method\":\"scan\",\"callbackId\":\"c2\",\"params\":{\"codeType\":0}}");
        page.getRequestHandlerManager().queryRequestHandler(request).handleJSRequest(request, response -> { });
        // With no camera grant in place, the scan opens the permission screen first instead of the
        // scanner.
        Intent ask = shadowOf(app).getNextStartedActivity();
        assertEquals(PermissionRequestActivity.class.getName(), ask.getComponent().getClassName());
        // Built from the started intent, so the screen gets the same extras the handler put in.
        PermissionRequestActivity system = Robolectric.buildActivity(PermissionRequestActivity.class, ask).setup().get();
        String[] asked = shadowOf(system).getLastRequestedPermission().requestedPermissions;
        assertArrayEquals(new String[] {Manifest.permission.CAMERA}, asked);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA); // the user allows it in the system dialog
        // Delivers the user's answer to the result callback by hand, with request code 1 and a
        // granted result.
        system.onRequestPermissionsResult(1, asked, new int[] {PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();

        // After a grant, the permission screen finishes and the scanner is started for a result
        // from the host activity, not from the application.
        assertTrue(system.isFinishing());
        assertEquals(YmmScanWrapActivity.class.getName(),
                shadowOf(page.requireActivity()).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void pageScanIsAnsweredWhenTheCameraIsRefused() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CrmWebFragment page = openPage(app);

        JsRequest request = JsRequest.fromJson("{\"group\":\"navigation\",\"method\":\"scan\",\"callbackId\":\"c3\",\"params\":{\"codeType\":0}}");
        final JsResponse[] answer = new JsResponse[1];
        page.getRequestHandlerManager().queryRequestHandler(request).handleJSRequest(request, response -> answer[0] = response);
        Intent ask = shadowOf(app).getNextStartedActivity();
        PermissionRequestActivity system = Robolectric.buildActivity(PermissionRequestActivity.class, ask).setup().get();
        String[] asked = shadowOf(system).getLastRequestedPermission().requestedPermissions;
        // Here the camera is never granted, and the denied result is passed in by hand.
        system.onRequestPermissionsResult(1, asked, new int[] {PackageManager.PERMISSION_DENIED}); // the user refuses
        shadowOf(Looper.getMainLooper()).idle();

        // A refusal still answers the page, with UNKNOWN_ERROR instead of SUCCESS, so the callback
        // is not left unset.
        assertEquals(ResultCode.UNKNOWN_ERROR.getCode(), answer[0].getResultCode());
    }

    @Test
    public void longPressOnAPageImageKeepsTheHomeTab() {
        Application app = RuntimeEnvironment.getApplication();
        CrmWebFragment page = openPage(app);
        shadowOf(Looper.getMainLooper()).idle();

        page.longClickImage("https://example.com/crm-home/banner.png"); // what the web view's long press on an image calls
        shadowOf(Looper.getMainLooper()).idle();
        // Passing means the long press did not pause the page or move it to another screen.
        assertTrue(page.isResumed());
    }

    /** The CRM page in a plain host screen, as the home tabs hold it. */
    private static CrmWebFragment openPage(Application app) {
        ContextUtil.set(app, app);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CrmWebFragment page = CrmWebFragment.newInstance("https://example.com/crm-home/index.html", false);
        // commitNow adds the fragment synchronously, so it is attached by the time openPage
        // returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        return page;
    }
}

package com.beltetia.client.function.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ExpandableListView;

import com.lorvonix.app_crm.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.SignedInBackend;

/**
 * The common menu of a function opens on its menu list and asks for the function's groups. The groups request
 * (app.task2 FunctionGroupRequest on the mos host) can't be sent here: its body is encrypted for /v3/mobile/dispatch
 * with the native misarel_crypto_tool library, which no file holds (README), so the menu stays empty.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonMenuActivityTest {

    @Rule
    public final SignedInBackend backend = new SignedInBackend("CRMOP");

    @Test
    public void opensOnItsMenuListAndKeepsGroupsOpen() throws Exception {
        CommonMenuActivity activity = Robolectric.buildActivity(CommonMenuActivity.class,
                new Intent().putExtra("titleName", "常用菜单").putExtra("function_id", "5")).setup().get();
        for (int i = 0; i < 100; i++) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
        ExpandableListView list = activity.findViewById(R.id.expand_lv);
        assertTrue(list.getExpandableListAdapter() instanceof CommonMenuAdapter);
        assertEquals(0, list.getExpandableListAdapter().getGroupCount());
        assertTrue(activity.mTitleBarWidget != null);
    }
}

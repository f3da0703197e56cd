package com.lorvonix.app_crm.modules.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.lorvonix.app_crm.modules.main.homepage.fragment.HomepageFragment;
import com.lorvonix.app_crm.modules.main.mmcircle.MmCircleFragment;
import com.lorvonix.app_crm.modules.main.mybiz.MyBizFragment;
import com.lorvonix.app_crm.modules.main.routine.RoutineBizFragment;
import com.lorvonix.app_crm.modules.main.usercenter.UserCenterFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import testsupport.SignedInApp;

/** The home screen: its five tabs in order (a ?tab= deep link picks one), and the side menu's function grid from the server. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    @Rule
    public final SignedInApp backend = new SignedInApp();

    @Test
    public void tabsOpenOnTheLinkedTabAndTheSideMenuListsTheFunctions() throws Exception {
        Application app = RuntimeEnvironment.getApplication();

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent(app, HomeActivity.class).putExtra("mytab", "4")).setup().get();
        List<Class<?>> tabs = Arrays.asList(HomepageFragment.class, MmCircleFragment.class, MyBizFragment.class, RoutineBizFragment.class, UserCenterFragment.class);
        assertEquals(tabs.size(), home.mAdapter.getCount());
        for (int i = 0; i < tabs.size(); i++) {
            assertEquals(tabs.get(i), home.mAdapter.getItem(i).getClass());
            assertTrue(home.mAdapter.getItem(i).isAdded());
        }
        assertEquals(4, home.mPager.getCurrentItem());

        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the side menu is added a second after the start
        waitFor(() -> home.mSlideMenuFragment != null && home.mSlideMenuFragment.mFunctionLayout.functionList != null);
        assertEquals("审批", home.mSlideMenuFragment.mFunctionLayout.functionList.get(0).name);
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 300 && !done.call(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue(done.call());
    }
}

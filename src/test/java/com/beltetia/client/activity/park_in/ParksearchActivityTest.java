package com.beltetia.client.activity.park_in;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.beltetia.client.bean.park_in.ParkInfo;
import com.lorvonix.app_crm.R;
import com.lorvonix.lib.componentcore.ApiManager;
import com.solnorix.service.IPassportService;
import com.solnorix.utils.AppContext;
import com.solnorix.utils.AppEnvironment;

import db.DomainConfigManager;

import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.CrmServer;
import server.Store;

/** The park search screen against the backend replacement's collected parks. */
@RunWith(RobolectricTestRunner.class)
public class ParksearchActivityTest {

    CrmServer server;
    AppEnvironment.Environment environment;

    @Before
    public void up() throws Exception {
        AppContext.init(RuntimeEnvironment.getApplication());
        environment = AppEnvironment.getEnvironment();
        AppEnvironment.setEnvironment(AppEnvironment.Environment.TEST);
        server = CrmServer.start(0);
        DomainConfigManager.getInstance().setNewDomains(Collections.singletonMap("CRMOP", server.url()));
        String passport = server.store.openSession(server.store.userByJobNumber(Store.DEMO_JOB_NUMBER), "dev-a").passport;
        ApiManager.registerImpl(IPassportService.class, () -> passport);
    }

    @After
    public void down() {
        server.stop();
        AppEnvironment.setEnvironment(environment); // the other tests run in production
        ApiManager.registerImpl(IPassportService.class, null);
    }

    @Test
    public void searchesParksByKeywordAndReturnsTheTappedOne() throws Exception {
        ParksearchActivity activity = Robolectric.buildActivity(ParksearchActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.lv_data);

        activity.findViewById(R.id.btn_search).performClick(); // no keyword: a hint, no request
        assertEquals(activity.getString(R.string.park_search), ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.et_search_condition)).setText(" 栖霞区 ");
        activity.findViewById(R.id.btn_search).performClick();
        for (int i = 0; i < 500 && list.getAdapter().getCount() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_no_data).getVisibility());

        list.performItemClick(null, 1, 1);
        assertEquals(ParksearchActivity.RESULT_CODE_OK, shadowOf(activity).getResultCode());
        ParkInfo park = (ParkInfo) shadowOf(activity).getResultIntent().getSerializableExtra(ParksearchActivity.PARK_INFO);
        assertEquals("龙潭货运停车场", park.getName());
        assertTrue(activity.isFinishing());
    }
}

/*
 * Seeds the stored POI history with two entries and opens the search screen. It types a keyword,
 * then picks the second history entry, checking the visibility switch, the result intent and the
 * reordered history.
 */
package com.beltetia.client.activity.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.lorvonix.app_crm.R;
import com.solnorix.utils.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The POI search: typing a keyword searches (the map stand-in finds nothing) and swaps the history for the
 * results; picking a history entry returns it and moves it to the front of the history.
 */
@RunWith(RobolectricTestRunner.class)
public class PoiSearchActivityTest {

    @Test
    public void searchesAndPicksFromHistory() {
        AppContext.init(RuntimeEnvironment.getApplication());
        PoiResult a = poi("新街口", 32.04), b = poi("南京站", 32.09);
        // Wrapped in an ArrayList so the store gets a resizable list. The fixed-size Arrays.asList
        // view could not have entries removed and reinserted.
        PoiHistoryStore.setHistory(new ArrayList<>(Arrays.asList(a, b)));
        PoiSearchActivity search = Robolectric.buildActivity(PoiSearchActivity.class).setup().get();

        ((EditText) search.findViewById(R.id.et_search)).setText("夫子庙");
        // Idling the looper lets the text-change handling run. Afterwards the history block is
        // gone and the result area is visible.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, search.findViewById(R.id.ll_history).getVisibility());
        assertEquals(View.VISIBLE, search.findViewById(R.id.rl_search_result).getVisibility());

        // One simulated second passes before the history item is clicked.
        SystemClock.sleep(1000);
        GridView history = search.findViewById(R.id.gridview);
        // Position 1 is the second entry, b. After the pick, the result extra is b and the history
        // reads b, a.
        history.performItemClick(null, 1, 1);
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
        assertEquals(b, shadowOf(search).getResultIntent().getSerializableExtra(PoiSearchActivity.POI_RESULT));
        assertEquals(Arrays.asList(b, a), PoiHistoryStore.getHistory());
        assertTrue(search.isFinishing());
    }

    /**
     * Builds a POI with the given title and latitude. Longitude is always 118.78, so entries
     * differ only by title and latitude.
     */
    private static PoiResult poi(String title, double latitude) {
        PoiResult p = new PoiResult();
        p.title = title;
        p.latitude = latitude;
        p.longitude = 118.78;
        return p;
    }
}

/*
 * Drives the address picker through both directions of its results: the POI search screen it opens
 * for a result, and the result it sets itself when confirming. AppContext is initialised with the
 * Robolectric application before the picker is built.
 */
package com.beltetia.client.activity.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.TextView;

import com.lorvonix.app_crm.R;
import com.solnorix.utils.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * The address picker: the address field opens the POI search; a picked POI shows its title; with no address
 * found for the pin (the map stand-in's geocoder finds none), confirming cancels.
 */
@RunWith(RobolectricTestRunner.class)
public class AddressChoiceActivityTest {

    @Test
    public void picksPoiAndCancelsWithoutAddress() {
        AppContext.init(RuntimeEnvironment.getApplication());
        AddressChoiceActivity choice = Robolectric.buildActivity(AddressChoiceActivity.class).setup().get();
        TextView address = choice.findViewById(R.id.tv_search_address);

        // Under Robolectric, SystemClock.sleep moves the simulated clock forward one second before
        // the first click.
        SystemClock.sleep(1000);
        address.performClick();
        ShadowActivity.IntentForResult open = shadowOf(choice).getNextStartedActivityForResult();
        assertEquals(PoiSearchActivity.class.getName(), open.intent.getComponent().getClassName());

        PoiResult poi = new PoiResult();
        poi.title = "夫子庙";
        // The search screen's answer is a PoiResult extra under that screen's key. Only its title
        // is set, and that title becomes the address field's text.
        shadowOf(choice).receiveResult(open.intent, Activity.RESULT_OK, new Intent().putExtra(PoiSearchActivity.POI_RESULT, poi));
        assertEquals("夫子庙", address.getText().toString());

        // Drains the main looper so queued work finishes before the confirm tap. With no address
        // found for the pin, confirming sets RESULT_CANCELED and finishes.
        shadowOf(Looper.getMainLooper()).idle();
        choice.findViewById(R.id.tv_map_ensure).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(choice).getResultCode());
        assertTrue(choice.isFinishing());
    }
}

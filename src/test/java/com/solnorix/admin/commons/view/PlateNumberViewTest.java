/*
 * Builds a PlateNumberView from the application context, sets a blue plate number on it, then
 * finds its two text views through appmeta R2 ids and checks their split text and text colour.
 */
package com.solnorix.admin.commons.view;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Color;
import android.widget.TextView;

import com.solnorix.admin.commons.bean.TruckPlateTypeAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import appmeta.R2;

/** A blue plate shows its number split in two, in the blue plate's text colour, through appmeta/R2's numeric ids. */
@RunWith(RobolectricTestRunner.class)
public class PlateNumberViewTest {

    @Test
    public void showsABluePlate() {
        Application app = RuntimeEnvironment.getApplication();
        PlateNumberView view = new PlateNumberView(app);
        view.setPlateNumber("AB12345", TruckPlateTypeAdapter.BLUE);
        TextView first = view.findViewById(R2.id.tv_plate_first);
        TextView last = view.findViewById(R2.id.tv_plate_last);
        assertEquals("AB", first.getText().toString());
        // The text after the first two characters, prefixed with a middle dot (U+00B7): AB12345
        // becomes "AB" and "·12345".
        assertEquals("\u00B712345", last.getText().toString());
        assertEquals(Color.WHITE, last.getCurrentTextColor());
    }
}

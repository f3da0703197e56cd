package com.lorvonix.lib.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;

import com.lorvonix.lib.commonbusiness.ymmbase.ui.widget.viewholder.SwitchPref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A switch preference row made by its generator shows its name and holds its state. */
@RunWith(RobolectricTestRunner.class)
public class SwitchPrefTest {

    @Test
    public void generatedRowHoldsNameAndState() {
        ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                androidx.appcompat.R.style.Theme_AppCompat_Light);
        SwitchPref pref = SwitchPref.GENERATOR.generate(LayoutInflater.from(context), null);
        pref.setName("Notifications");
        pref.setSwitch(true);
        assertEquals("Notifications", pref.name.getText().toString());
        assertTrue(pref.getSwitch());
    }
}

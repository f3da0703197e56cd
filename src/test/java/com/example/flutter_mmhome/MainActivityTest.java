package com.example.flutter_mmhome;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The Flutter host screen opens on the Flutter stand-in and shows its Flutter view. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void opensWithFlutterView() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNotNull(activity.getFlutterView());
        assertSame(activity.getFlutterView(),
                ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
    }
}

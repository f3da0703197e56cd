/*
 * Checks ToastHelper through Robolectric's toast shadow. A message appears in a toast whose view
 * has a toast_text TextView, a short text gets LENGTH_SHORT and a longer one LENGTH_LONG, and
 * showing a second message cancels the first toast.
 */
package toast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;
import android.widget.Toast;

import app.resources2.ResourceIds;

import com.solnorix.utils.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The toast kit: one message at a time in the app's toast layout, long texts shown longer. */
@RunWith(RobolectricTestRunner.class)
public class ToastHelperTest {

    @Test
    public void showsOneToastAtATime() {
        // Set before the first show so the helper has the Robolectric application as its context.
        AppContext.init(RuntimeEnvironment.getApplication());

        ToastHelper.getInstance().show("Saved");
        Toast first = ShadowToast.getLatestToast();
        TextView text = first.getView().findViewById(ResourceIds.IdRes.toast_text);
        assertEquals("Saved", text.getText().toString());
        assertEquals(Toast.LENGTH_SHORT, first.getDuration());

        ToastHelper.getInstance().show("Cannot reach the server");
        Toast second = ShadowToast.getLatestToast();
        // Each message gets a new toast object, and the earlier one must end up cancelled rather
        // than left showing.
        assertNotSame(first, second);
        assertEquals(Toast.LENGTH_LONG, second.getDuration());
        assertTrue(shadowOf(first).isCancelled());
    }
}

/*
 * Checks under Robolectric that the image loader, once initialised with default settings, puts a
 * decoded mipmap resource into an ImageView with a gray placeholder meanwhile. The load finishes
 * asynchronously, so the test polls the main looper until a bitmap drawable appears or ten seconds
 * pass.
 */
package com.lorvonix.lib.loader;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.ImageView;

import com.lorvonix.app_crm.R;
import com.lorvonix.lib.commonbusiness.ymmbase.image.ImageSettingCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** ImageLoader, set up as CrmApplication does, puts a cut image into a view. */
@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {
    @Test
    public void loadsAResourceIntoTheView() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ImageLoader.getInstance().init(ImageSettingCompat.createDefault(activity));
        ImageView view = new ImageView(activity);
        activity.setContentView(view);

        // The placeholder is a ColorDrawable, not a BitmapDrawable, so it cannot end the wait
        // below; only the decoded resource can.
        ImageLoader.with(activity).load(R.mipmap.icon_notification).centerCrop().round(4)
                .placeHolder(new android.graphics.drawable.ColorDrawable(0xFF888888)).into(view);
        // Each pass runs queued main-looper tasks, then sleeps 20 ms, for at most 10 s.
        long until = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle();
            if (view.getDrawable() instanceof android.graphics.drawable.BitmapDrawable) {
                break;
            }
            Thread.sleep(20);
        }
        // The view's drawable is the failure message, showing what the view held instead of a
        // bitmap.
        assertTrue(String.valueOf(view.getDrawable()), view.getDrawable() instanceof android.graphics.drawable.BitmapDrawable);
    }
}

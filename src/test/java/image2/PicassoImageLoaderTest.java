/*
 * Drives PicassoImageLoader through two loads of files in the app's cache directory, polling the
 * main looper until the final drawable appears. The first load writes a 200x100 PNG and expects
 * the placeholder at once, then a 50x50 bitmap. The second points at a file that does not exist
 * and expects the error resource to replace the resource placeholder. Both polls sleep in real
 * time as well as advancing the looper clock, because Picasso loads on its own threads while
 * delivery waits on the main looper.
 */
package image2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * PicassoImageLoader on the real Picasso: the placeholder shows at once, then the file decoded and cropped to the
 * requested size. Picasso batches its results on a delay, so the test lets the clock run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PicassoImageLoaderTest {

    @Test
    public void placeholderThenCroppedImage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File file = new File(app.getCacheDir(), "picture.png");
        // A 2:1 source, so a 50x50 result shows the image was cropped; scaling alone would keep
        // the 2:1 ratio.
        Bitmap bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 100 is ignored for lossless PNG; the file only has to decode back to
            // 200x100.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImageView view = new ImageView(app);
        ColorDrawable placeholder = new ColorDrawable(0xff00ff00);

        // The 50 is the requested size, and the assertions below expect both the width and the
        // height of the delivered bitmap to equal it.
        new PicassoImageLoader().loadImageWithDrawable(app, 50, placeholder, view, Uri.fromFile(file));
        // The placeholder is set inside the call itself, before any looper time passes.
        assertSame(placeholder, view.getDrawable());

        Drawable shown = view.getDrawable();
        // Up to 100 rounds of 50 ms each, about 5 s of wall time plus 5 s of looper time, before
        // the assertion gives up.
        for (int i = 0; i < 100 && !(shown instanceof BitmapDrawable); i++) {
            Thread.sleep(50);
            // Advancing the paused main looper is what lets queued deliveries run; sleeping alone
            // would never change the drawable.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            shown = view.getDrawable();
        }
        assertTrue(shown instanceof BitmapDrawable);
        assertEquals(50, ((BitmapDrawable) shown).getBitmap().getWidth());
        assertEquals(50, ((BitmapDrawable) shown).getBitmap().getHeight());
    }

    @Test
    public void resourcePlaceholderThenErrorImage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ImageView view = new ImageView(app);
        // Lays the view out at 50x50 before the load starts.
        view.layout(0, 0, 50, 50);
        // ConstantState is compared rather than Drawable objects, because getDrawable on the
        // resource returns a new Drawable while drawables from the same resource share their
        // ConstantState.
        Drawable.ConstantState error = app.getDrawable(android.R.drawable.ic_delete).getConstantState();

        new PicassoImageLoader().loadImageWithResourceError(app, android.R.drawable.ic_menu_camera,
                android.R.drawable.ic_delete, view, Uri.fromFile(new File(app.getCacheDir(), "missing.png")));
        // Only non-null is checked here, because the camera placeholder is decoded from a resource
        // and is not an object the test holds.
        assertNotNull(view.getDrawable());
        // Loops until the error resource is shown, with the same bound as the first test.
        for (int i = 0; i < 100 && view.getDrawable().getConstantState() != error; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertSame(error, view.getDrawable().getConstantState());
    }
}

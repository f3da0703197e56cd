package testsupport;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;

/** A screen as a user sees it: a view scrolled to, seen on the screen with a size, and tapped. */
public final class Sight {
    private Sight() {
    }

    /** Whether the view shows on the screen with a size once the user scrolls to it. */
    public static boolean seen(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        Rect onScreen = new Rect();
        return view.isShown() && view.getGlobalVisibleRect(onScreen) && !onScreen.isEmpty();
    }

    /** Taps the view as a user does, which needs it seen. */
    public static void tap(View view) {
        assertTrue("the user can't see " + view, seen(view));
        view.performClick();
    }

    /** The view that the first text on the screen reading {@code word} labels (android:labelFor), as a user finds it. */
    public static <T extends View> T labelledBy(Activity screen, String word) {
        ArrayList<View> found = new ArrayList<>();
        screen.getWindow().getDecorView().findViewsWithText(found, word, View.FIND_VIEWS_WITH_TEXT);
        return screen.findViewById(found.get(0).getLabelFor());
    }
}

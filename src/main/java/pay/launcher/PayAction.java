/*
 * Contract for a launcher payment entry: an action to run, plus an icon and a display name.
 */
package pay.launcher;

import android.graphics.Bitmap;

public interface PayAction {
    void execute(String arguments);
    Bitmap getIcon();
    String getName();
}

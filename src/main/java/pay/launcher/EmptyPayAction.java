/*
 * A no-op payment action: execute does nothing, there is no icon and the name is empty.
 */
package pay.launcher;

import android.graphics.Bitmap;

public class EmptyPayAction implements PayAction {
    @Override
    public void execute(String arguments) {

    }

    @Override
    public Bitmap getIcon() {
        return null;
    }

    @Override
    public String getName() {
        return "";
    }


}

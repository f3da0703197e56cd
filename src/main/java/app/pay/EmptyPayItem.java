/*
 * PayItem that does nothing: it has no icon, an empty name, and ignores any result code.
 */
package app.pay;

import android.graphics.Bitmap;

public class EmptyPayItem implements PayItem {

    @Override
    public Bitmap getIcon() {
        return null;
    }

    @Override
    public String getName() {
        return "";
    }

    @Override
    public void onResult(String retCode) {

    }
}

/*
 * Payment option exposing an icon and name, and handling a return-code string.
 */
package app.pay;

import android.graphics.Bitmap;

public interface PayItem {

    void onResult(String retCode);

    Bitmap getIcon();

    String getName();

}

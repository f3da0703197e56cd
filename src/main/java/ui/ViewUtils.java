/*
 * Gives a view a fixed, very light grey background colour.
 */
package ui;

import android.graphics.Color;
import android.view.View;

public class ViewUtils {
    public static void setLightBackground(View view) {
        view.setBackgroundColor(Color.parseColor("#f8f8f8"));
    }
}

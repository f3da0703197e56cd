package drawable;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/**
 * Backgrounds of the pay-method grid's cells: a white cell for a method, a grey one for an empty
 * slot, each with a thin grey border.
 */
public final class Backgrounds {

    private Backgrounds() {
    }

    public static Drawable getItemBackground(Context context) {
        return cell(Color.WHITE);
    }

    public static Drawable getEmptyItemBackground(Context context) {
        return cell(Color.parseColor("#F2F2F2"));
    }

    private static Drawable cell(int color) {
        GradientDrawable cell = new GradientDrawable();
        cell.setColor(color);
        cell.setStroke(1, Color.parseColor("#DDDDDD"));
        return cell;
    }
}

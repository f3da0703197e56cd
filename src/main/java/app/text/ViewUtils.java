/*
 * Null-safe emptiness checks for strings and collections, where null counts as empty, plus a
 * factory for a solid rounded-rectangle background.
 */
package app.text;

import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;

import java.util.Collection;

public class ViewUtils {
    public static boolean isEmpty(CharSequence str) {
        return TextUtils.isEmpty(str);
    }

    public static boolean isEmptyCollection(Collection collection) {
        return collection == null || collection.size() == 0;
    }

    public static boolean isNotEmpty(CharSequence str) {
        return !isEmpty(str);
    }

    public static boolean isNotEmptyCollection(Collection collection) {
        return !isEmptyCollection(collection);
    }

    /**
     * cornerRadius is applied to all four corners in pixels, and each call returns a new drawable.
     */
    public static GradientDrawable createRoundedDrawable(int color, int cornerRadius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(cornerRadius);
        drawable.setColor(color);
        return drawable;
    }
}

package app.tabs;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.MarginLayoutParamsCompat;
import androidx.core.view.ViewCompat;

/**
 * Edge and width helpers for {@link TabStripLayout}, aware of right-to-left layouts.
 */
public final class TabUtils {

    private TabUtils() {
    }

    public static boolean isLayoutRtl(View v) {
        return ViewCompat.getLayoutDirection(v) == ViewCompat.LAYOUT_DIRECTION_RTL;
    }

    /** Leading edge of the view: its left, or its right in RTL; inside the padding when withoutPadding. */
    public static int getStart(View v, boolean withoutPadding) {
        if (v == null) {
            return 0;
        }
        if (isLayoutRtl(v)) {
            return withoutPadding ? v.getRight() - ViewCompat.getPaddingStart(v) : v.getRight();
        }
        return withoutPadding ? v.getLeft() + ViewCompat.getPaddingStart(v) : v.getLeft();
    }

    /** Trailing edge of the view: its right, or its left in RTL; inside the padding when withoutPadding. */
    public static int getEnd(View v, boolean withoutPadding) {
        if (v == null) {
            return 0;
        }
        if (isLayoutRtl(v)) {
            return withoutPadding ? v.getLeft() + ViewCompat.getPaddingEnd(v) : v.getLeft();
        }
        return withoutPadding ? v.getRight() - ViewCompat.getPaddingEnd(v) : v.getRight();
    }

    public static int getStartEdge(View v) {
        return getStart(v, false);
    }

    /** Width of the view with its start and end margins. */
    public static int getWidth(View v) {
        if (v == null) {
            return 0;
        }
        int width = v.getWidth();
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
            width += MarginLayoutParamsCompat.getMarginStart(mlp) + MarginLayoutParamsCompat.getMarginEnd(mlp);
        }
        return width;
    }
}

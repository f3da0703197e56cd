/*
 * Sets a typeface loaded from the app's assets on the paint both for drawing and for measuring, so
 * text is laid out with the same glyph widths it is drawn with.
 */
package app.toast;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

import androidx.collection.LruCache;

public class TypefaceSpan extends MetricAffectingSpan {
    public static LruCache<String, Typeface> typefaceCache;

    static {
        typefaceCache = new LruCache<>(5);
    }
    public Typeface typeface;

    public TypefaceSpan(Context context, String typefaceName) {
        // Checks a shared least-recently-used cache of five typefaces keyed by asset name, and
        // loads from the application's assets only on a miss.
        typeface = typefaceCache.get(typefaceName);
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getApplicationContext()
                    .getAssets(), String.format("%s", typefaceName));
            typefaceCache.put(typefaceName, typeface);
        }
    }

    @Override
    public void updateDrawState(TextPaint textPaint) {
        textPaint.setTypeface(typeface);
    }

    @Override
    public void updateMeasureState(TextPaint textPaint) {
        textPaint.setTypeface(typeface);
    }
}

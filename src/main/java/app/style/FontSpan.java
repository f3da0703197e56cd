/*
 * A text span that applies a typeface loaded from the app's assets to both drawing and measuring,
 * so text is laid out and painted with the same font. Loaded typefaces are kept by asset name in a
 * shared LRU cache of five entries, so spans for the same font reuse one Typeface.
 */
package app.style;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

import androidx.collection.LruCache;

public class FontSpan extends MetricAffectingSpan {
    public static LruCache<String, Typeface> typefaceCache = new LruCache<>(5);
    public Typeface typeface;

    public FontSpan(final Context context, final String fontName) {
        typeface = typefaceCache.get(fontName);
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getApplicationContext().getAssets(), String.format("%s", fontName));
            typefaceCache.put(fontName, typeface);
        }
    }

    @Override
    public void updateDrawState(final TextPaint tp) {
        tp.setTypeface(typeface);
    }

    @Override
    public void updateMeasureState(final TextPaint p) {
        p.setTypeface(typeface);
    }
}

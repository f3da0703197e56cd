/*
 * Applies only to GIFs. It reads the pixel size from the content uri and takes the byte size from
 * the item, then returns a dialog-form cause when a limit is broken, or null when the item passes.
 */
package com.lorvonix.capture.picturelibrary.filter;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.lorvonix.capture.picturelibrary.MimeType;
import com.lorvonix.capture.picturelibrary.internal.entity.IncapableCause;
import com.lorvonix.capture.picturelibrary.internal.entity.Item;

import java.io.InputStream;
import java.util.HashSet;
import java.util.Set;

import capture.filter.MediaFilter;

/**
 * Refuses GIFs smaller than minWidth x minHeight pixels or larger than maxSize bytes.
 */
public class GifSizeFilter extends MediaFilter {

    public int mMinWidth;
    public int mMinHeight;
    /**
     * Upper limit in bytes, compared with Item.size.
     */
    public int mMaxSize;

    public GifSizeFilter(int minWidth, int minHeight, int maxSizeInBytes) {
        mMinWidth = minWidth;
        mMinHeight = minHeight;
        mMaxSize = maxSizeInBytes;
    }

    @Override
    public Set<MimeType> getAcceptedMimeTypes() {
        // Each call returns a new set holding only GIF.
        return new HashSet<MimeType>() {{
            add(MimeType.GIF);
        }};
    }

    @Override
    public IncapableCause getRestrictionCause(Context context, Item item) {
        // Items this filter does not accept are never restricted.
        if (!isAcceptable(context, item)) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the header is decoded to fill outWidth and outHeight; no pixels are loaded.
        options.inJustDecodeBounds = true;
        try (InputStream in = context.getContentResolver().openInputStream(item.getContentUri())) {
            BitmapFactory.decodeStream(in, null, options);
        } catch (Exception e) {
            // A GIF that cannot be opened is let through rather than refused.
            return null;
        }
        // Breaking any single limit is enough to refuse the item.
        if (options.outWidth < mMinWidth || options.outHeight < mMinHeight || item.size > mMaxSize) {
            // The message states the limits, giving the maximum in M as maxSize divided by
            // KILOBYTE squared in integer division, so it rounds down.
            return new IncapableCause(IncapableCause.DIALOG,
                    String.format("GIF 需不小于 %d×%d 像素，且不大于 %dM", mMinWidth, mMinHeight, mMaxSize / (KILOBYTE * KILOBYTE)));
        }
        return null;
    }
}

/*
 * Base for media filters: subclasses name the accepted MIME types and explain why an item is
 * rejected, and isAcceptable checks an item's content URI against those types.
 */
package capture.filter;

import android.content.Context;

import com.lorvonix.capture.picturelibrary.MimeType;
import com.lorvonix.capture.picturelibrary.internal.entity.IncapableCause;
import com.lorvonix.capture.picturelibrary.internal.entity.Item;

import java.util.Set;

public abstract class MimeTypeFilter {

    public static final int MIN_COUNT = 0;
    public static final int MAX_SIZE_KB = 1024;
    public static final int MAX_COUNT_UNLIMITED = Integer.MAX_VALUE;

    public abstract Set<MimeType> getAcceptedMimeTypes();

    public abstract IncapableCause getFilterViolation(Context context, Item item);

    public boolean isAcceptable(Context context, Item item) {
        // Returns true at the first type whose checkType matches through the content resolver; an
        // empty set accepts nothing.
        Set<MimeType> acceptedMimeTypes = getAcceptedMimeTypes();
        for (MimeType mimeType : acceptedMimeTypes) {
            if (mimeType.checkType(context.getContentResolver(), item.getContentUri())) {
                return true;
            }
        }
        return false;
    }

}

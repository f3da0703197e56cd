package capture.filter;

import android.content.Context;

import com.lorvonix.capture.picturelibrary.MimeType;
import com.lorvonix.capture.picturelibrary.internal.entity.IncapableCause;
import com.lorvonix.capture.picturelibrary.internal.entity.Item;

import java.util.Set;

/**
 * Subclasses choose the accepted MIME types and give the reason an item is rejected; isAcceptable
 * checks only the type.
 */
public abstract class MediaFilter {

    public static final int MIN_SELECTION = 0;
    public static final int MAX_SELECTION = Integer.MAX_VALUE;
    public static final int KILOBYTE = 1024;

    /**
     * Returns a set of MIME types so that {@link Item} with these MIME types can be filtered out
     * if necessary.
     * 所收集的图片的类型
     * @return a set of MIME types.
     */
    abstract public Set<MimeType> getAcceptedMimeTypes();

    /**
     * Filter out the {@link Item} with the not allowed media type.
     *
     * @param context Context for needed information.
     * @param item    Item to be filtered.
     * @return the cause if the item should be filtered out.
     */
    abstract public IncapableCause getRestrictionCause(Context context, Item item);

    /**
     * 判断图片的类型和我们限制的是否一致
     */
    public boolean isAcceptable(Context context, Item item) {
        // The first matching type accepts the item; an empty set rejects every item.
        for (MimeType type : getAcceptedMimeTypes()) {
            if (type.checkType(context.getContentResolver(), item.getContentUri())) {
                return true;
            }
        }
        return false;
    }
}

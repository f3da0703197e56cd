/*
 * Declares a contract for image loaders that fill an ImageView from a Uri with a placeholder
 * resource and an error image given as a resource id or a Drawable; isAvailable lets callers check
 * a loader first.
 */
package image;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

public interface ImageLoader2 {

    boolean isAvailable();

    void loadImageWithResource(Context context, int placeholder, int error, ImageView imageView, Uri uri);

    void loadImageWithDrawable(Context context, int placeholder, Drawable error, ImageView imageView, Uri uri);

    void loadImageWithResourceError(Context context, int placeholder, int error, ImageView imageView, Uri uri);

    void loadImageWithDrawableError(Context context, int placeholder, Drawable error, ImageView imageView, Uri uri);
}

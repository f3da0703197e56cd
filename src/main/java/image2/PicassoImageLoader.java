/*
 * ImageLoader2 implemented with Picasso, in two styles. The resource variants set a placeholder
 * and an error image, then fit the image to the view, load at HIGH priority and centerInside. The
 * drawable variants resize the image to a size-by-size square and centerCrop, with a placeholder
 * only. isAvailable returns false.
 */
package image2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import image.ImageLoader2;

public class PicassoImageLoader implements ImageLoader2 {
    @Override
    public boolean isAvailable() {
        return false;
    }

    @Override
    public void loadImageWithResource(Context context, int placeholderRes, int errorRes, ImageView view, Uri uri) {
        // Delegates, so both resource methods behave the same, including the error image.
        loadImageWithResourceError(context, placeholderRes, errorRes, view, uri);
    }

    @Override
    public void loadImageWithDrawable(Context context, int size, Drawable placeholderDrawable, ImageView view, Uri uri) {
        // resize(size, size) with centerCrop fills the square and crops the longer side; for
        // example, an 800x400 image with size 200 is scaled to 400x200, and the sides are trimmed
        // to 200x200.
        Picasso.with(context)
                .load(uri)
                .placeholder(placeholderDrawable)
                .resize(size, size)
                .centerCrop()
                .into(view);
    }

    @Override
    public void loadImageWithResourceError(Context context, int placeholderRes, int errorRes, ImageView view, Uri uri) {
        // fit() waits until the ImageView has been measured and sizes the request to it, and
        // centerInside keeps the whole image visible within those bounds.
        Picasso.with(context)
                .load(uri)
                .placeholder(placeholderRes)
                .error(errorRes)
                .fit()
                .priority(Picasso.Priority.HIGH)
                .centerInside()
                .into(view);
    }

    @Override
    public void loadImageWithDrawableError(Context context, int size, Drawable placeholderDrawable, ImageView view, Uri uri) {
        // Same request as loadImageWithDrawable; errorRes is not among the parameters here.
        loadImageWithDrawable(context, size, placeholderDrawable, view, uri);
    }
}

/*
 * Binds album rows from a Cursor into list items: newView inflates the row layout and bindView
 * builds an Album from the cursor's current row, then fills in its name, media count and cover
 * image. The placeholder drawable is read once from the theme in either constructor. It is reused
 * for every cover load while the image engine fetches the picture.
 */
package app.album;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvonix.capture.picturelibrary.internal.entity.Album;

import picker.R;
import picker.options.PickerOptions;

public class AlbumAdapter extends CursorAdapter {
    public final Drawable placeholder;

    public AlbumAdapter(Context context, Cursor c, boolean autoRequery) {
        super(context, c, autoRequery);

        TypedArray a = context.getTheme().obtainStyledAttributes(new int[]{
            R.attr.album_thumbnail_placeholder
        });
        // Index 0 matches the single attribute requested above; recycle releases the TypedArray
        // once the drawable is taken.
        placeholder = a.getDrawable(0);
        a.recycle();
    }

    public AlbumAdapter(Context context, Cursor c, int flags) {
        super(context, c, flags);

        TypedArray a = context.getTheme().obtainStyledAttributes(new int[]{
            R.attr.album_thumbnail_placeholder
        });
        placeholder = a.getDrawable(0);
        a.recycle();
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // attachToRoot is false because the list attaches the returned row itself.
        return LayoutInflater.from(context).inflate(R.layout.album_list_item, parent, false);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        Album album = Album.fromCursor(cursor);

        ((TextView) view.findViewById(R.id.album_name)).setText(album.getDisplayName(context));
        ((TextView) view.findViewById(R.id.album_media_count)).setText(String.valueOf(album.getCount()));
        // The default options supply the image engine, and the cover is requested at the
        // media_grid_size dimension in pixels.
        PickerOptions options = PickerOptions.getDefault();
        options.imageEngine.loadImageWithDrawable(context, context.getResources().getDimensionPixelSize(R.dimen.media_grid_size), placeholder,
                (ImageView) view.findViewById(R.id.album_cover), album.getCover());
    }
}

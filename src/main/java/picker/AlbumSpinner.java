/*
 * Wraps a ListPopupWindow that lists albums from a CursorAdapter and opens when the user taps or
 * drags on a TextView. Picking a row closes the popup, reads the album at that cursor row and
 * shows its display name on the TextView, fading it in the first time. The pick is then passed to
 * an optional listener. setAdapter and setAlbumView must both be called before the popup is opened
 * or a row is chosen, because the click path and the text update read adapter and albumView
 * directly. selectAt runs the same text update for a row chosen in code.
 */
package picker;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CursorAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.ListPopupWindow;

import com.lorvonix.capture.picturelibrary.internal.entity.Album;

import util.Platform;

import res.ResourceIds;

/**
 * 功能:自定义相册选择器
 */
public class AlbumSpinner {

    /**
     * Caps the popup height: when there are more albums than this, the list scrolls instead of
     * growing.
     */
    public static final int MAX_VISIBLE_ITEMS = 6;

    public ListPopupWindow popupWindow;
    public TextView albumView;
    public CursorAdapter adapter;
    public AdapterView.OnItemSelectedListener itemSelectedListener;

    public AlbumSpinner(@NonNull Context context) {
        popupWindow = new ListPopupWindow(context, null, ResourceIds.ThemeAttrs.listPopupWindowStyle);
        popupWindow.setModal(true);

        // Sizes below are in dp and are converted to pixels with the screen density. For example,
        // at density 2.0 the popup is 432 px wide and sits 32 px right of and 96 px above the
        // anchor.
        float density = context.getResources().getDisplayMetrics().density;
        popupWindow.setContentWidth((int) (216 * density));
        popupWindow.setHorizontalOffset((int) (16 * density));
        popupWindow.setVerticalOffset((int) (-48 * density));

        popupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The text update runs first and the external listener runs second, receiving the
                // same parent, view, position and id.
                updateAlbumText(parent.getContext(), position);
                if (itemSelectedListener != null) {
                    itemSelectedListener.onItemSelected(parent, view, position, id);
                }
            }
        });
    }

    private void updateAlbumText(Context context, int position) {
        popupWindow.dismiss();
        // Moves the adapter's cursor to the picked row and builds the Album from it, so the cursor
        // stays at that row afterwards.
        Cursor cursor = adapter.getCursor();
        cursor.moveToPosition(position);
        Album album = Album.valueOf(cursor);
        String displayName = album.getDisplayName(context);
        // Only the first selection finds the view hidden, because setAlbumView sets it to GONE. In
        // that case it fades in from alpha 0 over the long animation time, or simply appears when
        // Platform.canAnimate is false.
        if (albumView.getVisibility() == View.VISIBLE) {
            albumView.setText(displayName);
        } else {
            if (Platform.canAnimate()) {
                albumView.setAlpha(0.0f);
                albumView.setVisibility(View.VISIBLE);
                albumView.setText(displayName);
                albumView.animate()
                        .alpha(1.0f)
                        .setDuration(context.getResources().getInteger(android.R.integer.config_longAnimTime))
                        .start();
            } else {
                albumView.setVisibility(View.VISIBLE);
                albumView.setText(displayName);
            }
        }
    }

    public void setAdapter(CursorAdapter adapter) {
        // The popup and the field need the same adapter: the popup draws the rows, while the field
        // supplies the cursor and the row count.
        popupWindow.setAdapter(adapter);
        this.adapter = adapter;
    }

    public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener listener) {
        this.itemSelectedListener = listener;
    }

    public void setAnchorView(View view) {
        popupWindow.setAnchorView(view);
    }

    public void setAlbumView(TextView albumView) {
        this.albumView = albumView;
        // Index 2 of getCompoundDrawables is the right drawable, so the view must have one set. It
        // is tinted with the theme colour in SRC_IN mode, or with transparent if the theme lacks
        // the attribute.
        Drawable drawable = albumView.getCompoundDrawables()[2];
        TypedArray ta = albumView.getContext().getTheme().obtainStyledAttributes(
                new int[]{ResourceIds.ThemeAttrs.album_element_color});
        int filterColor = ta.getColor(0, Color.TRANSPARENT);
        ta.recycle();
        drawable.setColorFilter(filterColor, PorterDuff.Mode.SRC_IN);
        // Stays hidden until an album is first chosen through updateAlbumText.
        this.albumView.setVisibility(View.GONE);
        this.albumView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int itemHeight = v.getResources().getDimensionPixelSize(ResourceIds.DimenIds.album_item_height);
                // Height is itemHeight times min(count, 6): for example, 10 albums give 6 rows of
                // height and 3 albums give 3.
                popupWindow.setHeight(adapter.getCount() > MAX_VISIBLE_ITEMS
                        ? itemHeight * MAX_VISIBLE_ITEMS : itemHeight * adapter.getCount());
                popupWindow.show();
            }
        });
        // Lets a press-and-drag that starts on the text open the popup and pick a row in one
        // gesture.
        albumView.setOnTouchListener(popupWindow.createDragToOpenListener(albumView));
    }

    public void selectAt(Context context, int position) {
        // Highlights the row in the list, then updates the text. updateAlbumText also dismisses
        // the popup.
        popupWindow.setSelection(position);
        updateAlbumText(context, position);
    }

}

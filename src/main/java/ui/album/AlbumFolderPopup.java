/*
 * Shows a modal dropdown list of albums that a cursor adapter backs. The list is opened from a
 * bound text label. Choosing a row closes the list, reads that album's row from the cursor, and
 * shows its display name in the label. The first time, the name fades in when animation is
 * supported. Call setAdapter and bindLabel before any row is chosen or selectAlbum is called,
 * because both paths read the adapter's cursor and the label.
 */
package ui.album;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CursorAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.ListPopupWindow;

import com.lorvonix.capture.picturelibrary.internal.entity.Album;

import compat.AnimationSupport;

import res.ResourceIds;

public class AlbumFolderPopup {

  public ListPopupWindow popupWindow;
  public TextView label;
  public AdapterView.OnItemSelectedListener itemSelectedListener;
  public CursorAdapter adapter;

  public static final int MAX_VISIBLE_ITEMS = 6;

  public AlbumFolderPopup(@NonNull Context context) {
    popupWindow = new ListPopupWindow(context, null, ResourceIds.attr.listPopupWindowStyle);
    popupWindow.setModal(true);
    float density = context.getResources().getDisplayMetrics().density;
    // Sizes are given in dp and scaled to pixels: at density 2.0 the list is 432 px wide, shifted
    // 32 px right and 96 px up from the anchor.
    popupWindow.setContentWidth((int) (216 * density));
    popupWindow.setHorizontalOffset((int) (16 * density));
    popupWindow.setVerticalOffset((int) (-48 * density));
    popupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The label is updated before the caller's listener runs, so the listener already sees the
        // new album name.
        showSelectedAlbum(parent.getContext(), position);
        if (itemSelectedListener != null) {
          itemSelectedListener.onItemSelected(parent, view, position, id);
        }
      }
    });
  }

  public void setAdapter(CursorAdapter adapter) {
    popupWindow.setAdapter(adapter);
    this.adapter = adapter;
  }

  public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener listener) {
    itemSelectedListener = listener;
  }

  public void setAnchorView(View anchor) {
    popupWindow.setAnchorView(anchor);
  }

  /**
   * This moves the adapter's own cursor to the chosen position, so other readers of that cursor
   * find it there afterwards.
   */
  private void showSelectedAlbum(Context context, int position) {
    popupWindow.dismiss();
    Cursor cursor = adapter.getCursor();
    cursor.moveToPosition(position);
    Album album = Album.fromCursor(cursor);
    String name = album.getDisplayName(context);
    // An already visible label only swaps its text; a hidden one means this is the first selection
    // since bindLabel hid it.
    if (label.getVisibility() == View.VISIBLE) {
      label.setText(name);
    } else {
      if (AnimationSupport.isSupported()) {
        // Alpha is zeroed before the label becomes visible, so no frame is drawn at full opacity
        // before the fade.
        label.setAlpha(0f);
        label.setVisibility(View.VISIBLE);
        label.setText(name);
        label.animate()
            .alpha(1f)
            .setDuration(context.getResources().getInteger(android.R.integer.config_longAnimTime))
            .start();
      } else {
        label.setVisibility(View.VISIBLE);
        label.setText(name);
      }
    }
  }

  public void bindLabel(TextView label) {
    this.label = label;
    // Tint the right-hand compound drawable with the theme's album element color
    Drawable[] drawables = this.label.getCompoundDrawables();
    // The label must carry a right-hand compound drawable, because getCompoundDrawables returns
    // left, top, right, bottom.
    Drawable right = drawables[2];
    TypedArray ta =
        this.label.getContext().getTheme().obtainStyledAttributes(new int[] { ResourceIds.attr.album_element_color });
    // If the theme lacks the attribute, the fallback color 0 is used; the array is recycled once
    // the value is read.
    int color = ta.getColor(0, 0);
    ta.recycle();
    right.setColorFilter(color, PorterDuff.Mode.SRC_IN);
    // The label stays hidden until showSelectedAlbum first fills in an album name.
    this.label.setVisibility(View.GONE);
    this.label.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        int itemHeight = v.getResources().getDimensionPixelSize(ResourceIds.dimen.album_item_height);
        // The height is capped at six rows: with 50 px rows, 10 albums give 300 px and 3 albums
        // give 150 px.
        popupWindow.setHeight(adapter.getCount() > MAX_VISIBLE_ITEMS ? itemHeight * MAX_VISIBLE_ITEMS
            : itemHeight * adapter.getCount());
        popupWindow.show();
      }
    });
    // Press-and-drag from the label opens the list and selects a row in one gesture.
    this.label.setOnTouchListener(popupWindow.createDragToOpenListener(this.label));
  }

  /**
   * Highlights the row and updates the label, but does not notify itemSelectedListener.
   */
  public void selectAlbum(Context context, int position) {
    popupWindow.setSelection(position);
    showSelectedAlbum(context, position);
  }
}

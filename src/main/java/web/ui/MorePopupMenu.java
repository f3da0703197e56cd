/*
 * Shows title-bar button items as a dropdown list in a PopupWindow whose right edge lines up with
 * the anchor view's right edge, with an arrow pointing at the anchor. createPopup must run first,
 * because it builds the window, the list adapter and the row-click handling; setItems and showAt
 * silently do nothing until then. setItems swaps the adapter content, and showAt resizes the
 * window to the widest row before placing it. A row click dismisses the popup, then passes the
 * clicked row view, its item and its position to the listener.
 */
package web.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.solnorix.utils.LogUtil;
import com.solnorix.utils.app.ScreenUtil;
import com.solnorix.utils.base.StringUtil;
import com.solnorix.utils.base.thirdparty.Preconditions;
import com.solnorix.utils.collections.CollectionsUtil;

import app.ui.adapter2.BaseListAdapter;
import web.R;

import java.util.ArrayList;
import java.util.List;

public class MorePopupMenu {
    private Context context;
    private View arrowView;
    private ListView listView;
    private PopupWindow popupWindow;
    private BaseListAdapter<TitleBarButton.ButtonItem> adapter;
    private MenuItemClickListener itemClickListener;
    /**
     * Shared by every row, so row icons are cached in memory and on disk.
     */
    private final DisplayImageOptions displayOptions;

    public interface MenuItemClickListener {
        void onMenuItemClick(View anchor, TitleBarButton.ButtonItem item, int position);
    }

    /**
     * Holds a row's child views on the row's tag, so a recycled row skips findViewById.
     */
    public static class ViewHolder {
        public ImageView icon;
        public TextView title;
    }

    public MorePopupMenu(Context context) {
        this.context = Preconditions.checkNotNull(context);
        displayOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .build();
    }

    /**
     * Each call replaces the window, arrow, list and adapter, so items set before a second call
     * are lost because the new adapter starts empty.
     */
    public void createPopup() {
        popupWindow = new PopupWindow(context);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // A non-null background is what lets the outside-touch setting dismiss the window, and a
        // transparent one leaves the layout's own look unchanged.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View contentView = LayoutInflater.from(context).inflate(R.layout.web_popup_window_more_func_layout, null);
        arrowView = contentView.findViewById(R.id.iv_arrow_up);
        ListView listView = (ListView) contentView.findViewById(R.id.popup_content_container);
        popupWindow.setContentView(contentView);

        this.listView = listView;
        adapter = new BaseListAdapter<TitleBarButton.ButtonItem>(context, new ArrayList<TitleBarButton.ButtonItem>()) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ViewHolder holder;
                if (convertView == null) {
                    holder = new ViewHolder();
                    convertView = inflater.inflate(R.layout.web_more_func_list_item, null);
                    holder.icon = (ImageView) convertView.findViewById(R.id.icon);
                    holder.title = (TextView) convertView.findViewById(R.id.title);
                    convertView.setTag(holder);
                } else holder = (ViewHolder) convertView.getTag();
                final TitleBarButton.ButtonItem item = getItem(position);
                if (StringUtil.isNotEmpty(item.imgUrl)) {
                    ImageLoader.getInstance().displayImage(item.imgUrl, holder.icon, displayOptions);
                } else {
                    // Clearing the bitmap stops a recycled row from showing the previous item's
                    // icon.
                    holder.icon.setImageBitmap(null);
                }
                holder.title.setText(item.title);
                return convertView;
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The popup closes before the listener runs, and the listener receives the clicked
                // row view rather than the view the popup was shown at.
                dismiss();
                if (itemClickListener != null) {
                    itemClickListener.onMenuItemClick(view, adapter.getItem(position), position);
                }
            }
        });
    }

    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    public void setItemClickListener(MenuItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Returns silently when there is no anchor or createPopup has not run yet.
     */
    public void showAt(View anchor) {
        if (anchor == null) return;
        if (popupWindow == null) return;

        updateWidth();

        int[] loc = new int[2];
        anchor.getLocationInWindow(loc);

        Rect anchorRect = new Rect();
        anchorRect.set(loc[0], loc[1], loc[0] + anchor.getWidth(), loc[1] + anchor.getHeight());

        // Example: anchor at (900, 40), 100 wide and 80 high, with a popup 300 wide gives xOff =
        // 1000 - 300 = 700 and yOff = 80, so the popup's top starts at the anchor's vertical
        // center.
        int xOff = anchorRect.right - popupWindow.getWidth();
        int yOff = anchorRect.centerY();

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) arrowView.getLayoutParams();
        // Puts the arrow over the anchor's center: 300 - 100/2 = 250, and 700 + 250 = 950 is the
        // anchor's horizontal middle.
        params.leftMargin = popupWindow.getWidth() - anchor.getWidth() / 2;
        arrowView.setLayoutParams(params);

        popupWindow.setAnimationStyle(R.style.AnimationsPopupWindowTopRight);
        popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, xOff, yOff);
    }

    public void setItems(List<TitleBarButton.ButtonItem> items) {
        // A null or empty list is ignored, so the previously shown items stay.
        if (CollectionsUtil.isEmpty(items)) return;
        if (adapter == null) return;

        adapter.replaceAll(items);
    }

    /**
     * Width is the widest row plus the list's padding, its margins and 10dp, but never less than
     * the list's own measured width. For example, a widest row of 200px, 8px padding on each side,
     * no margins and 10dp equal to 30px gives 246px.
     */
    private void updateWidth() {
        // A spec of 0 is UNSPECIFIED in both directions, so the list reports its unconstrained
        // size.
        listView.measure(0, 0);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) listView.getLayoutParams();
        int width = measureContentWidth(listView)
                + listView.getPaddingLeft()
                + listView.getPaddingRight()
                + params.leftMargin + params.rightMargin + ScreenUtil.dp2px(context, 10);
        width = Math.max(width, listView.getMeasuredWidth());
        LogUtil.d("MenuPopupWindow", "measure-->width:" + width);
        popupWindow.setWidth(width);
    }

    // Widest unconstrained item view width among all adapter items.
    private int measureContentWidth(ViewGroup gp) {
        int maxWidth = 0;
        View itemView = null;
        for (int i = 0; i < adapter.getCount(); i++) {
            // The previous row is passed back as convertView, so one row view is rebound and
            // measured for each item in turn.
            itemView = adapter.getView(i, itemView, gp);
            itemView.measure(0, 0);
            if (itemView.getMeasuredWidth() > maxWidth) {
                maxWidth = itemView.getMeasuredWidth();
            }
        }
        return maxWidth;
    }
}

/*
 * Dropdown popup listing title-bar items, each row showing an optional remotely loaded icon and a
 * title. The popup is right-aligned to an anchor view, and an arrow in it points at the anchor's
 * center. initPopup() must run before setItems() or showAt(); until then both return without
 * effect, because the adapter and popup are still null. showAt() sizes the popup to its widest row
 * before placing it. A row tap dismisses the popup and then passes the item and its position to
 * the registered listener.
 */
package ui.picker2;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.solnorix.websupport.view.WebTitleBarWidget;

import java.util.ArrayList;
import java.util.List;

import app.ui.adapter2.BaseListAdapter;

import web.R;

public class MoreFuncPopup {
    /**
     * Icon options shared by all rows; images are cached both in memory and on disk.
     */
    public final DisplayImageOptions imageOptions;
    public Context context;
    public PopupWindow popup;
    public ListView listView;
    public BaseListAdapter<WebTitleBarWidget.Item> adapter;
    public View arrowView;
    public OnItemClickListener itemClickListener;


    public MoreFuncPopup(Context context) {
        this.context = Preconditions
                .checkNotNull(context);
        imageOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .build();
    }

    /**
     * Width is the widest row plus the list's horizontal padding and margins plus 10dp, but never
     * less than the list's own measured width. For example, rows up to 200px, 8px padding on each
     * side, no margins and 10dp at density 2 give 200+16+20 = 236px. The list's layout params must
     * be LinearLayout.LayoutParams for the cast.
     */
    private void updateWidth() {
        // A spec of 0 means UNSPECIFIED, so the list reports its unconstrained size.
        listView.measure(0, 0);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) listView.getLayoutParams();

        int width = measureContentWidth(listView) + listView.getPaddingLeft() + listView.getPaddingRight()
                + params.leftMargin + params.rightMargin + ScreenUtil.dp2px(context, 10);

        width = Math.max(width, listView.getMeasuredWidth());

        LogUtil.d("MenuPopupWindow", "measure-->width:" + width);

        popup.setWidth(width);
    }

    /**
     * Renders every adapter row, passing the previous row view back in as the convert view, and
     * returns the largest unconstrained measured width; the result is 0 when the adapter is empty.
     */
    private int measureContentWidth(ViewGroup viewGroup) {

        int result = 0;
        View view = null;
        for (int i = 0; i < adapter.getCount(); i++) {
            view = adapter.getView(i, view, viewGroup);

            view.measure(0, 0);

            int width = view.getMeasuredWidth();

            if (width > result)
                result = width;
        }

        return result;
    }

    public void initPopup() {
        // Focusable and outside-touchable, so a touch outside the popup window closes it.
        popup = new PopupWindow(context);
        popup.setFocusable(true);
        popup.setTouchable(true);
        popup.setOutsideTouchable(true);
        popup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Fully transparent background, so only the inflated layout is visible.
        popup.setBackgroundDrawable(new ColorDrawable(0));
        View content = LayoutInflater.from(context).inflate(R.layout.web_popup_window_more_func_layout, null);
        arrowView = content.findViewById(R.id.iv_arrow_up);
        ListView lv = (ListView) content.findViewById(R.id.popup_content_container);
        popup.setContentView(content);


        listView = lv;
        adapter = new BaseListAdapter<WebTitleBarWidget.Item>(context, new ArrayList<>()) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view;
                ViewHolder2 viewHolder;

                if (convertView == null) {
                    viewHolder = new ViewHolder2();
                    view = inflater.inflate(R.layout.web_more_func_list_item, null);
                    viewHolder.icon = (ImageView) view.findViewById(R.id.icon);
                    viewHolder.title = (TextView) view.findViewById(R.id.title);
                    view.setTag(viewHolder);
                } else {
                    viewHolder = (ViewHolder2) convertView.getTag();
                    view = convertView;
                }

                WebTitleBarWidget.Item item = getItem(position);
                // Rows without an image URL get their icon cleared, so a recycled row never keeps
                // the previous item's image.
                if (StringUtil.isNotEmpty(item.imgUrl)) {
                    ImageLoader.getInstance().displayImage(item.imgUrl, viewHolder.icon, imageOptions);
                } else {
                    viewHolder.icon.setImageBitmap(null);
                }


                viewHolder.title.setText(item.title);

                return view;
            }
        };

        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 关闭菜单
                dismiss();

                // 点击回调
                if (itemClickListener != null) {
                    itemClickListener.onItemClick2(view, adapter.getItem(position), position);
                }
            }
        });
    }

    public void dismiss() {
        if (popup != null) {
            popup.dismiss();
        }
    }

    public void setItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick2(View view, WebTitleBarWidget.Item item, int position);
    }

    public void showAt(View anchor) {
        if (anchor == null) {
            return;
        }

        if (popup == null) {
            return;
        }

        // Recomputed on every show, so the width follows the current items.
        updateWidth();

        // 获取锚点在窗口中的位置
        int[] anchorLocation = new int[2];
        anchor.getLocationInWindow(anchorLocation);

        Rect  anchorRect = new Rect(
                anchorLocation[0],
                anchorLocation[1],
                anchorLocation[0] + anchor.getWidth(),
                anchorLocation[1] + anchor.getHeight()
        );

        // Right-aligns the popup with the anchor's right edge and puts its top at the anchor's
        // vertical center, in window coordinates. For example, an anchor at (600,40) sized 80x48
        // with a 236px popup gives x = 680-236 = 444 and y = 64. The arrow's left margin then
        // becomes 236-40 = 196.
        int x = anchorRect.right - popup.getWidth();
        int y = anchorRect.centerY();

        // 修改箭头的左margin对齐anchor的中心
        ViewGroup.LayoutParams params = arrowView.getLayoutParams();
        ((LinearLayout.LayoutParams) params).leftMargin = popup.getWidth() - anchor.getWidth() / 2;
        arrowView.setLayoutParams(params);

        popup.setAnimationStyle(R.style.AnimationsPopupWindowTopRight);
        popup.showAtLocation(anchor, Gravity.NO_GRAVITY, x, y);
    }

    /**
     * A list that CollectionsUtil reports as empty is ignored, so the menu keeps its previous
     * items; any other list replaces the adapter's contents.
     */
    public void setItems(List<WebTitleBarWidget.Item> items) {
        if (CollectionsUtil.isEmpty(items)) {
            return;
        }

        if (adapter == null) {
            return;
        }

        adapter.replaceAll(items);
    }

    public static class ViewHolder2 {
        public ImageView icon;
        public TextView title;
    }
}

package titlebar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.solnorix.utils.base.StringUtil;
import com.solnorix.websupport.view.WebTitleBarWidget;

import java.util.ArrayList;
import java.util.List;

import base.R;

/**
 * Drop-down list of the web title bar's extra right-button items, shown under the right button.
 * init builds the window; a click closes it and reports the item and its position.
 */
public class TitleMenu {

    public interface OnMenuItemClickListener {
        void onMenuItemClick(View clickView, WebTitleBarWidget.Item item, int position);
    }

    private final Context context;
    private final List<WebTitleBarWidget.Item> items = new ArrayList<>();
    private final DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisc(true)
            .build();
    private PopupWindow popupWindow;
    private BaseAdapter adapter;
    private OnMenuItemClickListener listener;

    public TitleMenu(Context context) {
        this.context = context;
    }

    public void init() {
        popupWindow = new PopupWindow(context);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // Outside touches dismiss a PopupWindow only when it has a background.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View contentView = LayoutInflater.from(context).inflate(R.layout.web_popup_window_more_func_layout, null);
        ListView listView = (ListView) contentView.findViewById(R.id.popup_content_container);
        popupWindow.setContentView(contentView);

        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return items.size();
            }

            @Override
            public WebTitleBarWidget.Item getItem(int position) {
                return items.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.web_more_func_list_item, parent, false);
                }
                WebTitleBarWidget.Item item = getItem(position);
                ImageView icon = (ImageView) convertView.findViewById(R.id.icon);
                if (StringUtil.isNotEmpty(item.imgUrl)) {
                    ImageLoader.getInstance().displayImage(item.imgUrl, icon, imageOptions);
                } else {
                    icon.setImageBitmap(null);
                }
                ((TextView) convertView.findViewById(R.id.title)).setText(item.title);
                return convertView;
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                popupWindow.dismiss();
                if (listener != null) {
                    listener.onMenuItemClick(view, items.get(position), position);
                }
            }
        });
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.listener = listener;
    }

    public void setItems(List<WebTitleBarWidget.Item> newItems) {
        items.clear();
        if (newItems != null) {
            items.addAll(newItems);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void show(View anchor) {
        if (popupWindow == null || anchor == null) {
            return;
        }
        popupWindow.showAsDropDown(anchor, 0, 0, Gravity.END);
    }
}

/*
 * Fills a web title bar as a LayoutCallback: a close button on the left, and on the right an
 * action button backed by a list of items. bindLayouts must run before setButtonItems, because
 * container, iconView and titleView are only assigned in setupRightButton; that method ends with
 * setButtonItems(null), which hides the right button until items arrive. After filtering, the
 * first item supplies the button's icon and title, and any further items go to a MorePopupMenu
 * that is created on demand. A tap reports the only item directly or opens the popup when there
 * are several, and popup row clicks go to the same ButtonClickListener.
 */
package web.ui;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.annotations.SerializedName;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.solnorix.utils.app.ScreenUtil;
import com.solnorix.utils.base.StringUtil;
import com.solnorix.utils.collections.CollectionsUtil;

import app.resources2.ResourceIds;
import layout.LayoutCallback;
import web.R;

import java.util.ArrayList;
import java.util.List;

public class TitleBarButton implements LayoutCallback {
    private ImageView iconView;
    private TextView titleView;
    private MorePopupMenu morePopup;
    private ButtonClickListener itemListener;
    private CloseListener closeListener;
    /**
     * Holds only valid items, and index 0 is the one shown on the right button.
     */
    private final List<ButtonItem> items;
    private final DisplayImageOptions displayOptions;
    private Activity activity;
    private View container;

    public TitleBarButton(Activity activity) {
        this.activity = activity;
        this.items = new ArrayList<>(1);
        displayOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .build();
    }

    public void setItemListener(ButtonClickListener itemListener) {
        this.itemListener = itemListener;
    }

    public void setCloseListener(CloseListener closeListener) {
        this.closeListener = closeListener;
    }

    /**
     * Null, empty or all-invalid input hides the button. Example: [A, null, B with neither title
     * nor image URL, C] becomes [A, C], so A goes on the button and the popup gets [C].
     */
    public void setButtonItems(List<ButtonItem> itemsResult) {
        items.clear();
        List<ButtonItem> validItems = filterValidItems(itemsResult);
        if (!CollectionsUtil.isEmpty(validItems)) {
            items.addAll(validItems);
        }
        if (CollectionsUtil.isEmpty(items)) {
            container.setVisibility(View.GONE);
        } else {
            container.setVisibility(View.VISIBLE);
            ButtonItem mainItem = items.get(0);
            if (StringUtil.isNotEmpty(mainItem.imgUrl)) {
                ImageLoader.getInstance().displayImage(mainItem.imgUrl, iconView, displayOptions);
            } else {
                iconView.setImageBitmap(null);
            }
            titleView.setText(mainItem.title);
            if (items.size() > 1) {
                // Here this only makes sure the popup exists; it is displayed later, when the
                // button is tapped.
                showMorePopupWindow();
                morePopup.setItems(items.subList(1, items.size()));
            }
        }
    }

    /**
     * The popup is built once with the application context and then reused. Its row clicks read
     * itemListener at click time, so a listener set later still receives them.
     */
    private void showMorePopupWindow() {
        if (morePopup == null) {
            morePopup = new MorePopupMenu(activity.getApplicationContext());
            morePopup.createPopup();
            morePopup.setItemClickListener(new MorePopupMenu.MenuItemClickListener() {
                @Override
                public void onMenuItemClick(View view, ButtonItem item, int position) {
                    if (itemListener != null) {
                        itemListener.onItemClick(view, item);
                    }
                }
            });
        }
    }

    private TextView createTitleTextView() {
        // With no activity there is nothing to build views from, and bindLayouts stops when it
        // gets null.
        if (activity == null) return null;
        final TextView titleView = new TextView(activity);
        titleView.setTextColor(activity.getResources().getColor(R.color.wlqq_web_title_bar_btn_color));
        final float textSize = activity.getResources().getDimension(ResourceIds.DimenRes.wlqq_first_text_size);
        // getDimension already returns pixels, so the size is set in pixels to avoid scaling it
        // twice.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        titleView.setGravity(Gravity.CENTER);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        // Makes the text follow its parent's pressed and other states.
        titleView.setDuplicateParentStateEnabled(true);
        return titleView;
    }

    /**
     * Returns null for null or empty input; otherwise builds a new list that skips null and
     * invalid entries and leaves the input list unchanged.
     */
    private List<ButtonItem> filterValidItems(List<ButtonItem> items) {
        if (CollectionsUtil.isEmpty(items)) return null;
        List<ButtonItem> itemList = new ArrayList<>(items.size());
        for (ButtonItem item : items) {
            if (item == null) continue;
            if (item.isValid()) {
                itemList.add(item);
            }
        }
        return itemList;
    }

    @Override
    public void bindLayouts(FrameLayout leftLayout, FrameLayout centerLayout, FrameLayout rightLayout) {
        if (activity == null) return;

        final TextView closeBtn = createTitleTextView();
        if (closeBtn == null) return;

        styleCloseButton(closeBtn);

        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (closeListener != null) {
                    closeListener.onCloseBtnClick(v);
                }
            }
        });
        LinearLayout lyt = new LinearLayout(activity);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER_VERTICAL;
        closeBtn.setPadding(0, 0, ScreenUtil.dp2px(activity, 10), 0);
        lyt.addView(closeBtn, params);
        params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        // Clears the left slot and makes the frame itself non-clickable, so the close button
        // handles taps there.
        leftLayout.removeAllViews();
        leftLayout.setClickable(false);
        leftLayout.addView(lyt, params);
        setupRightButton(rightLayout);
    }

    private void setupRightButton(FrameLayout rightLayout) {
        final View view = LayoutInflater.from(activity).inflate(R.layout.web_title_bar_right_btn_layout, rightLayout, false);
        iconView = (ImageView) view.findViewById(R.id.icon);
        titleView = (TextView) view.findViewById(R.id.txt_btn);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no items nothing happens, and the button is hidden in that case anyway.
                if (items.size() == 1) {
                    if (itemListener != null) {
                        itemListener.onItemClick(v, items.get(0));
                    }
                } else if (items.size() > 1) {
                    showMorePopupWindow();
                    morePopup.showAt(view);
                }
            }
        });
        rightLayout.removeAllViews();
        rightLayout.addView(view);
        container = view;
        // Empties the items and hides the button until real items are set.
        setButtonItems(null);
    }

    private void styleCloseButton(TextView closeBtn) {
        closeBtn.setCompoundDrawablePadding(ScreenUtil.dp2px(activity, 10));
        Drawable icon = activity.getResources().getDrawable(R.drawable.icon_web_close);
        // A 17dp square bounds is needed because setCompoundDrawables draws with the drawable's
        // own bounds, which are not set from its intrinsic size.
        int wh = ScreenUtil.dp2px(activity, 17);
        icon.setBounds(0, 0, wh, wh);
        closeBtn.setCompoundDrawables(icon, null, null, null);
    }

    public interface CloseListener {
        void onCloseBtnClick(View view);
    }

    public interface ButtonClickListener {
        void onItemClick(View anchor, ButtonItem item);
    }

    /**
     * Filled from JSON by Gson using the keys "ID", "title", "imgName" and "imgURL".
     */
    public static class ButtonItem {
        @SerializedName("ID")
        public String id;
        @SerializedName("title")
        public String title;
        @SerializedName("imgName")
        public String imgName;
        @SerializedName("imgURL")
        public String imgUrl;

        /**
         * Only the title and image URL decide validity; id and imgName are ignored.
         */
        public boolean isValid() {
            return StringUtil.isNotEmpty(title) || StringUtil.isNotEmpty(imgUrl);
        }

        @Override
        public String toString() {
            return "{\"id\":\"" + id + "\",\"title\":\"" + title + "\",\"imgName\":\""
                    + imgName + "\",\"imgUrl\":\"" + imgUrl + "\"}";
        }
    }
}

/*
 * Web page title bar with a back button, a title and a right button driven by a list of Items.
 * setItems filters the list, shows the first item's image and title on the right button and passes
 * the remaining items to a lazily built MoreFuncPopup menu. A click on the right button reports the single
 * item to itemListener, or opens the menu when there are several; menu clicks are forwarded to the
 * same listener. The back button only notifies closeListener.
 */
package com.solnorix.websupport.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.annotations.SerializedName;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.solnorix.utils.base.StringUtil;
import com.solnorix.utils.collections.CollectionsUtil;

import java.util.ArrayList;
import java.util.List;

import base.R;
import ui.picker2.MoreFuncPopup;

public class WebTitleBarWidget extends FrameLayout {

    public View backBtn;
    public View rightBtn;
    public ImageView icon;
    public TextView rightText;
    public TextView titleText;

    public OnCloseBtnClickListener closeListener;
    public OnItemClickListener itemListener;

    public DisplayImageOptions imageOptions;

    public List<Item> items;

    public MoreFuncPopup popupMenu;

    public WebTitleBarWidget(Context context) {
        this(context, null, 0);
    }

    public WebTitleBarWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initViews must run before init, since init calls setItems, which touches rightBtn and icon.
     */
    public WebTitleBarWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs);
        initViews(context);
        init();
    }

    /**
     * The menu is built on first need and reused afterwards; its click position is dropped, and
     * only the view and item reach itemListener.
     */
    private void ensurePopupMenu() {
        if (popupMenu == null) {
            popupMenu = new MoreFuncPopup(getContext());
            popupMenu.initPopup();
            popupMenu.setItemClickListener(new MoreFuncPopup.OnItemClickListener() {
                @Override
                public void onItemClick2(View clickView, Item item, int position) {
                    if (itemListener != null) {
                        itemListener.onItemClick(clickView, item);
                    }
                }
            });
        }
    }

    /**
     * Returns null for a null or empty list. Otherwise it returns a new list without null items or
     * items lacking both title and imgUrl, so [share, null, blank] gives [share].
     */
    private List<Item> filterItems(List<Item> items) {
        if (!CollectionsUtil.isEmpty(items)) {
            List<Item> result = new ArrayList<Item>(items.size());
            for (Item item : items) {
                if (item != null && item.hasContent()) {
                    result.add(item);
                }
            }
            return result;
        } else {
            return null;
        }
    }

    private void init() {
        // setItems refills this list in place, so the click handler reads the current entries.
        items = new ArrayList<Item>(1);

        imageOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .build();

        // Starts with no items, which leaves the right button invisible but still taking up its
        // space in the layout.
        setItems(null);
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.web_title_bar, this);

        backBtn = findViewById(R.id.back_btn);
        rightBtn = findViewById(R.id.ll_right_btn);
        icon = (ImageView) findViewById(R.id.icon);
        rightText = (TextView) findViewById(R.id.txt_btn);
        titleText = (TextView) findViewById(R.id.title);

        backBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (closeListener != null) {
                    closeListener.onCloseBtnClick(v);
                }
            }
        });

        rightBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With one item the click goes straight to itemListener. With more, the menu shows
                // only the entries after the first, so the first item only labels the button.
                if (CollectionsUtil.isEmpty(items)) {
                    return;
                }

                if (items.size() == 1) {
                    if (itemListener != null) {
                        itemListener.onItemClick(v, items.get(0));
                    }
                } else if (items.size() > 1) {
                    ensurePopupMenu();
                    popupMenu.showAt(v);
                }
            }
        });

    }

    // API 16以上调用背景方法 setBackground 方法
    @SuppressWarnings("deprecation")
    private void setBackground(View view, Drawable background) {
        if (view == null) {
            return;
        }

        // setBackground exists from API 16; older devices use the deprecated
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackground(background);
        } else {
            view.setBackgroundDrawable(background);
        }
    }

    /**
     * This and the other deprecated left-button and right-background setters have no effect.
     */
    @Deprecated
    public void setLeftBtnBackground(Drawable drawable) {
    }

    @Deprecated
    public void setLeftBtnText(CharSequence text) {
    }

    @Deprecated
    public void setLeftBtnTextColor(int color) {
    }

    @Deprecated
    public void setLeftBtnTextSize(int textSize) {
    }

    @Deprecated
    public void setRightBtnBackground(Drawable drawable) {
    }

    public void setRightBtnText(CharSequence text) {
        rightText.setText(text);
    }

    public void setRightBtnTextColor(int color) {
        rightText.setTextColor(color);
    }

    public void setRightBtnTextSize(int textSize) {
        // The size is taken as raw pixels, not scaled sp.
        rightText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }

    public void setItems(List<Item> items) {
        // Clearing first makes each call replace the previous items rather than add to them.
        this.items.clear();
        List<Item> filteredItems = filterItems(items);
        if (!CollectionsUtil.isEmpty(filteredItems)) {
            this.items.addAll(filteredItems);
        }

        if (CollectionsUtil.isEmpty(this.items)) {
            rightBtn.setVisibility(View.INVISIBLE);
        } else {
            rightBtn.setVisibility(View.VISIBLE);

            Item topItem = this.items.get(0);

            if (StringUtil.isNotEmpty(topItem.imgUrl)) {
                ImageLoader.getInstance().displayImage(topItem.imgUrl, icon, imageOptions);
            } else {
                // Clears any image left from an earlier first item when the new one has no imgUrl.
                icon.setImageBitmap(null);
            }

            rightText.setText(topItem.title);

            // For three items, item 0 labels the button and items 1 and 2 go to the menu; with one
            // item the menu is left as it was.
            if (this.items.size() > 1) {
                ensurePopupMenu();
                popupMenu.setItems(this.items.subList(1, this.items.size()));
            }
        }
    }

    public void setLeftBtnVisibility(int visibility) {
        backBtn.setVisibility(visibility);
    }

    public void setRightBtnVisibility(int visibility) {
        rightBtn.setVisibility(visibility);
    }

    public void setOnRightBtnItemClickListener(OnItemClickListener listener) {
        this.itemListener = listener;
    }

    public void setOnTitleBtnClickListener(OnCloseBtnClickListener listener) {
        this.closeListener = listener;
    }

    public void setTitleBarBackground(Drawable background) {
        setBackground(this, background);
    }

    public void setTitleText(CharSequence title) {
        titleText.setText(title);
    }

    public void setTitleTextColor(int color) {
        titleText.setTextColor(color);
    }

    public void setTitleTextSize(int titleTestSize) {
        // Pixels, as with the right button text size.
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTestSize);
    }

    public void setTitleVisibility(int visibility) {
        titleText.setVisibility(visibility);
    }

    public interface OnItemClickListener {

        void onItemClick(View view, Item item);

    }

    public interface OnCloseBtnClickListener {

        void onCloseBtnClick(View view);

    }

    public static class Item {

        @SerializedName("ID")
        public String id;

        @SerializedName("title")
        public String title;

        @SerializedName("imgName")
        public String imgName;

        @SerializedName("imgURL")
        public String imgUrl;

        /**
         * An item counts only if it has a title or an image URL; id and imgName alone are not
         * enough.
         */
        public boolean hasContent() {
            return StringUtil.isNotEmpty(title) || StringUtil.isNotEmpty(imgUrl);
        }

        @Override
        public String toString() {
            // Fields are joined as they are, so a null field prints as "null" inside quotes.
            return "{\"id\":\"" + id + "\",\"title\":\""
                            + title + "\",\"imgName\":\"" + imgName
                            + "\",\"imgUrl\":\"" + imgUrl + "\"" + "}";
        }

    }

}

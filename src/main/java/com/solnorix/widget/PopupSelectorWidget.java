/*
 * A FrameLayout that wraps an inner TextView anchor and opens a grid popup of items built lazily
 * on first use. Configuration set through the setters is only stored in fields; ensurePopupWindow
 * copies it into the popup once, when the popup is created. Changing a setting after the first
 * show has no effect until the widget is detached, which dismisses and drops the popup so the next
 * show rebuilds it. Subclasses fill each cell in bindItemView, and popup dismissal is passed on to
 * the registered OnPopupDismissListener.
 */
package com.solnorix.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solnorix.commons.R;

import java.util.List;

import listener.OnPopupItemClickListener;
import popup.GridPopupWindow;

/**
 * 弹出窗口选择器控件的基类
 */
public abstract class PopupSelectorWidget<T> extends FrameLayout implements PopupWindow.OnDismissListener {

    /**
     * Passed to setDismissOnTouchOutside when the popup is built.
     */
    public boolean outsideTouchable = true;

    // 锚点
    public TextView anchorView;

    /**
     * Passed unchanged to the popup's setAlignModel at build time.
     */
    public int alignModel = 8;

    /**
     * Null until the first show or getPopupWindow call, and null again after detach.
     */
    public GridPopupWindow<T> popupWindow = null;

    // 默认列数为3
    public static final int DEFAULT_NUM_COLUMNS = 3;
    // 列数
    public int numColumns = DEFAULT_NUM_COLUMNS;

    /**
     * A value of zero or less means the popup uses this widget's current width instead.
     */
    public int popupWidth;

    /**
     * Passed to the popup's setScreenMarginLeft when it is built.
     */
    public int popupScreenMarginLeft;

    /**
     * Only the reference is kept, and it is handed to the popup when the popup is built.
     */
    public List<T> items;

    public OnPopupDismissListener dismissListener;

    public OnPopupItemClickListener itemClickListener;

    public PopupSelectorWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The same attrs and style go to the inner TextView, so text attributes declared in XML
        // style the shown text.
        initAnchorView(context, attrs, defStyleAttr);
    }

    public PopupSelectorWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PopupSelectorWidget(Context context) {
        this(context, null);
    }

    private void initAnchorView(Context context, AttributeSet attrs, int defStyleAttr) {
        anchorView = new TextView(context, attrs, defStyleAttr);
        // The shared attrs would give the inner view the same background as the frame, so clearing
        // it leaves a single background.
        anchorView.setBackgroundDrawable(null);
        // Likewise, padding from attrs stays on the inner view only.
        setPadding(0, 0, 0, 0);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        addView(anchorView, params);
    }

    private void ensurePopupWindow() {
        if (popupWindow == null) {
            // Width example: with popupWidth 0 and a laid-out width of 480 px, the popup is 480 px
            // wide; before layout getWidth() is 0.
            popupWindow = new GridPopupWindow<T>(getContext(), popupWidth > 0 ? popupWidth : getWidth()) {
                @Override
                public AbsListView createListView(Context context) {
                    return (GridView) LayoutInflater.from(context).inflate(
                            R.layout.region_content_view, null);
                }

                @Override
                public View getItemView(T t, int position, View convertView, ViewGroup parent) {
                    // Reuses recycled cells, keeping the looked-up TextView in the view tag so
                    // findViewById runs only once per cell.
                    ItemHolder holder = null;
                    if (convertView == null) {
                        holder = new ItemHolder();
                        convertView = LayoutInflater.from(context).inflate(R.layout.region_text, null);
                        holder.textView = (TextView) convertView.findViewById(R.id.textView);
                        convertView.setTag(holder);
                    } else {
                        holder = (ItemHolder) convertView.getTag();
                    }

                    bindItemView(convertView, holder, t);
                    return convertView;
                }

                @Override
                public int getItemHeight() {
                    // Each grid row is a fixed 30 dp, converted to pixels.
                    return dipToPx(context, 30.0F);
                }

                @Override
                public int getItemCount(List<T> datas) {
                    return datas == null ? 0 : datas.size();
                }

                @Override
                public int getListWidth() {
                    // Below API 16 the list is sized MATCH_PARENT rather than by the superclass's
                    // value.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        return super.getListWidth();
                    } else {
                        return LayoutParams.MATCH_PARENT;
                    }
                }
            };
            // These settings are read once here, so later setter calls do not reach an existing
            // popup.
            popupWindow.setDismissOnTouchOutside(outsideTouchable);
            popupWindow.setAlignModel(alignModel);
            popupWindow.setItems(items);
            popupWindow.setArrowDownResource(R.drawable.wlqq_popup_window_arrow_down);
            popupWindow.setArrowUpResource(R.drawable.wlqq_popup_window_arrow_up);
            popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.wlqq_popup_window_bg));
            popupWindow.setShowArrow(false);
            popupWindow.setItemWidth(-1);
            popupWindow.setNumColumns(numColumns);
            popupWindow.setOnItemClickListener(itemClickListener);
            popupWindow.setOnDismissListener(this);
            popupWindow.setScreenMarginLeft(popupScreenMarginLeft);
            // This has to run after popupWindow is assigned, because applySystemUiVisibility
            // returns early while it is null.
            applySystemUiVisibility();
        }
    }

    /**
     * Binds the data item t onto the item view created by the popup window's
     * getItemView implementation, which calls this method for every item.
     *
     * @param convertView
     * @param holder
     * @param t
     */
    public abstract void bindItemView(View convertView, ItemHolder holder, T t);

    public static class ItemHolder {
        public TextView textView;
    }

    public interface OnPopupDismissListener {
        /**
         * Callback dismissing.
         *
         * @param selectorWidget
         * @param params
         */
        void onDismissed(PopupSelectorWidget selectorWidget, Object... params);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void applySystemUiVisibility() {
        // Together with the next check, this returns for every version below HONEYCOMB_MR2.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            return;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR2) {
            return;
        }

        // Below JELLY_BEAN_MR2 only the navigation bar is hidden; from then on immersive sticky is
        // added.
        final int flags = Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2 ? View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                : (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        PopupWindow popupWindow = this.popupWindow;
        if (popupWindow == null) {
            return;
        }

        final View contentView = popupWindow.getContentView();
        contentView.setSystemUiVisibility(flags);
        contentView
                .setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {

                    @Override
                    public void onSystemUiVisibilityChange(int visibility) {
                        // A visibility of 0 means all flags were cleared, for example when the
                        // system showed the bars, so the flags are put back.
                        if (visibility == 0) {
                            contentView.setSystemUiVisibility(flags);
                        }
                    }
                });
    }

    public void dismissPopup() {
        // Safe to call before the popup exists or when it is already closed.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public boolean isPopupShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    public void setAnchorMargins(int left, int top, int right, int bottom) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) anchorView.getLayoutParams();
        if (params == null) {
            // The anchor gets params in initAnchorView, so this branch only runs if they were
            // removed later.
            params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            anchorView.setLayoutParams(params);
        }
        params.setMargins(left, top, right, bottom);
    }

    public int getNumColumns() {
        return numColumns;
    }

    public GridPopupWindow getPopupWindow() {
        // Builds the popup if needed, so callers can adjust it before the first show.
        ensurePopupWindow();
        return popupWindow;
    }

    @TargetApi(3)
    public void show() {
        InputMethodManager inputManager = (InputMethodManager) getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        if (inputManager != null) {
            // Closes the soft keyboard for the anchor's window so it does not cover the popup.
            inputManager.hideSoftInputFromWindow(anchorView.getWindowToken(), 0);
        }
        ensurePopupWindow();
        // Calling show while the popup is already open does nothing.
        if (!popupWindow.isShowing()) {
            popupWindow.show(this);
        }
    }

    public void showAsDropDown(View anchor) {
        InputMethodManager inputManager = (InputMethodManager) getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        if (inputManager != null) {
            inputManager.hideSoftInputFromWindow(anchorView.getWindowToken(), 0);
        }

        ensurePopupWindow();
        if (!popupWindow.isShowing()) {
            // Positions the popup against the given view instead of this widget.
            popupWindow.show(anchor);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        dismissPopup();
        // Dropping the popup makes the next show build a new one from the current field values.
        popupWindow = null;
        super.onDetachedFromWindow();
    }

    @Override
    public void onDismiss() {
        if (dismissListener != null) {
            // Called with no extra params.
            dismissListener.onDismissed(this);
        }
    }

    public void setAlignModel(int alignModel) {
        this.alignModel = alignModel;
    }

    public void setIsOutsideTouchable(boolean outsideTouchable) {
        this.outsideTouchable = outsideTouchable;
    }

    public void setItems(List<T> items) {
        this.items = items;
    }

    public void setNumColumns(int numColumns) {
        this.numColumns = numColumns;
    }

    public void setOnPopupDismissListener(OnPopupDismissListener listener) {
        this.dismissListener = listener;
    }

    public void setOnPopupItemClickListener(OnPopupItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setPopupScreenMarginLeft(int popupScreenMarginLeft) {
        this.popupScreenMarginLeft = popupScreenMarginLeft;
    }

    public void setPopupWidth(int popupWidth) {
        this.popupWidth = popupWidth;
    }
}

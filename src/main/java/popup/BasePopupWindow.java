package popup;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;

import app.listener.RecyclerItemListener;

import java.lang.reflect.Field;
import java.util.LinkedList;
import java.util.List;

/**
 * Popup shown beside an anchor view with an arrow pointing at it. Content sits in contentContainer
 * inside rootView, and subclasses place it in measureAndLayout. Items are kept here and pushed to
 * the adapter on show when dirty.
 */
public abstract class BasePopupWindow<T> extends PopupWindow {

    public static final String TAG = BasePopupWindow.class.getSimpleName();

    public static final int BACKGROUND_COLOR = 0xB3111213;

    /**
     * setPosition sets this bit, and show checks it after measureAndLayout. It is never cleared,
     * so after the first show the check always passes.
     */
    public static final int FLAG_LAYOUT_SET = 2;

    public RecyclerItemListener<T> itemListener;
    public boolean dismissOnClick;
    public int arrowOffset;
    public int alignment;
    public FrameLayout contentContainer;
    public View contentView;
    public View rootView;

    // Items
    public List<T> items;
    /**
     * Item mutators set this. It is never reset, so every later show calls updateAdapter again.
     */
    public boolean dirty;

    public Context context;
    public int layoutFlags;
    public int xPosition;
    public int yPosition;
    public boolean isAbove;
    public int offsetX;
    public int offsetY;

    public int statusBarHeight;

    public int screenWidth;
    public int screenHeight;

    public boolean backgroundEnabled;

    public ImageView arrowUp;
    public ImageView arrowDown;

    /**
     * Buffers reused on every show for the anchor's location.
     */
    public final int[] location = new int[2];
    public final Rect anchorRect = new Rect();

    public BasePopupWindow(Context context) {
        super(context);

        items = new LinkedList<T>();
        backgroundEnabled = true;
        alignment = Alignment.LEFT;

        init(context);
    }

    /**
     * This method is called from show() in order to perform the layout of the content
     * The implementation must call the setPosition() method. This is the right place to set the dimensions
     * of content view
     * @param anchorRect
     * @param contentContainer
     * @param contentView 
     */
    public abstract void measureAndLayout(Rect anchorRect, View contentContainer, View contentView);

    public abstract void updateAdapter(List<T> items);

    public void onItemsFlushed() {

    }

    /**
     * onItemsFlushed runs only when there is at least one item.
     */
    private void flushPendingItems() {
        if (!items.isEmpty()) {
            onItemsFlushed();
        }
    }

    public int getAlignment() {
        return alignment;
    }

    public Drawable getArrowDrawable() {
        // Only the visible one
        if (isAbove) {
            return arrowDown.getDrawable();
        } else {
            return arrowUp.getDrawable();
        }
    }

    public int getArrowOffset() {
        return arrowOffset;
    }

    public boolean isDismissOnClick() {
        return dismissOnClick;
    }

    public RecyclerItemListener<T> getItemListener() {
        return itemListener;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    public int getOffsetX() {
        return offsetX;
    }

    public int getOffsetY() {
        return offsetY;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public int getStatusBarHeight() {
        return statusBarHeight;
    }

    /**
     * Reads the status bar dimension id from the platform's internal resource class by reflection.
     * On any of the caught failures it returns 0, and layout then leaves no status bar margin.
     */
    private int computeStatusBarHeight() {
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(obj).toString());
            return context.getResources().getDimensionPixelSize(x);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        return 0;
    }

    /**
     * context must be set before initViews, which reads it. initViews must run before
     * setBackgroundDrawable, which paints contentContainer.
     */
    private void init(Context context) {
        this.context = context;

        initViews();

        // preset popup window settings
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // Set color to background
        setBackgroundDrawable(new ColorDrawable(BACKGROUND_COLOR));

        // Get width and height
        WindowManager windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetric = new DisplayMetrics();
        // Screen size is captured once here. Later size changes are not seen.
        windowManager.getDefaultDisplay().getMetrics(outMetric);
        screenWidth = outMetric.widthPixels;
        screenHeight = outMetric.heightPixels;

        statusBarHeight = computeStatusBarHeight();
    }

    private void initViews() {
        dismissOnClick = true;
        arrowOffset = (context.getResources().getDimensionPixelSize(R.dimen.popup_default_arrow_offset));

        // Inflate the content view
        rootView = LayoutInflater.from(context).inflate(R.layout.popup_content_container, null);
        contentContainer = (FrameLayout) rootView.findViewById(R.id.popup_content_container);

        // Create views
        arrowUp = (ImageView) rootView.findViewById(R.id.popup_pointer_arrow_up);
        arrowDown = (ImageView) rootView.findViewById(R.id.popup_pointer_arrow_down);
    }

    /**
     * Shows the arrow on the side facing the anchor and shifts it to the anchor's center. For
     * example, anchor center 200, arrow width 20 and xPosition 150 give a left margin of 40. It
     * relies on xPosition and isAbove from setPosition.
     */
    private void updateArrow() {
        int arrowId;
        if (isAbove) {
            arrowId = R.id.popup_pointer_arrow_down;
        } else {
            arrowId = R.id.popup_pointer_arrow_up;
        }

        View showArrow = rootView.findViewById(arrowId);

        if (arrowId == R.id.popup_pointer_arrow_up) {
            arrowUp.setVisibility(View.VISIBLE);
            arrowDown.setVisibility(View.INVISIBLE);
        } else if (arrowId == R.id.popup_pointer_arrow_down) {
            arrowUp.setVisibility(View.INVISIBLE);
            arrowDown.setVisibility(View.VISIBLE);
        }

        ViewGroup.MarginLayoutParams param = (ViewGroup.MarginLayoutParams) showArrow.getLayoutParams();
        int leftMargin = anchorRect.centerX() - showArrow.getMeasuredWidth() / 2 - xPosition;
        if (leftMargin < 0) {
            leftMargin = 0;
        } else if (leftMargin > getWidth()) {
            leftMargin = getWidth() - showArrow.getMeasuredWidth();
        }
        param.leftMargin = leftMargin;
    }

    /**
     * backgroundEnabled is read only here. Changing it later takes effect on the next call to this
     * method.
     */
    @SuppressWarnings("deprecation")
    @Override
    public void setBackgroundDrawable(Drawable background) {
        // The method could be called before the popup is created
        if (contentContainer != null) {
            contentContainer.setBackgroundDrawable(background);
        }
        if (backgroundEnabled) {
            super.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } else {
            super.setBackgroundDrawable(null);
        }
    }

    /*
     * Getters and setters
     */

    public void setAlignment(int alignment) {
        this.alignment = alignment;
    }

    /**
     * Sets the drawable to use in the indicator arrow for the popup
     * The arrow is shown when the popup is above the anchor view
     * @param drawable The drawable to use
     */
    public void setArrowDownDrawable(Drawable drawable) {
        arrowDown.setImageDrawable(drawable);
    }

    /**
     * Sets the bitmap to use in the indicator arrow for the popup
     * The arrow is shown when the popup is above the anchor view
     * @param bitmap The BitMap to use
     */
    public void setArrowDownBitmap(Bitmap bitmap) {
        arrowDown.setImageBitmap(bitmap);
    }

    /**
     * Sets the resource id of the drawable to use in the indicator arrow for the popup
     * The arrow is shown when the popup is above the anchor view
     * @param resId The resource id of the drawable to use
     */
    public void setArrowDownResource(int resId) {
        arrowDown.setImageResource(resId);
    }

    /**
     * Set the arrow offset used to cause the arrow to overlap the view
     * from which the popup is shown
     * @param arrowOffset
     */
    public void setArrowOffset(int arrowOffset) {
        this.arrowOffset = arrowOffset;
    }

    /**
     * Sets the bitmap to use in the indicator arrow for the popup
     * The arrow is shown when the popup is below the anchor view
     * @param bitmap The BitMap to use
     */
    public void setArrowUpBitmap(Bitmap bitmap) {
        arrowUp.setImageBitmap(bitmap);
    }

    /**
     * Sets the drawable to use in the indicator arrow for the popup
     * The arrow is shown when the popup is below the anchor view
     * @param drawable The drawable to use
     */
    public void setArrowUpDrawable(Drawable drawable) {
        arrowUp.setImageDrawable(drawable);
    }

    /**
     * Sets the resource id of the drawable to use in the indicator arrow for the popup
     * The arrow is shown when the popup is below the anchor view
     * @param resId The resource id of the drawable to use
     */
    public void setArrowUpResource(int resId) {
        arrowUp.setImageResource(resId);
    }

    /**
     * Set the content of the window using a LayoutResource
     * @param resId The layout resource id
     */
    public void setContentResource(int resId) {
        setContentView(LayoutInflater.from(context).inflate(resId, null));
    }

    public void setDismissOnClick(boolean dismissOnClick) {
        this.dismissOnClick = dismissOnClick;
    }

    public void setBackgroundEnabled(boolean backgroundEnabled) {
        this.backgroundEnabled = backgroundEnabled;
    }

    public boolean isBackgroundEnabled() {
        return backgroundEnabled;
    }

    public void setItemListener(RecyclerItemListener<T> listener) {
        this.itemListener = listener;
    }

    /**
     * Set the x offset of the popup
     * @param offsetX
     */
    public void setOffsetX(int offsetX) {
        this.offsetX = offsetX;
    }

    /**
     * Set the y offset of the popup
     * @param offsetY
     */
    public void setOffsetY(int offsetY) {
        this.offsetY = offsetY;
    }

    /**
     * Sets the position and orientation of the popup
     * @param x The x position where to display the popup
     * @param y The y position where to display the popup
     * @param isAboveAnchor True if the popup is above the anchor
     */
    public void setPosition(int x, int y, boolean isAboveAnchor) {
        xPosition = x;
        yPosition = y;
        isAbove = isAboveAnchor;
        layoutFlags |= FLAG_LAYOUT_SET;
    }

    /**
     * Each call adds another child to contentContainer without removing earlier ones. A null view
     * clears the field, so show throws.
     */
    @Override
    public void setContentView(View contentView) {
        this.contentView = contentView;

        // Wrap the view in the content container
        if (contentView != null) {
            contentContainer.addView(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            super.setContentView(rootView);
        }
    }

    /**
     * Order matters. Items are pushed before layout, layout before the arrow and animation (both
     * read isAbove and xPosition), and only then is the popup shown.
     */
    public void show(View anchor) {
        if (contentView == null) {
            throw new IllegalStateException("You need to set the content view using the setContentView method");
        }

        // Locate the anchor on-screen
        anchor.getLocationInWindow(location);
        // Anchor bounds in window coordinates, which are also used for showAtLocation.
        anchorRect.set(location[0], location[1], location[0] + anchor.getWidth(), location[1] + anchor.getHeight());

        if (dirty) {
            flushPendingItems();
            updateAdapter(items);
        }

        measureAndLayout(anchorRect, getContentView(), contentView);

        if ((layoutFlags & FLAG_LAYOUT_SET) != FLAG_LAYOUT_SET) {
            throw new IllegalStateException("onMeasureAndLayout() did not set the widget specification by calling setWidgetSpecs()");
        }

        updateArrow();

        updateAnimationStyle();

        showAtLocation(anchor, Gravity.NO_GRAVITY, xPosition, yPosition);
    }

    /**
     * Copies the elements into the popup's own list. Null or empty input leaves it empty. It
     * always marks the list dirty.
     */
    public void setItems(List<T> items) {
        this.items.clear();

        // Add the new items
        if (items != null && !items.isEmpty()) {
            this.items.addAll(items);
        }

        dirty = true;
    }

    /**
     * An index equal to the size appends. A null item is ignored and does not mark the list dirty.
     */
    public void insertItem(int index, T item) {
        if (index < 0 || index > items.size()) {
            throw new IndexOutOfBoundsException();
        }
        if (item != null) {
            items.add(index, item);

            dirty = true;
        }
    }

    public void addItem(T item) {
        if (item != null) {
            items.add(item);

            dirty = true;
        }
    }

    public void insertItems(int index, List<T> items) {
        if (index < 0 || index > this.items.size()) {
            throw new IndexOutOfBoundsException();
        }
        if (items != null && !items.isEmpty()) {
            this.items.addAll(index, items);

            dirty = true;
        }
    }

    public void addItems(List<T> items) {
        if (items != null && !items.isEmpty()) {
            this.items.addAll(items);

            dirty = true;
        }
    }

    /**
     * Marks the list dirty only when something was removed.
     */
    public void clearItems() {
        if (!items.isEmpty()) {
            items.clear();

            dirty = true;
        }
    }

    /**
     * Picks the animation from where the anchor's center falls. On a 1080 px screen, x <= 270 is
     * left, x >= 810 is right, and anything else is center.
     */
    private void updateAnimationStyle() {
        int screenW = getScreenWidth();
        int x = anchorRect.centerX();

        boolean left = x <= screenW / 4;
        boolean right = x >= (screenW * 3 / 4);
        if (left) {
            setAnimationStyle(isAbove ? R.style.Animations_PopUpWindow_Left : R.style.Animations_PopDownWindow_Left);
        } else if (right) {
            setAnimationStyle(isAbove ? R.style.Animations_PopUpWindow_Right : R.style.Animations_PopDownWindow_Right);
        } else {
            setAnimationStyle(isAbove ? R.style.Animations_PopUpWindow_Center : R.style.Animations_PopDownWindow_Center);
        }
    }

    /**
     * These are bit values, but calculateHorizontalPosition matches exactly one of them.
     * Combinations and TOP place the popup at x 0.
     */
    @SuppressWarnings("SpellCheckingInspection")
    public static interface Alignment {
        /**
         * This alignment ensures the left side of the popup lines up with the left side of the view that showed it.
         */
        int LEFT = 1;
        /**
         * This alignment ensures the contents of the popup line up with the center of the view that showed it.
         */
        int CENTER = 2;

        /**
         * This alignment ensures the right side of the popup lines up with the right side of the view that showed it.
         */
        int RIGHT = 4;

        int TOP = 8;
    }

}

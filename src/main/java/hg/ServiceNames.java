package hg;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The items of one row's swipe menu, as a {@link MenuCreator} adds them; {@link SwipeMenu} lays
 * them out from left to right.
 */
public class ServiceNames {

    private final Context context;
    private final List<View> menuItems = new ArrayList<>();
    private int viewType;

    public ServiceNames(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void addMenuItem(View item) {
        menuItems.add(item);
    }

    public List<View> getMenuItems() {
        return menuItems;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }
}

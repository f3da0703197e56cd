/*
 * Wraps a ListAdapter for a swipe-menu list. getView puts each content row in a SwipeMenuLayout
 * whose menu createMenu fills, and it reuses that wrapper when the inner adapter rebinds the same
 * content view. Every other adapter call goes straight to the wrapped adapter. Subclasses override
 * createMenu to add items and onItemClick to handle taps; both do nothing here, so menus stay
 * empty.
 */
package hg;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

/**
 * Wraps a list's adapter so that each row view stands in a {@link SwipeMenuLayout} with the swipe
 * menu that {@link #createMenu} fills; a tap on a menu item goes to {@link #onItemClick}.
 */
public class SslFactoryHelper implements WrapperListAdapter, SwipeMenu.OnItemClickListener {

    private final Context context;
    private final ListAdapter adapter;

    public SslFactoryHelper(Context context, ListAdapter adapter) {
        this.context = context;
        this.adapter = adapter;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SwipeMenuLayout layout;
        if (convertView instanceof SwipeMenuLayout) {
            layout = (SwipeMenuLayout) convertView;
            // A recycled row may have been left open, and closing it first keeps the new position
            // from showing with its menu out.
            layout.closeMenu();
            // The wrapped adapter gets the old content view as its convertView, so it can rebind
            // that view in place.
            View content = adapter.getView(position, layout.getContentView(), parent);
            // A wrapper's content view is fixed, so a different view needs a new wrapper and menu.
            // Otherwise the row keeps the menu it was first built with.
            if (content != layout.getContentView()) {
                layout = newLayout(position, content);
            }
        } else {
            layout = newLayout(position, adapter.getView(position, null, parent));
        }
        // Set on every call, reused or new, so a tap on a menu item reports the row it shows now.
        layout.setPosition(position);
        return layout;
    }

    private SwipeMenuLayout newLayout(int position, View content) {
        ServiceNames menu = new ServiceNames(context);
        // The view type is stored so that createMenu can give different kinds of rows different
        // menus.
        menu.setViewType(adapter.getItemViewType(position));
        // This must come before SwipeMenu is built, because SwipeMenu adds its items only once, in
        // its constructor.
        createMenu(menu);
        SwipeMenu menuView = new SwipeMenu(menu);
        menuView.setOnItemClickListener(this);
        return new SwipeMenuLayout(content, menuView);
    }

    /** Adds the row's menu items. */
    public void createMenu(ServiceNames menu) {
    }

    @Override
    public void onItemClick(SwipeMenu view, ServiceNames menu, int index) {
    }

    @Override
    public ListAdapter getWrappedAdapter() {
        return adapter;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return adapter.areAllItemsEnabled();
    }

    @Override
    public boolean isEnabled(int position) {
        return adapter.isEnabled(position);
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        adapter.registerDataSetObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        adapter.unregisterDataSetObserver(observer);
    }

    @Override
    public int getCount() {
        return adapter.getCount();
    }

    @Override
    public Object getItem(int position) {
        return adapter.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return adapter.getItemId(position);
    }

    @Override
    public boolean hasStableIds() {
        return adapter.hasStableIds();
    }

    @Override
    public int getItemViewType(int position) {
        // Delegated so that ListView only recycles a wrapper into rows of the same type as the
        // content it holds.
        return adapter.getItemViewType(position);
    }

    @Override
    public int getViewTypeCount() {
        return adapter.getViewTypeCount();
    }

    @Override
    public boolean isEmpty() {
        return adapter.isEmpty();
    }
}

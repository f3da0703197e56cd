package hg;

import android.view.View;
import android.widget.LinearLayout;

/**
 * The view of one row's swipe menu: its items side by side; a tap on an item tells the listener
 * the row's position, the menu and the item's index.
 */
public class SwipeMenu extends LinearLayout implements View.OnClickListener {

    public interface OnItemClickListener {
        void onItemClick(SwipeMenu view, ServiceNames menu, int index);
    }

    private final ServiceNames menu;
    private OnItemClickListener onItemClickListener;
    private int position;

    public SwipeMenu(ServiceNames menu) {
        super(menu.getContext());
        this.menu = menu;
        setOrientation(HORIZONTAL);
        int index = 0;
        for (View item : menu.getMenuItems()) {
            item.setId(index++);
            item.setOnClickListener(this);
            addView(item);
        }
    }

    @Override
    public void onClick(View v) {
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(this, menu, v.getId());
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}

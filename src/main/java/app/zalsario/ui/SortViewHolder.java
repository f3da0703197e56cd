/*
 * Caches a grid cell's icon and name views so SortAdapter can rebind a recycled cell without
 * looking them up again.
 */
package app.zalsario.ui;

import android.widget.ImageView;
import android.widget.TextView;

public class SortViewHolder {
    public final SortAdapter adapter;
    public ImageView iconView;
    public TextView nameView;

    public SortViewHolder(SortAdapter adapter) {
        this.adapter = adapter;
    }

    public SortViewHolder(SortAdapter adapter, SortViewHolder other) {
        this(adapter);
    }
}

/*
 * Per-cell cache of the icon and name views, kept as the cell's tag for GoodsAdapter.getView.
 */
package cashier.ui;

import android.widget.ImageView;
import android.widget.TextView;

public class GoodsViewHolder
{
	public ImageView icon;
	public TextView name;
	public final GoodsAdapter adapter;
	
	public GoodsViewHolder(GoodsAdapter adapter)
	{
		this.adapter = adapter;
	}
	
}

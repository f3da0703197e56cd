/*
 * Backs a cashier list of PayAction entries, building each cell in code rather than from XML. A
 * cell is a vertical, centred LinearLayout holding a 120dp square group with a 45dp icon over a
 * 13dp name. Views are cached in a GoodsViewHolder stored as the cell's tag. setItems replaces the
 * data, passes the list to CasherView.a and refreshes the view.
 */
package cashier.ui;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ums.cashier.CasherView;

import java.util.ArrayList;
import java.util.List;

import pay.launcher.PayAction;
import com.lorvonix.lib.util.DensityUtil;

public class GoodsAdapter extends BaseAdapter
{
	public final CasherView cashierView;
	/**
	 * Raw list; getItem casts each entry to PayAction, so any other type throws
	 * ClassCastException.
	 */
	public List items = new ArrayList();
	
	/**
	 * The second argument is ignored; this behaves like the one-argument constructor.
	 */
	public GoodsAdapter(CasherView cashierView, GoodsAdapter reference)
	{
		this(cashierView);
	}
	
	public GoodsAdapter(CasherView cashierView)
	{
		this.cashierView = cashierView;
	}
	
	@Override
	public int getCount()
	{
		return items.size();
	}
	
	@Override
	public PayAction getItem(int position)
	{
		return (PayAction) items.get(position);
	}
	
	@Override
	public long getItemId(int position)
	{
		// Id equals position, so ids are not stable across replaceItems.
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		GoodsViewHolder holder;
		PayAction action = getItem(position);
		// A new cell is built only when the AdapterView offers no recycled one. Recycled cells
		// recover their holder from the tag set below.
		if (convertView == null)
		{
			holder = new GoodsViewHolder(this);
			LinearLayout ll = new LinearLayout(cashierView.getContext());
			ll.setOrientation(LinearLayout.VERTICAL);
			ll.setGravity(Gravity.CENTER);
			ll.setBackground(CasherView.b(cashierView));
			LinearLayout iconLayout = new LinearLayout(cashierView.getContext());
			iconLayout.setOrientation(LinearLayout.VERTICAL);
			iconLayout.setGravity(Gravity.CENTER);
			holder.icon = new ImageView(cashierView.getContext());
			holder.icon.setScaleType(ImageView.ScaleType.FIT_XY);
			// dip2px turns 45dp into pixels for the current density, so the icon keeps the same
			// physical size on all screens.
			LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(DensityUtil.dip2px(cashierView.getContext(), 45.0F), DensityUtil.dip2px(cashierView.getContext(), 45.0F));
			iconLayout.addView(holder.icon, iconParams);
			holder.name = new TextView(cashierView.getContext());
			holder.name.setTextColor(Color.rgb(51, 51, 51));
			holder.name.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.0F);
			holder.name.setIncludeFontPadding(false);
			LinearLayout.LayoutParams tvLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			tvLayoutParams.setMargins(0, DensityUtil.dip2px(cashierView.getContext(), 6.0F), 0, 0);
			iconLayout.addView(holder.name, tvLayoutParams);
			LinearLayout.LayoutParams iconGroupParams = new LinearLayout.LayoutParams(DensityUtil.dip2px(cashierView.getContext(), 120.0F), DensityUtil.dip2px(cashierView.getContext(), 120.0F));
			ll.addView(iconLayout, iconGroupParams);
			ll.setTag(holder);
			convertView = ll;
		}
		else
		{
			holder = (GoodsViewHolder) convertView.getTag();
		}
		// Bound on every call, recycled or not, so a reused cell never keeps the previous item's
		// icon or name.
		holder.icon.setImageBitmap(action.getIcon());
		holder.name.setText(action.getName());
		return convertView;
	}
	
	/**
	 * Static entry point to the private replaceItems.
	 */
	public static void setItems(GoodsAdapter adapter, List data)
	{
		adapter.replaceItems(data);
	}
	
	private void replaceItems(List data)
	{
		// Clear then addAll copies the entries, so later changes to the caller's list are not
		// seen. Passing this adapter's own items list would clear it first and leave it empty.
		items.clear();
		items.addAll(data);
		CasherView.a(cashierView, items);
		// Makes the AdapterView re-query getCount and redraw visible cells.
		notifyDataSetChanged();
	}
}

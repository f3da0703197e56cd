/*
 * Item click handler: takes the GoodsAdapter from CasherView.c, fetches the PayAction at the
 * clicked position and calls its execute with CasherView.d's value.
 */
package cashier.ui;

import android.view.View;
import android.widget.AdapterView;

import com.ums.cashier.CasherView;

public class CasherItemClickListener implements AdapterView.OnItemClickListener
{
	public final CasherView casherView;
	
	public CasherItemClickListener(CasherView casherView)
	{
		this.casherView = casherView;
	}
	
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id)
	{
		GoodsAdapter adapter = CasherView.c(casherView);
		adapter.getItem(position).execute(CasherView.d(casherView));
	}
}

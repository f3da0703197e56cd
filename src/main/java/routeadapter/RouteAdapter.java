/*
 * Binds each SearchResult to a reused row view that shows the route type's name and a state text.
 * The list is held as passed, so size and items are read afresh on every call.
 */
package routeadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.beltetia.client.mileagecalculation.bean.SearchResult;
import com.lorvonix.app_crm.R;

import java.util.List;

/**
 * The rows of the mileage calculation: one a route type, with its state (searching, a route found
 * with its number of paths, or none). The caller keeps the list and calls notifyDataSetChanged.
 */
public class RouteAdapter extends BaseAdapter {

    private final Context context;
    private final List<SearchResult> results;

    public RouteAdapter(Context context, List<SearchResult> results) {
        this.context = context;
        this.results = results;
    }

    @Override
    public int getCount() {
        return results.size();
    }

    @Override
    public SearchResult getItem(int position) {
        return results.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay with an item when the list order
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reused rows keep their old views; both text views are overwritten below, so no old text
        // survives.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.beltb_route_item, null);
        }
        SearchResult result = results.get(position);
        ((TextView) convertView.findViewById(R.id.tv_route_type)).setText(result.getRouteType().getName());
        String state;
        // Checked first, so a true isSearched shows the searching text even when a drive route
        // result is already set.
        if (result.isSearched()) {
            state = context.getString(R.string.beltb_route_searching);
        } else if (result.getDriveRouteResult() != null) {
            // The number of paths fills the string's format argument; three paths format it with
            // 3.
            state = context.getString(R.string.beltb_route_paths, result.getDriveRouteResult().getPaths().size());
        } else {
            state = context.getString(R.string.beltb_route_none);
        }
        ((TextView) convertView.findViewById(R.id.tv_route_state)).setText(state);
        return convertView;
    }
}

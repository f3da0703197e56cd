/*
 * Supplies grid cells for a list of share platforms, each showing the platform's icon resource and
 * name. SharePlatformDialog creates it over its platform list and reads items back by id when a
 * cell is tapped. Each cell is inflated once and reused through a tag that holds its two child
 * views.
 */
package share;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import resources.R;

import cn.ixvetec.SharePlatform;

import java.util.List;

public class PlatformAdapter extends BaseAdapter {

    /**
     * Caches the icon and name views of a cell so that reused cells skip the findViewById lookups.
     */
    private static class ViewHolder2 {
        ImageView icon;
        TextView name;
    }

    private List<SharePlatform> items;

    private Context context;

    public PlatformAdapter(Context context, List<SharePlatform> items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the grid shows no cells.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id equals the position, and the dialog's click handler relies on this when it looks
        // items up by id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder2 holder = null;
        if(convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_select_platform, null);
            holder = new ViewHolder2();
            holder.icon = (ImageView) convertView.findViewById(R.id.icon);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            convertView.setTag(holder);

        }else{
            holder = (ViewHolder2) convertView.getTag();;
        }
        SharePlatform item = items.get(position);
        holder.icon.setImageResource(item.getIcon());
        holder.name.setText(item.getName());

        return convertView;
    }


}

/*
 * Backs a list view of chosen regions with a LinkedList the adapter owns. Each change method edits
 * that list and then calls notifyDataSetChanged so the attached view redraws. getView reuses
 * recycled rows through a ViewHolder kept in the view tag and shows each region's name.
 */
package app.region.select;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solnorix.commons.R;
import com.solnorix.region.model.Region;

import java.util.LinkedList;
import java.util.List;

public class RegionAdapter extends BaseAdapter {

    public Context context;
    public LinkedList<Region> regions;

    public RegionAdapter(Context context) {
        this.context = context;
        this.regions = new LinkedList<>();
    }

    public void addRegion(Region region) {
        // The constructor creates the list, so it is null only if a caller sets the public field
        // to null; in that case the change is skipped and nothing is notified.
        if (regions != null) {
            regions.add(region);
            notifyDataSetChanged();
        }
    }

    public void clearRegions() {
        if (regions != null) {
            regions.clear();
            notifyDataSetChanged();
        }
    }

    public LinkedList<Region> getRegions() {
        return regions;
    }

    /**
     * Removes by index; a position outside 0..size-1 makes LinkedList throw
     * IndexOutOfBoundsException.
     */
    public void removeAt(int position) {
        if (regions != null) {
            regions.remove(position);
            notifyDataSetChanged();
        }
    }

    /**
     * Removes only the first element that equals region; if none matches, nothing changes but the
     * view is still notified.
     */
    public void removeRegion(Region region) {
        if (regions != null) {
            regions.remove(region);
            notifyDataSetChanged();
        }
    }

    /**
     * Copies the given elements into the adapter's own list instead of keeping the caller's list;
     * a null argument makes addAll throw.
     */
    public void replaceRegions(List<Region> regions) {
        if (this.regions == null) {
            this.regions = new LinkedList<>();
        }
        this.regions.clear();
        this.regions.addAll(regions);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return regions.size();
    }

    @Override
    public Object getItem(int position) {
        return regions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return regions.get(position).getId();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.region_selected_text, null);
            viewHolder = new ViewHolder();
            viewHolder.label = (TextView) convertView.findViewById(R.id.textView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.label.setText(regions.get(position).getName());
        return convertView;
    }

    public static class ViewHolder {
        private TextView label;
    }
}

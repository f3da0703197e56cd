/*
 * Backs the share picker grid with one cell per SharePlatform, showing its icon and name. Views
 * are recycled through a ViewHolder kept in each cell's tag. Item IDs equal positions, and
 * SharePlatformDialog relies on this when it looks up the clicked platform by ID.
 */
package app.crm.share;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixvetec.SharePlatform;

import java.util.List;

import res.R;

public class SharePlatformAdapter extends BaseAdapter {

    public List<SharePlatform> platforms;
    public Context context;

    public SharePlatformAdapter(Context context, List<SharePlatform> platforms) {
        this.platforms = platforms;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the grid never calls getView while platforms is null.
        return platforms == null ? 0 : platforms.size();
    }

    @Override
    public Object getItem(int i) {
        return platforms == null ? null : platforms.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The ID equals the position; the dialog casts this ID back to a position to fetch the
        // item.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;

        // A new cell is inflated and its two views are looked up once. Recycled cells reuse the
        // holder from their tag, which avoids repeated findViewById calls.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_select_platform,
                    null);
            holder = new ViewHolder();
            holder.setIcon((ImageView) convertView.findViewById(R.id.icon));
            holder.setName((TextView) convertView.findViewById(R.id.name));

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        SharePlatform platform = platforms.get(i);

        holder.getIcon().setImageResource(platform.getIcon());
        holder.getName().setText(platform.getName());

        return convertView;
    }

    /**
     * Holds a cell's icon and name views; each setter returns the view it stores.
     */
    public static class ViewHolder {
        public ImageView icon;
        public TextView name;

        public ImageView getIcon() {
            return icon;
        }

        public ImageView setIcon(ImageView icon) {
            this.icon = icon;
            return icon;
        }

        public TextView getName() {
            return name;
        }

        public TextView setName(TextView name) {
            this.name = name;
            return name;
        }
    }
}

/*
 * Lists MockApiModel entries as rows, each with a checkbox, a name and a host, and reuses inflated
 * rows through a ViewHolder kept in the view's tag. Ticking or unticking a row writes the choice
 * into its model and adds or drops that model's path-to-host entry in the shared MockHostCache
 * singleton. Tapping the host opens a dialog that edits the host in place and, for a ticked row,
 * pushes the new host into the cache. setItems only swaps the backing list and does not refresh
 * the list view.
 */
package app.mockhost;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.solnorix.commons.R;
import com.solnorix.mockapi.MockApiModel;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: MockApiAdapter
 * @Description: api列表adapter
 */
public class MockApiAdapter extends BaseAdapter {
    /**
     * Backing list for the rows; the second constructor and setItems store the caller's list
     * reference rather than a copy.
     */
    public List<MockApiModel> items = new ArrayList<>();
    /**
     * Used both to inflate rows and to build the host dialog, so it must be a context that can
     * show an AlertDialog, such as an Activity.
     */
    public Context context;

    public MockApiAdapter(Context context) {
        this.context = context;
    }

    public MockApiAdapter(Context context, List<MockApiModel> list) {
        this.items = list;
        this.context = context;
    }

    public void setItems(List<MockApiModel> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as the id, so ids shift when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder2 viewHolder;
        if (convertView == null) { //view重用，如果传入的view没有实例化
            // Inflated with a null parent, so layout params from the row layout's root are not
            // applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.mock_host_item, null);
            viewHolder = new ViewHolder2();
            viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.mock_check_api);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.mock_api_name);
            viewHolder.hostView = (TextView) convertView.findViewById(R.id.mock_api_host);
            // Listeners are attached once per inflated row and read the holder's model field when
            // they fire, so they act on whichever item setModel bound last.
            viewHolder.initListeners();
            convertView.setTag(viewHolder);
        } else { //如果传入的view不为空，那么取出缓存
            viewHolder = (ViewHolder2) convertView.getTag();
        }
        // The model is assigned before refreshViews calls setChecked, so if a recycled row's check
        // state changes, the listener fires for the new model with its own selection value: a
        // selected model re-puts its mapping and an unselected one removes its path.
        viewHolder.setModel(items.get(position));
        return convertView;
    }

    public class ViewHolder2 {
        public TextView nameView;
        public TextView hostView;
        public CheckBox checkBox;
        /**
         * Item currently shown in this row; both listeners use it at event time.
         */
        public MockApiModel model;

        private void setModel(MockApiModel model) {
            this.model = model;
            refreshViews();
        }

        private void refreshViews() {
            checkBox.setChecked(model.apiIsSelected);
            nameView.setText(model.mockApiName);
            hostView.setText(model.mockApiHost);
        }

        private void initListeners() {
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    //更新mock缓存
                    model.apiIsSelected = isChecked;
                    // A ticked row maps its path to its current host; an unticked row removes the
                    // entry for its path.
                    if (isChecked) {
                        MockHostCache.getInstance().put(model);
                    } else {
                        MockHostCache.getInstance().remove(model);
                    }
                }
            });
            hostView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final EditText editText = new EditText(context);
                    editText.setHint("http://192.168.0.3:8080");
                    editText.setText(model.mockApiHost);
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder
                            .setTitle("填写 mockHost")
                            .setIcon(android.R.drawable.ic_dialog_info)
                            .setView(editText)
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The host is stored exactly as typed, with no validation, and
                                    // may be an empty string.
                                    model.mockApiHost = editText.getText().toString();
                                    dialog.dismiss();
                                    hostView.setText(model.mockApiHost);
                                    // Only ticked rows are written to the cache; put replaces any
                                    // host already stored for the same path.
                                    if (checkBox.isChecked()) {
                                        MockHostCache.getInstance().put(model);
                                    }

                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .show();
                }

            });
        }

    }
}

/*
 * Backs a list of mock API entries in which each row shows a checkbox, a name and a host. getView
 * inflates a row once, wires its listeners through a ViewHolder stored as the view tag, and
 * rebinds the holder's model on every call. The listeners read the holder's current model when
 * they fire, so a recycled row acts on whichever entry it now shows. Checking a row puts its path
 * and host into MockApiRegistry, unchecking removes them, and editing the host rewrites the model.
 */
package app.mockapi;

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

public class MockApiAdapter extends BaseAdapter {
    /**
     * The list is held by reference, not copied; getCount and getView read whichever list is held
     * at call time.
     */
    public List<MockApiModel> apis = new ArrayList<>();
    public Context context;

    public MockApiAdapter(Context context) {
        this.context = context;
    }

    public void setApis(List<MockApiModel> apis) {
        this.apis = apis;
    }

    public MockApiAdapter(Context context, List<MockApiModel> apis) {
        this.apis = apis;
        this.context = context;
    }

    @Override
    public int getCount() {
        return apis.size();
    }

    @Override
    public Object getItem(int i) {
        return apis.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids follow the list order rather than the entries.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.mock_host_item, null);
            viewHolder = new ViewHolder();
            viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.mock_check_api);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.mock_api_name);
            viewHolder.hostView = (TextView) convertView.findViewById(R.id.mock_api_host);
            // Listeners are attached once per inflated row; a recycled row keeps them and only
            // receives a new model.
            viewHolder.setListeners();
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.bindModel(apis.get(position));
        return convertView;
    }

    public class ViewHolder {
        public CheckBox checkBox;
        public TextView nameView;
        public TextView hostView;

        public MockApiModel model;

        public ViewHolder() {

        }

        /**
         * model is set before updateViews, so if setChecked changes a recycled checkbox's state,
         * the listener fires for the newly bound entry and puts or removes that entry's host to
         * match its apiIsSelected.
         */
        private void bindModel(MockApiModel model) {
            this.model = model;
            updateViews();
        }

        private void updateViews() {
            checkBox.setChecked(model.apiIsSelected);
            nameView.setText(model.mockApiName);
            hostView.setText(model.mockApiHost);
        }

        private void setListeners() {
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override

                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The state is written back to the model so that a later rebind restores it.
                    model.apiIsSelected = isChecked;
                    if (isChecked) {
                        MockApiRegistry.getInstance().putHost(model);
                    } else {
                        MockApiRegistry.getInstance().removeHost(model);
                    }
                }
            });
            hostView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The EditText holds an edited copy; the model changes only when the positive
                    // button is pressed.
                    final EditText input = new EditText(context);
                    input.setHint("http://192.168.0.3:8080");
                    input.setText(model.mockApiHost);
                    new AlertDialog.Builder(context)
                            .setTitle("填写 mockHost")
                            .setIcon(android.R.drawable.ic_dialog_info)
                            .setView(input)
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    model.mockApiHost = input.getText().toString();
                                    dialog.dismiss();
                                    hostView.setText(model.mockApiHost);
                                    // The registry keeps the host string given at put time, so a
                                    // checked entry must be put again for the edited host to take
                                    // effect; for an unchecked entry, the new host is saved only
                                    // on the model.
                                    if (checkBox.isChecked()) {
                                        MockApiRegistry.getInstance().putHost(model);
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

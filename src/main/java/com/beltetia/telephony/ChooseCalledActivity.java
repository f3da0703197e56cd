/*
 * Shows the phone numbers carried by a MultiNetCallRequest in a single-choice list, with the
 * stored default caller shown above it. Tapping a row updates both the activity's selectedIndex
 * and the adapter's highlight, so the two stay in step. The Call button closes the screen and
 * passes the chosen index back to the request, which builds and places the single call. Both
 * indexes start at 0, so the first number is preselected and Call works without any tap.
 */
package com.beltetia.telephony;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.beltetia.client.activity.AdminBaseActivity;
import com.beltetia.client.adapter.BaseListAdapter;
import com.beltetia.client.bean.Phone;
import com.beltetia.client.util.PreferenceUtil;
import com.lorvonix.app_crm.R;

import java.util.ArrayList;

/**
 * 选择被叫号码后通过网络呼叫
 */
public class ChooseCalledActivity extends AdminBaseActivity {

    /**
     * Intent extra key under which the caller puts the serialized request. MultiNetCallRequest and
     * SingleNetCallRequest also use this key when they open DefaultCallerSettingActivity.
     */
    public static final String EXTRA_KEY_CALL_REQUEST = "extra_key_call_request";
    /**
     * 选择的那项
     */
    private int selectedIndex;
    private CalledNumberAdapter adapter;
    private Button callButton;
    private Button cancelButton;
    private ListView listView;
    private MultiNetCallRequest request;

    @Override
    protected int getContentViewLayout() {
        return R.layout.choose_called;
    }

    @Override
    protected int getTitleResourceId() {
        return 0;
    }

    @Override
    protected void setupView() {
        super.setupView();
        listView = (ListView) findViewById(R.id.listView);
        cancelButton = (Button) findViewById(R.id.cancelButton);
        callButton = (Button) findViewById(R.id.callButton);
        TextView textView = (TextView) findViewById(R.id.caller);
        adapter = new CalledNumberAdapter(this);
        listView.setAdapter(adapter);

        // Precondition: the launching intent must carry a MultiNetCallRequest under
        // EXTRA_KEY_CALL_REQUEST, because the next line reads its list with no null check.
        // MultiNetCallRequest.makeCall opens this screen only when that list is non-empty.
        request = (MultiNetCallRequest) getIntent().getSerializableExtra(EXTRA_KEY_CALL_REQUEST);

        ArrayList<Phone> phoneNumberList = request.phoneNumberList;
        adapter.setItems(phoneNumberList);
        // Reads the "DefaultCaller" preference, the same value the call requests send as
        // fromSerNum, with an empty string as the fallback.
        String defaultCall = PreferenceUtil.getString("DefaultCaller", "");
        textView.setText(defaultCall);
    }

    @Override
    protected void registerListeners() {
        callButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finish() only marks the activity for closing, so this instance is still a usable
                // Activity for selectNumberAndCall, which may start DefaultCallerSettingActivity
                // or a network task with it.
                finish();
                request.selectNumberAndCall(selectedIndex, ChooseCalledActivity.this);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                selectedIndex = position;
                adapter.setSelectedPosition(position);
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Single-selection adapter. selectedPosition defaults to 0, matching the activity's initial
     * selectedIndex, so the first row is drawn as selected before any tap.
     */
    public static class CalledNumberAdapter extends BaseListAdapter<Phone>{

        private int selectedPosition;

        public CalledNumberAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CalledViewHolder holder ;
            if (null == convertView){
                convertView = View.inflate(context,R.layout.selected_called_item,null);
                holder = new CalledViewHolder();
                holder.numberView = (TextView) convertView.findViewById(R.id.tel);
                holder.selectedIcon = (ImageView) convertView.findViewById(R.id.selected);
                convertView.setTag(holder);
            }else{
                holder = (CalledViewHolder) convertView.getTag();
            }
            Phone number = items.get(position);
            holder.numberView.setText(number.getNumber());
            // Rows are recycled, so both branches must set the icon visibility, background and
            // text colour; setting them only for the selected row would leave a reused row looking
            // selected. Example: with three numbers and position 1 selected, rows 0 and 2 get the
            // white background and grey text, and row 1 gets the light background, orange text and
            // the icon.
            if (position == selectedPosition){
                holder.selectedIcon.setVisibility(View.VISIBLE);
                convertView.setBackgroundColor(Color.parseColor("#f9f9f9"));
                holder.numberView.setTextColor(Color.parseColor("#ff6600"));
            }else{
                holder.selectedIcon.setVisibility(View.GONE);
                convertView.setBackgroundColor(Color.parseColor("#ffffff"));
                holder.numberView.setTextColor(Color.parseColor("#333333"));
            }
            return convertView;
        }

        public void setSelectedPosition(int selectedPosition) {
            this.selectedPosition = selectedPosition;
            // Redraws the visible rows so the old highlight is cleared and the new one is drawn.
            this.notifyDataSetChanged();
        }

        static class CalledViewHolder{
            private TextView numberView;
            private ImageView selectedIcon;
        }
    }

}

/*
 * Lets the user pick one of a customer's numbers and opens the system dialer with it, without any
 * network request. setupView reads a MobileCollection from the intent, and loadNumbers copies its
 * non-empty numbers into the shared numbers list. That list backs the adapter and is indexed by
 * selectedIndex when Call is pressed. If no collection arrives or it holds no numbers, the list
 * stays empty, and both loading and Call show the same error toast.
 */
package com.beltetia.telephony;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.beltetia.client.activity.AdminBaseActivity;
import com.beltetia.client.adapter.BaseListAdapter;
import com.beltetia.client.bean.workbench.MobileCollection;
import com.lorvonix.app_crm.R;

import java.util.ArrayList;

/**
 * 选择号码后直接本地拨号，不需要请求接口
 */
public class ChooseCalledLocalActivity extends AdminBaseActivity {

    /**
     * Intent extra key for the MobileCollection; it has the same string value as
     * ChooseCalledActivity's key.
     */
    public static final String EXTRA_KEY_CALL_REQUEST = "extra_key_call_request";
    /**
     * 选择的那项
     */
    private int selectedIndex;
    private LocalNumberAdapter adapter;
    private Button callButton;
    private Button cancelButton;
    private ListView listView;
    private MobileCollection mobileCollection;
    /**
     * Holds the numbers in display order; the adapter is given this list, so position n in the
     * ListView is numbers.get(n).
     */
    ArrayList<String> numbers = new ArrayList<String>();

    /**
     * Adds the numbers in a fixed order (mobile, mobile1, mobile2, mobile3, then phone) and skips
     * any that is null or empty, so a collection with only mobile2 and phone yields a two-row
     * list. This must run after the adapter is created, since it ends by handing the list to the
     * adapter.
     */
    private void loadNumbers() {
        if (mobileCollection == null) {
            // A missing extra ends loading here: the list stays empty and the adapter receives no
            // items.
            Toast.makeText(this, R.string.get_customer_mobile_error, Toast.LENGTH_SHORT).show();
            return;
        }
        if (!TextUtils.isEmpty(mobileCollection.getMobile())) {
            numbers.add(mobileCollection.getMobile());
        }
        if (!TextUtils.isEmpty(mobileCollection.getMobile1())) {
            numbers.add(mobileCollection.getMobile1());
        }
        if (!TextUtils.isEmpty(mobileCollection.getMobile2())) {
            numbers.add(mobileCollection.getMobile2());
        }
        if (!TextUtils.isEmpty(mobileCollection.getMobile3())) {
            numbers.add(mobileCollection.getMobile3());
        }
        if (!TextUtils.isEmpty(mobileCollection.getPhone())) {
            numbers.add(mobileCollection.getPhone());
        }
        adapter.setItems(numbers);
    }

    @Override
    protected int getContentViewLayout() {
        return R.layout.new_choose_called;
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
        adapter = new LocalNumberAdapter(this);
        listView.setAdapter(adapter);
        mobileCollection = (MobileCollection) getIntent().getSerializableExtra(EXTRA_KEY_CALL_REQUEST);
        // Runs after setAdapter, because loadNumbers uses the adapter field.
        loadNumbers();
    }

    @Override
    protected void registerListeners() {
        callButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Guards the get below: with no numbers, even the default index 0 would be out of
                // range.
                if (numbers.isEmpty()) {
                    Toast.makeText(ChooseCalledLocalActivity.this, R.string.get_customer_mobile_error, Toast.LENGTH_SHORT).show();
                    return;
                }
                // selectedIndex starts at 0 and only ever takes positions from row clicks, so it
                // points into numbers. ACTION_DIAL opens the dialer with the number filled in and
                // leaves placing the call to the user.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + numbers.get(selectedIndex)));
                startActivity(intent);
                finish();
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
     * Same single-selection rendering as CalledNumberAdapter, but over plain number strings;
     * selectedPosition starts at 0 like the activity's selectedIndex.
     */
    public static class LocalNumberAdapter extends BaseListAdapter<String> {
        private int selectedPosition;

        public LocalNumberAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LocalViewHolder holder;
            if (null == convertView) {
                convertView = View.inflate(context, R.layout.selected_called_item, null);
                holder = new LocalViewHolder();
                holder.numberView = (TextView) convertView.findViewById(R.id.tel);
                holder.selectedIcon = (ImageView) convertView.findViewById(R.id.selected);
                convertView.setTag(holder);
            } else {
                holder = (LocalViewHolder) convertView.getTag();
            }
            String number = items.get(position);
            holder.numberView.setText(number);
            // Recycled rows keep the previous row's look, so both branches reset the icon,
            // background and text colour.
            if (position == selectedPosition) {
                holder.selectedIcon.setVisibility(View.VISIBLE);
                convertView.setBackgroundColor(Color.parseColor("#f9f9f9"));
                holder.numberView.setTextColor(Color.parseColor("#ff6600"));
            } else {
                holder.selectedIcon.setVisibility(View.GONE);
                convertView.setBackgroundColor(Color.parseColor("#ffffff"));
                holder.numberView.setTextColor(Color.parseColor("#333333"));
            }
            return convertView;
        }

        public void setSelectedPosition(int selectedPosition) {
            this.selectedPosition = selectedPosition;
            // Redraws the rows so the highlight moves from the old position to the new one.
            this.notifyDataSetChanged();
        }

        static class LocalViewHolder {
            public TextView numberView;
            public ImageView selectedIcon;
        }
    }

}

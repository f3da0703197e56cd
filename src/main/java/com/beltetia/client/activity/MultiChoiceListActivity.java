/*
 * Shows a list of strings that the user can tick and untick, and returns the ticked ones.
 * startForResult marks each entry that also appears in the preselected list, then passes the items
 * and the title in the intent. setupView rebuilds the list from that intent and shares it with the
 * adapter. A row tap flips the item's flag in place, and Save gathers the ticked names in list
 * order into RESULT_DATA.
 */
package com.beltetia.client.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solnorix.widget.titlebar.BaseTitleBarWidget;
import com.lorvonix.app_crm.R;

import adapter.CommonAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class MultiChoiceListActivity extends AdminBaseActivity {

    /**
     * The result is an ArrayList of the chosen names, read with getStringArrayListExtra under this
     * key.
     */
    public static final String RESULT_DATA = "selected_list";
    private List<Item> mWaitSelectItemList = new LinkedList<>();
    private MyAdapter mAdapter;

    @Override
    protected int getContentViewLayout() {
        return R.layout.activity_muitl_choice_list;
    }

    @Override
    protected int getTitleResourceId() {
        // Zero means no title resource; setupView sets the title text from the intent instead.
        return 0;
    }

    public static void startForResult(Activity activity, @NonNull String title, @NonNull List<String> preSelectedList,
                                      List<String> totalList, int requestCode) {
        List<Item> items = buildShowDataList(preSelectedList, totalList);
        Intent intent = new Intent(activity, MultiChoiceListActivity.class);
        // buildShowDataList returns an ArrayList, so the cast to Serializable holds and the items
        // can travel in the intent.
        intent.putExtra("waitSelectItemList", (Serializable) items);
        intent.putExtra("title", title);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void setupView() {
        super.setupView();
        String title = getIntent().getStringExtra("title");
        // The list is replaced by the deserialized copy, and this same list is handed to the
        // adapter.
        mWaitSelectItemList = (List<Item>) getIntent().getSerializableExtra("waitSelectItemList");
        mTitleBarWidget.setTitleText(title);
        mTitleBarWidget.setRightBtnText(getString(R.string.save));
        mTitleBarWidget.setRightBtnVisibility(View.VISIBLE);
        ListView list = (ListView) findViewById(R.id.listView);
        mAdapter = new MyAdapter(this, R.layout.item_single_choice_form, mWaitSelectItemList);
        list.setAdapter(mAdapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tick is toggled by the row layout's own click listener in getItemView; this
                // listener only redraws.
                mAdapter.notifyDataSetChanged();
            }
        });
        mTitleBarWidget.setOnBtnClickListener(new BaseTitleBarWidget.OnBtnClickListener() {
            @Override
            public void onRightBtnClick(View v) {
                // mAdapter's data is the same list the row clicks mutate, so it holds the current
                // ticks.
                ArrayList<String> strings = getSelectedList(mAdapter.getData());
                Intent intentBack = new Intent();
                intentBack.putStringArrayListExtra(RESULT_DATA, strings);
                setResult(RESULT_OK, intentBack);
                finish();
            }

            @Override
            public void onLeftBtnClick(View v) {
                finish();
            }
        });
    }

    /**
     * For example, preselected [b] and total [a, b, c] give items a:false, b:true, c:false. The
     * order of totalList is kept and every entry becomes an item, duplicates included. A null
     * preselected list marks nothing.
     */
    static List<Item> buildShowDataList(List<String> preSelectedList, List<String> totalList) {
        if (preSelectedList == null) {
            preSelectedList = new ArrayList<>();
        }
        // The set makes each membership check a hash lookup instead of a scan of the list.
        Set<String> hashSet = new HashSet<>(preSelectedList);
        List<Item> showItemList = new ArrayList<>();
        for (String namePair : totalList) {
            Item item = new Item();
            item.name = namePair;
            if (hashSet.contains(item.name)) {
                item.isSelected = true;
            } else {
                item.isSelected = false;
            }
            showItemList.add(item);
        }
        return showItemList;
    }

    /*
     * 获取选中的值
     */
    static ArrayList<String> getSelectedList(List<Item> data) {
        // Names come back in display order, not in the order they were ticked.
        ArrayList<String> list = new ArrayList<>();
        for (Item item : data) {
            if (item.isSelected) {
                list.add(item.name);
            }
        }
        return list;

    }

    class MyAdapter extends CommonAdapter<Item> {


        public MyAdapter(Context mContext, int mLayoutId, List<Item> mData) {
            super(mContext, mLayoutId, mData);
        }

        @Override
        public View getItemView(int position, View convertView, final ViewHolder viewHolder) {
            TextView        tv      = (TextView) viewHolder.findView(R.id.textView);
            RelativeLayout  layout  = (RelativeLayout) viewHolder.findView(R.id.layout_content);
            View            div     = viewHolder.findView(R.id.div);
            ImageView       iv      = (ImageView) viewHolder.findView(R.id.iv_selected);
            tv.setText(mData.get(position).name);
            // This hides the divider under the last row; mWaitSelectItemList is the same list as
            // mData, so the sizes match.
            if (position == mWaitSelectItemList.size() - 1) {
                div.setVisibility(View.GONE);
            } else {
                div.setVisibility(View.VISIBLE);
            }
            final Item item = mData.get(position);
            if (item.isSelected) {
                iv.setVisibility(View.VISIBLE);
            } else {
                iv.setVisibility(View.GONE);
            }
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flipping the flag changes the shared Item itself, so the Save button sees it
                    // without any copy.
                    item.isSelected = !item.isSelected;
                    notifyDataSetChanged();
                }
            });
            return convertView;
        }
    }

    public static class Item implements Serializable {
        /**
         * This is a boxed Boolean; buildShowDataList always sets it, so the unboxing in the
         * adapter and in getSelectedList does not meet null.
         */
        public Boolean isSelected;
        public String name;
    }

}

/*
 * Shows a titled list of CommonChoiceItem entries with a mark on the selected row and returns the
 * tapped one to the caller. startForResult packs the title, items and selected index into the
 * intent, and parseIntentExtrasData reads them back before setupView builds the adapter. A tap
 * records the position, sets RESULT_OK with both the position and the item, and closes the
 * activity.
 */
package com.beltetia.client.form.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import adapter.CommonAdapter;

import com.beltetia.client.activity.AdminBaseActivity;
import com.lorvonix.app_crm.R;

import java.util.ArrayList;
import java.util.List;

public class CommonSingleChoiceActivity extends AdminBaseActivity {

    @Bind(R.id.listView)
    ListView mListView;

    private CommonChoiceAdapter adapter;
    /**
     * Index of the marked row. It is 0 when the caller passed none, and any value outside the list
     * marks no row.
     */
    private int selectedIndex = 0;
    private String title;
    private List<CommonChoiceItem> items;


    public static void startForResult(final Activity from, @NonNull final String title, @NonNull final ArrayList<CommonChoiceItem> items, final int selected, final int requestCode) {
        final Intent intent = new Intent(from, CommonSingleChoiceActivity.class);
        // Items travel as Parcelables, so each one is rebuilt through CommonChoiceItem.CREATOR on
        // the receiving side.
        intent.putParcelableArrayListExtra("items", items);
        intent.putExtra("title", title);
        intent.putExtra("currentSelectedItem", selected);
        from.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void parseIntentExtrasData(Intent intent) {
        super.parseIntentExtrasData(intent);
        title = getIntent().getStringExtra("title");
        items = getIntent().getParcelableArrayListExtra("items");
        selectedIndex = getIntent().getIntExtra("currentSelectedItem", 0);
    }

    @Override
    protected int getContentViewLayout() {
        return R.layout.activity_single_choice_list;
    }

    @Override
    protected int getTitleResourceId() {
        // No fixed title resource; the title comes from the intent in setupView.
        return 0;
    }

    @Override
    protected void setupView() {
        super.setupView();
        mTitleBarWidget.setTitleText(title);
        mListView = (ListView) findViewById(R.id.listView);
        adapter = new CommonChoiceAdapter(this, R.layout.item_single_choice_form, items);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedIndex = position;
                adapter.notifyDataSetChanged();
                Intent ret = new Intent();
                ret.putExtra("position", selectedIndex);
                // The cast selects the Parcelable overload of putExtra, so the caller can read the
                // item back with getParcelableExtra.
                ret.putExtra("item", (Parcelable) items.get(selectedIndex));
                setResult(Activity.RESULT_OK, ret);
                finish();
            }
        });
    }


    /**
     * Reads selectedIndex from the enclosing activity, so it must be an inner class; a change to
     * the index shows after notifyDataSetChanged.
     */
    class CommonChoiceAdapter extends CommonAdapter<CommonChoiceItem> {

        public CommonChoiceAdapter(Context context, int layoutResId, List<CommonChoiceItem> objects) {
            super(context, layoutResId, objects);
        }

        @Override
        public View getItemView(int position, View view, ViewHolder holder) {
            TextView textView = (TextView) holder.findView(R.id.textView);
            View div = holder.findView(R.id.div);

            ImageView icon = (ImageView) holder.findView(R.id.iv_selected);

            textView.setText(mData.get(position).label);

            // With three items, position 2 is last and loses its divider, so no line trails the
            // list.
            if (position == mData.size() - 1) {
                div.setVisibility(View.GONE);
            } else {
                div.setVisibility(View.VISIBLE);
            }

            if (position == selectedIndex) {
                icon.setVisibility(View.VISIBLE);
            } else {
                icon.setVisibility(View.GONE);
            }
            return view;
        }
    }
}

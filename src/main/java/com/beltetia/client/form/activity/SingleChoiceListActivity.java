/*
 * Offers the same single-choice screen for plain strings: a titled list with a mark on the
 * selected row, returning the tapped string and its position. Both startForResult overloads send
 * the items as a String array, so setupView reads only one form. setupView pulls the title, items
 * and selected index from the intent itself and builds the adapter over that list. The click
 * listener then sets RESULT_OK and finishes.
 */
package com.beltetia.client.form.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import adapter.CommonAdapter;

import com.beltetia.client.activity.AdminBaseActivity;
import com.lorvonix.app_crm.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SingleChoiceListActivity extends AdminBaseActivity {

    private StringChoiceAdapter adapter;
    private int selectedIndex = 0;
    /**
     * Replaced in setupView by a fixed-size list over the intent's array, which the adapter also
     * receives.
     */
    private List<String> items = new ArrayList<>();


    public static void startForResult(Activity from, @NonNull String title, @NonNull String[] items, int selected, int requestCode) {
        Intent intent = new Intent(from, SingleChoiceListActivity.class);
        intent.putExtra("items", items);
        intent.putExtra("title", title);
        intent.putExtra("currentSelectedItem", selected);
        from.startActivityForResult(intent, requestCode);
    }

    public static void startForResult(Activity from, @NonNull String title, @NonNull ArrayList<String> items, int selected, int requestCode) {
        Intent intent = new Intent(from, SingleChoiceListActivity.class);
        // The list is copied into an array of its own size, so three strings become a String[3]
        // and the receiving side needs no second case.
        intent.putExtra("items", items.toArray(new String[items.size()]));
        intent.putExtra("title", title);
        intent.putExtra("currentSelectedItem", selected);
        from.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getContentViewLayout() {
        return R.layout.activity_single_choice_list;
    }

    @Override
    protected int getTitleResourceId() {
        return 0;
    }

    @Override
    protected void setupView() {
        super.setupView();
        String title = getIntent().getStringExtra("title");
        items = Arrays.asList(getIntent().getStringArrayExtra("items"));
        // Defaults to 0, marking the first row, when the extra is absent.
        selectedIndex = getIntent().getIntExtra("currentSelectedItem", 0);

        mTitleBarWidget.setTitleText(title);

        ListView listView = (ListView) findViewById(R.id.listView);
        adapter = new StringChoiceAdapter(this, R.layout.item_single_choice_form, items);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedIndex = position;
                adapter.notifyDataSetChanged();
                Intent ret = new Intent();
                ret.putExtra("position", selectedIndex);
                // The result carries the string itself, readable with getStringExtra, beside its
                // position.
                ret.putExtra("item", items.get(selectedIndex));
                setResult(Activity.RESULT_OK, ret);
                finish();
            }
        });
    }


    /**
     * Uses selectedIndex and items of the enclosing activity; a new selection shows only after
     * notifyDataSetChanged.
     */
    class StringChoiceAdapter extends CommonAdapter<String> {

        public StringChoiceAdapter(Context context, int layoutResId, List<String> objects) {
            super(context, layoutResId, objects);
        }

        @Override
        public View getItemView(int position, View view, ViewHolder holder) {
            TextView textView = (TextView) holder.findView(R.id.textView);
            View div = holder.findView(R.id.div);

            ImageView icon = (ImageView) holder.findView(R.id.iv_selected);

            textView.setText(mData.get(position));

            // The last row is found from the activity's items, the same list given to the adapter;
            // with four items, position 3 hides its divider.
            if (position == items.size() - 1) {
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

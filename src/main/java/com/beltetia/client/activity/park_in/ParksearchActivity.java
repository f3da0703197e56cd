/*
 * Lets the user search parking lots by keyword and hand the chosen one back to the calling screen.
 * onCreate binds the views, and when the caller passes a search condition it hides the search bar
 * and history button and runs that search at once. Both that start-up path and the search button
 * go through requestParkList. It empties the shared parkList, sends a ParkSearchTask with an
 * optional "text" key, and on success appends the results and switches between the list and the
 * no-data text. Tapping a row finishes the activity with that ParkInfo as the result.
 */
package com.beltetia.client.activity.park_in;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solnorix.httptask.task.MapTaskRequest;
import com.beltetia.client.activity.BaseActivity;
import com.beltetia.client.adapter.ParkSearchAdapter;
import com.beltetia.client.adapter.parkinglot.ParkingBaseAdapter;
import com.beltetia.client.bean.park_in.ParkInfo;
import com.beltetia.client.util.PositionClickListener;
import com.lorvonix.app_crm.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import parkintask.ParkSearchTask;

public class ParksearchActivity extends BaseActivity {

    @Bind(R.id.ll_parking_seachcondition)
    LinearLayout mLlSearchCondition;
    @Bind(R.id.btn_search)
    Button mSearchButton;
    @Bind(R.id.et_search_condition)
    EditText mSearchEditText;
    @Bind(R.id.lv_data)
    ListView mListView;
    @Bind(R.id.tv_no_data)
    TextView mNoDateTextView;
    @Bind(com.lorvonix.lib.rn.R.id.title)
    TextView mTitleTextView;
    @Bind(R.id.backImageView)
    ImageView mBackImageView;
    @Bind(R.id.btnPadHistory)
    Button mNewButton;
    /**
     * 停车场信息
     */
    public static final String PARK_INFO = "park_info";

    /**
     * 搜索条件
     */
    public static final String PARKING_SEARCH_CONDITION = "searchCondition";

    public static final String PARKING_SEARCH_TYPE = "seach_type";
    public static final String PARKING_SEARCH_ACTION = "result";
    /**
     * Equals Activity.RESULT_FIRST_USER (1), not RESULT_OK (-1), so callers must compare the
     * result code against this constant.
     */
    public static final int RESULT_CODE_OK = 1;

    /**
     * The same list instance is handed to the adapter in initList and is later cleared and
     * refilled in place, with each change followed by notifyDataSetChanged. It stays null until
     * initList runs.
     */
    private List<ParkInfo> parkList;

    private ParkingBaseAdapter adapter;

    /**
     * Keyword for the next request; an empty value makes requestParkList send no "text" key.
     */
    private String searchText = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.park_search_list);
        ButterKnife.bind(this);
        showBackButton();
        // Any non-null condition extra, even an empty string, switches to fixed-search mode; an
        // empty string then requests with no text filter.
        if (getIntent().getStringExtra(PARKING_SEARCH_CONDITION) != null) {
            mLlSearchCondition.setVisibility(View.GONE);
            mNewButton.setVisibility(View.GONE);
            searchText = getIntent().getStringExtra(PARKING_SEARCH_CONDITION);
        }
        setListeners();
        // initList must run before requestParkList, which clears parkList and notifies the
        // adapter.
        initList();
        if (getIntent().getStringExtra(PARKING_SEARCH_CONDITION) != null) {
            requestParkList();
        }
    }

    private void showBackButton() {
        mBackImageView.setVisibility(View.VISIBLE);
    }

    private void setListeners() {
        mBackImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboard();
                finish();
            }
        });
        mSearchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                search();
            }
        });

        mListView.setOnItemClickListener(new PositionClickListener() {

            @Override
            protected void onPositionClick(int position) {
                Intent intent = new Intent();
                // The row position indexes parkList because the adapter is built over that list;
                // the cast requires ParkInfo to be Serializable for the extra.
                intent.putExtra(PARK_INFO, (Serializable) parkList.get(position));
                setResult(RESULT_CODE_OK, intent);
                finish();
            }
        });
    }

    private void initList() {
        mTitleTextView.setText(R.string.property_park_search);

        parkList = new ArrayList<ParkInfo>();
        adapter = new ParkSearchAdapter(this, parkList);
        mListView.setAdapter(adapter);
    }


    private void search() {
        String keyword = mSearchEditText.getText().toString().trim();
        // The trimmed keyword is stored even when it is empty, so a blank entry only shows the
        // hint toast and sends no request.
        searchText = keyword;
        hideKeyboard();
        if (TextUtils.isEmpty(keyword)) {
            showToast(getString(R.string.park_search));
        } else {
            requestParkList();
        }

    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && getCurrentFocus() != null) imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);
    }

    /**
     * 根据页面信息进行搜索
     */
    private void requestParkList() {
        // Clearing before the request removes rows from a previous keyword at once, so they are
        // gone while the new request runs.
        parkList.clear();
        adapter.notifyDataSetChanged();
        Map<String, Object> map = new HashMap<String, Object>();
        if (!TextUtils.isEmpty(searchText)) {
            map.put("text", searchText);
        }

        final ParkSearchTask task = new ParkSearchTask(
                ParksearchActivity.this) {

            @Override
            protected void onSucceed(List<ParkInfo> searchResult) {
                super.onSucceed(searchResult);
                // Results are appended to the list emptied above, and the visibility switch is
                // decided after adding, so zero results show the no-data text instead of an empty
                // list.
                parkList.addAll(searchResult);
                adapter.notifyDataSetChanged();
                if (parkList.size() == 0) {
                    mListView.setVisibility(View.GONE);
                    mNoDateTextView.setVisibility(View.VISIBLE);
                } else {
                    mListView.setVisibility(View.VISIBLE);
                    mNoDateTextView.setVisibility(View.GONE);
                }
            }
        };
        task.execute(new MapTaskRequest(map));
    }

}

/*
 * Offers address suggestions as the user types and returns the tapped one to the caller. Each text
 * change sends an AMap input-tips request, limited by the city code the caller passed in. A
 * request counter ensures only the newest response fills KeywordListAdapter. Tapping an item
 * returns its Tip under "tip" with RESULT_OK; the back button finishes with no result set, so the
 * caller sees RESULT_CANCELED.
 */
package com.solnorix.map.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.Tip;
import com.solnorix.map.R;
import com.solnorix.map.adapter.KeywordListAdapter;

import java.util.List;

/**
 * 建议输入界面
 */
public class WLKeywordInputActivity extends Activity {

    public ImageView mBackButton;
    public TextView mtitleTextView;
    public ListView mListView;
    public EditText mKeywordEditText;
    public ProgressBar mProgressBar;

    public KeywordListAdapter mKeywordListAdapter;
    /**
     * City code from the caller's "cityCode" extra; if absent it is replaced by an empty string
     * before the first request.
     */
    public String mCityCode;
    /**
     * Counter of tip requests; only a response whose captured id still equals it may update the
     * list.
     */
    private int mTipsRequestId;

    private void hideSoftKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Closes the soft keyboard for the window that holds the given view.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    private void initView() {
        mBackButton = (ImageView) findViewById(R.id.headview_back_imageview);
        mtitleTextView = (TextView) findViewById(R.id.headview_title_textview);
        mListView = (ListView) findViewById(R.id.keyword_input_listview);
        mKeywordEditText = (EditText) findViewById(R.id.keyword_input_keyword_edittext);
        mProgressBar = (ProgressBar) findViewById(R.id.keyword_input_progress);

        mtitleTextView.setText(getString(R.string.select_address));

        mKeywordListAdapter = new KeywordListAdapter(this);
        mListView.setAdapter(mKeywordListAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The Tip goes back under "tip", the key that WLAddressCollectionActivity reads.
                Tip tip = mKeywordListAdapter.getItem(position);
                Intent intent = new Intent();
                intent.putExtra("tip", tip);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        mListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false lets the list still handle the touch, so scrolling and item
                // clicks keep working while the keyboard hides.
                hideSoftKeyboard(v);
                return false;
            }
        });

        mKeywordEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                final String newText = s.toString().trim();
                // Each change gets a new id, including one that clears the text. Typing "ab" then
                // "abc" sends requests 1 and 2; if response 1 arrives after 2 it is dropped
                // because 1 != 2, and clearing the field makes every pending response stale.
                final int requestId = ++mTipsRequestId;
                Inputtips.InputtipsListener listener = new Inputtips.InputtipsListener() {

                    @Override
                    public void onGetInputtips(List<Tip> tipList, int rCode) {
                        if (rCode == 1000 && requestId == mTipsRequestId) {
                            // A failed or superseded request keeps the previous list; the progress
                            // bar is hidden either way.
                            mKeywordListAdapter.setTipList(tipList);
                            mListView.setSelection(0);
                        }
                        mProgressBar.setVisibility(View.GONE);
                    }
                };
                // A new Inputtips object per change, each with its own listener carrying its own
                // id.
                Inputtips inputTips = new Inputtips(WLKeywordInputActivity.this,
                    listener);
                try {
                    if (TextUtils.isEmpty(newText)) {
                        // Empty or whitespace-only text clears the list without sending a request.
                        mKeywordListAdapter.cleanTipList();
                    } else {
                        if (mCityCode == null) {
                            mCityCode = "";
                        }
                        mProgressBar.setVisibility(View.VISIBLE);
                        inputTips.requestInputtips(newText, mCityCode);// 第二个参数表示城市code
                    }
                } catch (AMapException e) {
                    // An exception from the request is only printed.
                    e.printStackTrace();
                }
            }
        });

        mBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.keyword_input_activity);
        // Read before initView, so the text watcher has the caller's code from the first
        // keystroke.
        mCityCode = getIntent().getStringExtra("cityCode");
        initView();
    }
}

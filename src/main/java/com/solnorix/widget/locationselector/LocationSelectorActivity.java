/*
 * Lets the user pick a city, either by typing into a search box or by drilling through nested
 * region lists, and broadcasts the chosen city before closing. CityHistoryStore supplies the
 * current city, past picks, search history, fuzzy matches and child regions. The header shows the
 * current city and past picks, while the selector layout shows one level of regions at a time.
 * Each level shown is pushed onto CityStack so the back button can restore the level above. Every
 * finishing path ends in selectCompleted.
 */
package com.solnorix.widget.locationselector;

import app.ui.adapter2.BaseListAdapter;
import app.callback3.ValueConsumer;
import ui.cityselect.CityChoice;
import app.region.select.UpdateBus;
import json.JsonUtils2;
import app.location.CityHistoryStore;
import net.jalvovia.tracking.Tracker2;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.solnorix.app.BaseActivity;
import com.solnorix.commons.R;
import com.solnorix.utils.collections.CollectionsUtil;
import com.solnorix.widget.locationselector.bean.CityBean;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 选择地区页
 */
public class LocationSelectorActivity extends BaseActivity {
    public static final String PAGE_NAME = "nearby_region_choose";
    public static final String EVENT_ID_NEARBY_CITY = "nearby_city";
    public static final String LABEL_NEARBY_CLICK = "click";
    public static final String LABEL_NEARBY_LIST = "list";
    /**
     * Request code passed to startActivityForResult so the caller can match the result to this
     * page.
     */
    public static final int REQUEST_CODE = 300;

    public LocationSelectorHeader mLocationHeader;
    public LocationSelectorLayout mLocationSelectorLayout;

    public FrameLayout mMatchLayout;
    public EditText mEditTextView;
    public ListView mListView;
    /**
     * Created in setupView and used for every data lookup, so it must exist before initSearchData
     * and initMainData run.
     */
    public CityHistoryStore mController;
    // history adapter
    public BaseListAdapter mAdapter;
    // 底部标题查询信息
    public TextView mHistoryTitleView;
    /**
     * Past picks from the store, copied in by loadHistoryFromCache and handed to the header.
     */
    public final List<CityBean> mHistoryList = new ArrayList<>(6);
    /**
     * Backing list of mAdapter, holding either saved search history or the fuzzy matches for the
     * typed text; it is cleared and refilled in place so the adapter keeps the same list.
     */
    public final List<CityBean> mSearchHistroyList = new ArrayList<>(6);
    // history footer view
    public View mFooterView;
    public FrameLayout mEmptyLayout;
    public LinearLayout mListLayout;
    // stack
    public CityStack mStack = new CityStack();
    // 记录是否进行了back退栈操作
    public boolean mIssBacked = false;
    /**
     * True while mMatchLayout shows a non-empty list; onKeyDown uses it to hide that list instead
     * of handling the key normally.
     */
    public boolean isShowHistoryView = false;

    @Override
    public String getAlias() {
        return PAGE_NAME;
    }

    @Override
    public String getModuleName() {
        return super.getModuleName();
    }

    @Override
    public int getTitleResourceId() {
        return R.string.location_title;
    }

    @Override
    public int getContentViewLayout() {
        return R.layout.activity_location_selector;
    }

    /**
     * 启动选择城市的activity
     *
     * @param activity
     */
    public static void start(Activity activity) {
        if (activity == null) {
            return;
        }

        Intent intent = new Intent(activity, LocationSelectorActivity.class);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * 初始化view
     */
    @Override
    public void setupView() {
        // The store must be created before the two init steps, which both read from it.
        mController = new CityHistoryStore();
        mLocationHeader = (LocationSelectorHeader) findViewById(R.id.lsh_location_selector_header_view);
        mLocationSelectorLayout = (LocationSelectorLayout) findViewById(R.id.lsl_location_selector_view);
        // Inflated without a parent so initSearchData can attach it to mListView as a footer.
        mFooterView = getLayoutInflater().inflate(R.layout.item_clear_history, null);

        initSearchData();
        initMainData();
    }

    private void initSearchData() {
        mMatchLayout = (FrameLayout) findViewById(R.id.fl_match_layout);
        mListView = (ListView) findViewById(R.id.lv_match_list);
        mEditTextView = (EditText) findViewById(R.id.et_search_view);
        mEmptyLayout = (FrameLayout) findViewById(R.id.fl_empty_layout);
        mListLayout = (LinearLayout) findViewById(R.id.layout_list_container);
        mHistoryTitleView = (TextView) findViewById(R.id.tv_history_notice_text);
        // The box starts unfocused with the match panel hidden, so the history panel appears only
        // once the user focuses the box.
        mEditTextView.clearFocus();
        mEditTextView.setSelected(false);
        mMatchLayout.setVisibility(View.GONE);
        mEditTextView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mSearchHistroyList.clear();

                    // On gaining focus the list is refreshed from saved search history, and the
                    // panel opens only if that history is non-empty.
                    mSearchHistroyList.addAll(mController.getSearchHistory());

                    showHistoryListIfNeeded();
                }
            }
        });

        mAdapter = new BaseListAdapter<CityBean>(this, mSearchHistroyList) {
            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                // 每次都重新创建条目view
                ItemHolder holder = new ItemHolder();
                // A new item view is inflated on every call and convertView is ignored, so rows
                // are never recycled.
                View itemView = LayoutInflater.from(context).inflate(R.layout.layout_item_search, parent, false);
                holder.valueView = (TextView) itemView.findViewById(R.id.tv_item_value);
                itemView.setTag(holder);

                final CityBean city = mSearchHistroyList.get(position);
                holder.valueView.setText(city.name);
                holder.valueView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Ends the selection with this city and then records it as a search
                        // history entry; finish does not stop the following line from running.
                        selectCompleted(city);

                        mController.addSearchHistory(city);
                    }
                });
                return itemView;
            }
        };

        mEditTextView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // Logs a tracking event on each touch-down; returning false leaves normal
                    // touch handling, such as taking focus, to the EditText.
                    Tracker2.getInstance().track(EVENT_ID_NEARBY_CITY, LABEL_NEARBY_CLICK);
                }
                return false;
            }
        });

        mEditTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Each text change rebuilds the list: non-empty text, trimmed, yields fuzzy
                // matches with the history title and clear footer hidden; empty text restores
                // saved search history and shows title and footer only when that history has
                // entries.
                mSearchHistroyList.clear();
                if (!TextUtils.isEmpty(s)) {
                    mHistoryTitleView.setVisibility(View.GONE);
                    mFooterView.setVisibility(View.GONE);

                    // 模糊化查询城市
                    mSearchHistroyList.addAll(mController.searchCities(s.toString().trim()));
                } else {
                    List<CityBean> cityBeans = mController.getSearchHistory();
                    if (cityBeans != null && cityBeans.size() != 0) {
                        mHistoryTitleView.setVisibility(View.VISIBLE);
                        mFooterView.setVisibility(View.VISIBLE);
                        mSearchHistroyList.addAll(cityBeans);
                    }
                }
                showHistoryListIfNeeded();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

        });

        mFooterView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears stored and shown history; the now empty list makes the next call hide the
                // match panel.
                mController.clearSearchHistory();
                mSearchHistroyList.clear();
                showHistoryListIfNeeded();
            }
        });
        // The footer is attached before setAdapter, an order older Android versions require for
        // ListView footers.
        mListView.addFooterView(mFooterView);
        mListView.setAdapter(mAdapter);
    }

    /**
     * Shows the match panel when mSearchHistroyList has entries and the empty layout otherwise,
     * keeping isShowHistoryView in step; the adapter is invalidated only on the non-empty branch.
     */
    private void showHistoryListIfNeeded() {
        boolean isEmpty = CollectionsUtil.isEmpty(mSearchHistroyList);

        if (!isEmpty) {
            isShowHistoryView = true;
            mEmptyLayout.setVisibility(View.GONE);
            mMatchLayout.setVisibility(View.VISIBLE);
            mAdapter.notifyDataSetInvalidated();

        } else {
            isShowHistoryView = false;
            mEmptyLayout.setVisibility(View.VISIBLE);
            mMatchLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        /*
         * 监听键盘时间
         */
        if (isShowHistoryView) {
            // Any key, not just back, is consumed while the match panel is open: both panels are
            // hidden and the activity stays open.
            isShowHistoryView = false;
            mMatchLayout.setVisibility(View.GONE);
            mEmptyLayout.setVisibility(View.GONE);
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    private void initMainData() {
        // 加载历史
        loadHistoryFromCache();

        // The header needs the history, so loadHistoryFromCache must run before this CityChoice is
        // built.
        CityChoice choice = CityChoice.of(mController.getCurrentCity(), mHistoryList);
        mLocationHeader.bindData(choice);
        // 加载初始化ui
        populateCityUI(mController.getCities());

        mLocationHeader.setRegionSelectedListener(new ValueConsumer<CityBean>() {
            @Override
            public void consume(CityBean city) {
                selectCompleted(city);
            }
        });
        // 监听并点击城市
        mLocationSelectorLayout.setRegionSelectedListener(new ValueConsumer<CityBean>() {
            // Last region tapped during the drill-down; an identity comparison with it decides
            // whether a tap completes the selection.
            public CityBean lastCity = null;

            @Override
            public void consume(CityBean city) {
                // Makes the tapped city the only selected entry of the level on top of the stack.
                mStack.markSelected(city);

                // After a back press the last tap is forgotten, so tapping a region seen before
                // drills into it again instead of finishing.
                if (mIssBacked == true) {
                    lastCity = null;
                }

                // A second consecutive tap on the same CityBean instance, with no back press in
                // between, completes the selection with it.
                if (lastCity == city) {
                    selectCompleted(city);
                    return;
                }

                lastCity = city;

                //根据地方查询城市
                List<CityBean> cityBeanList = mController.getCitiesIfServed(city);
                // A region with child cities drills into them and pushes a new level; a region
                // with none ends the selection.
                if (cityBeanList != null && cityBeanList.size() > 0) {
                    populateCityUI(cityBeanList);
                } else {
                    selectCompleted(city);
                }

                // Reset after handling, so only the first tap after a back press clears lastCity.
                mIssBacked = false;
            }
        });

    }

    /**
     * 加载历史数据
     */
    private void loadHistoryFromCache() {
        mHistoryList.clear();

        List<CityBean> cities = mController.getHistory();
        // A null history from the store is treated as empty, leaving mHistoryList empty.
        if (cities == null) {
            cities = new ArrayList<>(0);
        }

        mHistoryList.addAll(cities);
    }

    /**
     * 展示到ui
     *
     * @param cityBeans
     */
    private void populateCityUI(List<CityBean> cityBeans) {
        // A missing layout or a null or empty list leaves the shown level and the stack unchanged.
        if (mLocationSelectorLayout == null || cityBeans == null || cityBeans.size() == 0) {
            return;
        }

        // The first city of each new level is pre-selected; this changes the bean passed in.
        cityBeans.get(0).isSelected = true;
        doPopulate(cityBeans);
    }

    private void doPopulate(List<CityBean> cityBeans) {
        // Shared by forward navigation and the back button; every call pushes the shown list onto
        // mStack.
        mLocationSelectorLayout.setCities(cityBeans);

        //处理回退问题
        updateBackBtn(cityBeans);
    }

    /**
     * 更新回退栈
     *
     * @param cities
     */
    private void updateBackBtn(List<CityBean> cities) {
        mStack.push(cities);

        // The back notice is visible only when a level exists above the current one, that is, the
        // stack holds at least two lists.
        int visibility = mStack.depth() > 1 ? View.VISIBLE : View.GONE;
        mLocationSelectorLayout.updateNotice(visibility);

        // The listener is set again on every push; it only reads mStack, so each instance behaves
        // the same.
        mLocationSelectorLayout.setBackBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flags the back press so the region listener forgets its last tap.
                mIssBacked = true;
                doPopulate(mStack.pop());
            }
        });
    }

    /**
     * 完成选择城市
     *
     * @param city 当前选择的城市
     */
    public void selectCompleted(CityBean city) {

        // 添加历史
        mController.addHistory(city);

        // The city is added to history, serialised to JSON and sent on UpdateBus after the
        // tracking event is logged; finish then closes the page.
        String json = JsonUtils2.getInstance().toJson(city);
        // 添加埋点
        Tracker2.getInstance().track(EVENT_ID_NEARBY_CITY, LABEL_NEARBY_LIST);
        // 发送消息
        UpdateBus.getInstance().dispatchUpdate(json);
        finish();

    }

    public class ItemHolder {
        public TextView valueView;
    }

    /**
     * 封装的一个栈
     */
    public static class CityStack {

        /**
         * Index 0 is the level currently shown, with older levels after it.
         */
        public List<List<CityBean>> levels = new LinkedList<List<CityBean>>();

        /**
         * Needs at least two levels. With levels [C, B, A], pop returns a copy of B and leaves
         * [A]; doPopulate then pushes B back, giving [B, A]. With fewer than two levels
         * LinkedList.remove throws IndexOutOfBoundsException.
         */
        public List<CityBean> pop() {
            // drops the current level; the previous one is pushed again when it is shown
            levels.remove(0);
            return new ArrayList<CityBean>(levels.remove(0));
        }

        public void push(List<CityBean> value) {
            levels.add(0, value);
        }

        public int depth() {
            return levels.size();
        }

        /**
         * Clears isSelected on each city of the shown level and sets it on the given one; an empty
         * stack makes levels.get(0) throw.
         */
        public void markSelected(CityBean city) {
            for (CityBean next : levels.get(0)) {
                next.isSelected = false;
            }
            city.isSelected = true;
        }
    }
}

/*
 * Runs a region picker (nationwide, province, city, county) in either single-pick or multi-pick
 * mode and hands the choice back to the caller. setupView reads the intent extras, then initView
 * and initSelectItemView bind the province list, a second drill-down list, the chip row of chosen
 * regions and the history grid. Taps on any of these funnel into selectItem. In single mode that
 * fills mDefaultMsgParams, publishes it as JSON on UpdateBus and finishes with it as the result;
 * in multi mode it toggles the region in mSelectedRegionList. finish() doubles as back navigation,
 * stepping from counties to cities to closed before it really ends the page, and in multi mode it
 * reports the joined id string. Up to three recent picks persist in preferences as JSON.
 */
package com.solnorix.widget.addresslayout;

import app.region.select.AddressSelectConfig;
import app.region.select.RegionAdapter;
import app.region.select.RegionGridAdapter;
import app.region.select.RegionListAdapter;
import app.region.select.UpdateBus;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.solnorix.app.BaseActivity;
import com.solnorix.commons.R;
import com.solnorix.region.RegionManager;
import com.solnorix.region.model.Region;
import com.solnorix.stat.StatPage;
import com.solnorix.utils.AppContext;
import com.solnorix.utils.base.StringUtil;
import com.solnorix.utils.collections.thirdparty.Joiner;
import com.solnorix.utils.io.PreferenceUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import json.JsonUtils2;
import location.LocationCache;
import toast2.ToastHub;

/**
 * 选择地址页面
 */
public class AddressSelectActivity extends BaseActivity implements View.OnClickListener, StatPage {

    /**
     * Intent extra keys written by the actionStart helpers and read back in setupView.
     */
    public static final String TITLE_TEXT = "TitleText";
    public static final String NEED_SHOW_COUNTRY = "NeedShowCountry";
    public static final String ADDRESS_TYPE = "AddressType";
    public static final String DEFAULT_SEARCHPARAM = "DefaultSearchParam";
    public static final String REQUEST_CODE = "RequestCode";
    public static final String SELECTED_PARAMS = "SelectedParams";
    public static final String SELECTED_MULTIPLE_PARAMS = "SelectedMultipleParams";
    /**
     * Cap on mSelectedRegionList that hasMaxSelected enforces in multi mode.
     */
    public static final int MAX_SELECT_SIZE = 5;
    /**
     * Id of the nationwide entry; also the id string sent for an empty multi selection and the one
     * id that selectItem never stores in history.
     */
    public static final int DEFAULT_ID = -1;
    public static final String CAN_SELECT_AREA = "CanSelectArea";
    /**
     * Fallback for mRequestCode when the REQUEST_CODE extra is absent.
     */
    public static final int DEFAULT_DEPARTURE = 0x1008;
    public static final int DEFAULT_DESTINATION = 0x1009;
    public static final String NEED_SELECT_PROVINCE = "IsNeedSelectProvince";
    /**
     * View fields bound in findView; they stay null until setupView has run initView.
     */
    public TextView mCurrentCityTextView;
    public GridView mHistoryGridView;
    public ListView mProvinceListView;
    public ListView mRegionListView;

    public LinearLayout mHeaderView;

    public AddressSearchView mAddressSearchView;
    public LinearLineWrapLayout mSelectedRegionView;
    public LinearLayout mSearchTitle;
    public LinearLayout mSelectedAddressLayout;
    //常用城市布局，没有记录时隐藏
    public LinearLayout mHistoryLayout;

    /**
     * Overwritten in setupView with the ADDRESS_TYPE extra, so the initializer here is not what a
     * launched page uses.
     */
    public AddressType mAddressType = AddressType.TYPE_RADIO;
    /**
     * Level shown in mRegionListView: DEFAULT while hidden, CITY for a province's cities, AREA for
     * a city's counties; finish() reads it to step back one level.
     */
    public RegionType mRegionType = RegionType.DEFAULT;
    public boolean mNeedShowCountry = true;
    public boolean mNeedSelectArea = true;
    public boolean mNeedSelectProvince = true;

    /**
     * 查询条件
     */
    public SelectAddressParams mDefaultMsgParams = null;
    /**
     * mCityList and mAreaList are handed to mRegionAdapter, and click positions index straight
     * into them, so the adapter must hold the same list that mRegionType names.
     */
    public List<Region> mProvinceList = new ArrayList<>();
    public List<Region> mCityList = new ArrayList<>();
    public List<Region> mAreaList = new ArrayList<>();
    /**
     * 常用城市列表
     */
    public List<Region> mHistorRegionList = new ArrayList<>();
    public int mRequestCode;

    /**
     * 常用城市适配器
     */
    public RegionGridAdapter mHistoryAdapter;

    public RegionAdapter mToSelectedGridViewAdapter;
    /**
     * Current multi selection, replaced in setupView by the regions parsed from the caller's
     * cityIdsStr.
     */
    public List<Region> mSelectedRegionList = new ArrayList<>();
    public RegionListAdapter mProvinceAdapter;
    public RegionListAdapter mRegionAdapter;
    /**
     * Region shown in the current-city label; chosen by getCurrentLoaction.
     */
    public Region mCurrentRegion;
    public String mTitleText = "";
    /**
     * Id string the page opened with; finish() compares against it so an unchanged multi selection
     * sends no result.
     */
    public String mDefaultSelectCitys = "";

    // 常用城市计数
    public int mHistoryIndex = 0;

    /**
     * Maps the config onto the extras: addressType, multiSelect to NEED_SHOW_COUNTRY, params,
     * depth to REQUEST_CODE, showTitle to CAN_SELECT_AREA, hint to TITLE_TEXT and cancelable to
     * NEED_SELECT_PROVINCE. depth is also the request code for the result.
     */
    public static void actionStart(Activity aty, AddressSelectConfig config) {
        Intent intent = new Intent(aty, AddressSelectActivity.class);
        intent.putExtra(ADDRESS_TYPE, config.addressType);
        intent.putExtra(NEED_SHOW_COUNTRY, config.multiSelect);
        intent.putExtra(DEFAULT_SEARCHPARAM, config.params);
        intent.putExtra(REQUEST_CODE, config.depth);
        intent.putExtra(CAN_SELECT_AREA, config.showTitle);
        intent.putExtra(TITLE_TEXT, config.hint);
        intent.putExtra(NEED_SELECT_PROVINCE, config.cancelable);
        aty.startActivityForResult(intent, config.depth);
        aty.overridePendingTransition(R.anim.push_left_in, 0);
    }

    /**
     * Same extras as the config overload, but started with startActivity and no slide animation,
     * so no activity result comes back; the UpdateBus JSON is the only way the pick is delivered.
     */
    public static void actionStartForPlugin(Activity aty, AddressSelectConfig config) {
        Intent intent = new Intent(aty, AddressSelectActivity.class);
        intent.putExtra(ADDRESS_TYPE, config.addressType);
        intent.putExtra(NEED_SHOW_COUNTRY, config.multiSelect);
        intent.putExtra(DEFAULT_SEARCHPARAM, config.params);
        intent.putExtra(REQUEST_CODE, config.depth);
        intent.putExtra(CAN_SELECT_AREA, config.showTitle);
        intent.putExtra(TITLE_TEXT, config.hint);
        intent.putExtra(NEED_SELECT_PROVINCE, config.cancelable);
        aty.startActivity(intent);
    }

    /**
     * Leaves NEED_SELECT_PROVINCE and TITLE_TEXT unset, so setupView uses true and the default
     * title.
     */
    public static void actionStart(Activity aty, AddressType addressType, boolean isShowCountry, SelectAddressParams defaultParams, int requestCode, boolean needSelectArea) {
        Intent intent = new Intent(aty, AddressSelectActivity.class);
        intent.putExtra(ADDRESS_TYPE, addressType);
        intent.putExtra(NEED_SHOW_COUNTRY, isShowCountry);
        intent.putExtra(DEFAULT_SEARCHPARAM, defaultParams);
        intent.putExtra(REQUEST_CODE, requestCode);
        intent.putExtra(CAN_SELECT_AREA, needSelectArea);
        aty.startActivityForResult(intent, requestCode);
        aty.overridePendingTransition(R.anim.push_left_in, 0);
    }

    /**
     * Also leaves CAN_SELECT_AREA unset, which setupView reads as true, so counties can be drilled
     * into.
     */
    public static void actionStart(Activity aty, AddressType addressType, boolean isShowCountry, SelectAddressParams defaultParams, int requestCode) {
        Intent intent = new Intent(aty, AddressSelectActivity.class);
        intent.putExtra(ADDRESS_TYPE, addressType);
        intent.putExtra(NEED_SHOW_COUNTRY, isShowCountry);
        intent.putExtra(DEFAULT_SEARCHPARAM, defaultParams);
        intent.putExtra(REQUEST_CODE, requestCode);
        aty.startActivityForResult(intent, requestCode);
        aty.overridePendingTransition(R.anim.push_left_in, 0);
    }

    /**
     * The header is added here, before initSelectItemView sets the province adapter. Because of
     * it, province-list positions are read through getItemAtPosition rather than by indexing
     * mProvinceList.
     */
    private void findView() {
        mHeaderView = (LinearLayout) LinearLayout.inflate(this, R.layout.header_select_address, null);
        mProvinceListView = findViewById(R.id.province_list);
        mProvinceListView.addHeaderView(mHeaderView);

        mAddressSearchView = findViewById(R.id.search_control_layout);
        // These flags must already hold the intent values, which is why setupView reads the extras
        // before calling initView.
        mAddressSearchView.setDeepSearch(mNeedSelectArea);
        mAddressSearchView.setIncludeTopLevel(mNeedSelectProvince);
        mAddressSearchView.setOnSelectedListener(new AddressSearchView.RegionSelectedListener() {
            @Override
            public void onRegionSelected(Region region) {
                // A search hit whose ancestor is already chosen in multi mode is refused with a
                // toast instead of being added.
                if (showHavingCountryOrProvince(region)) {
                    return;
                }
                selectItem(region);
            }
        });
        mSearchTitle = findViewById(R.id.search_view);
        mSelectedAddressLayout = findViewById(R.id.selected_container);
        mRegionListView = findViewById(R.id.province_and_city_list);
        mSelectedRegionView = findViewById(R.id.selected_item_view);
        mCurrentCityTextView = findViewById(R.id.current_city_text);

        mHistoryGridView = findViewById(R.id.common_city_list_item);
        mHistoryLayout = findViewById(R.id.common_city_layout);
    }

    private void initView() {
        findView();
        // The chip row of chosen regions is shown only when the mode is not single-pick.
        if (mAddressType == AddressType.TYPE_RADIO) {
            mSelectedAddressLayout.setVisibility(View.GONE);
        } else {
            mSelectedAddressLayout.setVisibility(View.VISIBLE);
        }
        mSearchTitle.setOnClickListener(this);
        mCurrentRegion = getCurrentLoaction();
        mCurrentCityTextView.setText(mCurrentRegion.getName());
        mCurrentCityTextView.setOnClickListener(this);
        // Falls back to the stock tips string when the caller gave no title.
        mTitleBarWidget.setTitleText(StringUtil.isNotBlank(mTitleText) ? mTitleText : getString(R.string.select_city_tips));
        initSelectItemView();
    }

    /**
     * Uses the region the user picked elsewhere unless there is none or it is the nationwide id,
     * in which case the nationwide region is shown.
     */
    private Region getCurrentLoaction() {
        Region region = LocationCache.getUserSelectedRegion();
        if (region != null && !RegionManager.isNationwide(region.getId())) {
            return region;
        } else {
            return RegionManager.getNationwideRegion();
        }
    }

    /**
     * 初始化数据
     */
    @SuppressWarnings("unchecked")
    private void initSelectItemView() {
        //多选时也显示全国
        mProvinceList = RegionManager.getProvinces(mNeedShowCountry ||
                mAddressType == AddressType.TYPE_MULTIPLE);
        // The second list starts with an empty adapter; the province click listener fills it
        // later.
        mProvinceAdapter = new RegionListAdapter();
        mProvinceAdapter.setRegions(mProvinceList);
        mProvinceListView.setAdapter(mProvinceAdapter);
        mRegionAdapter = new RegionListAdapter();
        mRegionListView.setAdapter(mRegionAdapter);
        mProvinceListView.setOnItemClickListener(mProvinceItemClickListener);
        mRegionListView.setOnItemClickListener(mRegionItemClickListener);

        // The chip adapter starts from the selection that setupView parsed from the caller's ids.
        mToSelectedGridViewAdapter = new RegionAdapter(this);
        mToSelectedGridViewAdapter.replaceRegions(mSelectedRegionList);
        mSelectedRegionView.setAdapter(mToSelectedGridViewAdapter);
        mSelectedRegionView.setOnItemClickListener(mSelectOnItemClickListener);

        // 历史记录列表
        List<Region> list = getHistroyCityList();
        // Guards against the parser handing back null, so the history list is never null.
        mHistorRegionList = (list == null) ? new ArrayList<Region>() : list;
        mHistoryAdapter = new RegionGridAdapter();
        mHistoryAdapter.setRegions(mHistorRegionList);
        mHistoryGridView.setAdapter(mHistoryAdapter);
        // The history block is hidden only here; selectItem makes it visible again once an entry
        // is saved.
        if (mHistorRegionList.isEmpty()) {
            mHistoryLayout.setVisibility(View.GONE);
        }
        mHistoryGridView.setOnItemClickListener(mGridItemClickListener);
    }

    public AdapterView.OnItemClickListener mProvinceItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View convertView, int position, long id) {
            // The header row and any non-Region item fall through the null and instanceof checks
            // and do nothing.
            Object object = adapterView.getItemAtPosition(position);
            if (object == null) {
                return;
            }
            if (object instanceof Region) {
                Region region = (Region) object;
                // Negative ids, such as DEFAULT_ID for nationwide, are picked at once, skipping
                // the limit and ancestor checks and the city drill-down.
                if (region.getId() < 0) {
                    selectItem(region);
                    return;
                }
                // Only blocks when five are chosen and this province is not one of them.
                if (hasMaxSelected(region)) {
                    return;
                }
                //正在判断是国家或者省是否能选
                if (showHavingCountryOrProvince(region)) {
                    return;
                }
                // mCityList is cleared and refilled in place rather than replaced, so the adapter
                // keeps pointing at the same list.
                List<Region> tempList = RegionManager.getCityList(region.getId());
                mCityList.clear();
                mCityList.addAll(tempList);
                // With the province at position 0, the user can pick the whole province;
                // mRegionItemClickListener sees it through isProvince and selects it directly.
                if (mNeedSelectProvince) {
                    mCityList.add(0, region);
                }
                mRegionListView.setVisibility(View.VISIBLE);
                mRegionAdapter.setRegions(mCityList);
                mRegionAdapter.notifyDataSetChanged();
                mRegionType = RegionType.CITY;
            }
        }
    };


    /**
     * 是否已经选过省或者国家
     *
     * @param region
     */
    private boolean showHavingCountryOrProvince(Region region) {
        Region havingRegion = getParentInSeledRegionAllList(region);
        if (havingRegion != null) {
            showToast(getString(R.string.having_selected) + havingRegion.getName());
            return true;
        }
        return false;
    }

    /**
     * Returns true, after showing a toast, only in non-single mode with at least MAX_SELECT_SIZE
     * chosen and a region that is null or not already chosen. For example, with five chosen,
     * tapping one of them returns false so it can be toggled off, while the search button, which
     * passes null, is refused.
     */
    private boolean hasMaxSelected(Region region) {
        if (mAddressType == AddressType.TYPE_RADIO) {
            return false;
        }
        if (mSelectedRegionList == null) {
            return false;
        }
        if (mSelectedRegionList.size() < MAX_SELECT_SIZE) {
            return false;
        }
        if (region == null) {
            showToast(String.format(getResources().getString(R.string.not_more_than_count), MAX_SELECT_SIZE));
            return true;
        } else if (!mSelectedRegionList.contains(region)) {
            showToast(String.format(getResources().getString(R.string.not_more_than_count), MAX_SELECT_SIZE));
            return true;
        }
        return false;
    }

    private void showToast(String message) {
        ToastHub.getMainController().makeText(message).show();
    }

    public AdapterView.OnItemClickListener mRegionItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View convertView, int position, long id) {
            if (mRegionType == RegionType.CITY) {
                // mRegionListView has no header, so the position indexes mCityList directly.
                Region region = mCityList.get(position);
                //是省份本身则直接选中
                if (RegionManager.isProvince(region.getId())) {
                    selectItem(region);
                    return;
                }
                if (showHavingCountryOrProvince(region)) {
                    return;
                }
                // A city with no counties is picked straight away instead of opening an empty
                // level.
                List<Region> tempList = RegionManager.getCountyList(region.getId());
                //没有区域则直接选中
                if (tempList == null || tempList.isEmpty()) {
                    selectItem(region);
                } else {
                    // When counties may not be picked, the city itself is the final choice.
                    if (!mNeedSelectArea) {
                        if (!showHavingCountryOrProvince(region)) {
                            selectItem(region);
                        }
                    } else {
                        mAreaList.clear();
                        mAreaList.addAll(tempList);
                        // The city is put at position 0 of its counties so the whole city can
                        // still be picked from this level.
                        mAreaList.add(0, region);
                        mRegionAdapter.setRegions(mAreaList);
                        mRegionAdapter.notifyDataSetChanged();
                        mRegionType = RegionType.AREA;
                    }
                }
            } else if (mRegionType == RegionType.AREA) {
                // At the AREA level position 0 is the parent city, and the rest are its counties.
                Region region = mAreaList.get(position);
                if (showHavingCountryOrProvince(region)) {
                    return;
                }
                selectItem(region);
            }
        }
    };

    public AdapterView.OnItemClickListener mGridItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View convertView, int i, long id) {
            Object obj = adapterView.getItemAtPosition(i);
            if (obj == null) {
                return;
            }
            if (obj instanceof Region) {
                Region region = (Region) obj;
                // History entries may be counties saved when counties were allowed, so in
                // city-only mode they are mapped to their parent city before any check runs.
                if (!mNeedSelectArea) {
                    //只选择城市时，判断是否是区域，是区域要重置成城市
                    if (RegionManager.isCounty(region.getId())) {
                        region = RegionManager.getRegion(region.getParent());
                    }
                }
                if (hasMaxSelected(region)) {
                    return;
                }
                if (showHavingCountryOrProvince(region)) {
                    return;
                }
                selectItem(region);
            }
        }

    };

    /**
     * mRegionType is reset before the dispatch on purpose: in single mode selectSingleComplete
     * calls finish(), and finish() only really closes the page at the DEFAULT level. The history
     * update below still runs after that call.
     */
    private void selectItem(Region region) {
        // 选择省份、全国、城市后直接关闭选择区域页面
        if (mRegionListView.getVisibility() != View.GONE) {
            mRegionListView.setVisibility(View.GONE);
        }
        mRegionType = RegionType.DEFAULT;
        if (mAddressType == AddressType.TYPE_MULTIPLE) {
            addSelectedCity(region);
        } else {
            selectSingleComplete(region);
        }

        // put到历史记录里
        // 不要存“全国”
        if (region.getId() == DEFAULT_ID) {
            return;
        }

        // 不要存重复的选项
        for (Region r : mHistorRegionList) {
            if (r.getId() == region.getId() || r.getName().equals(region.getName())) {
                return;
            }
        }

        mHistoryIndex += 1;
        // 历史记录保存3个地址
        if (mHistorRegionList.size() < 3) {
            mHistorRegionList.add(region);
            saveHistroyCityList(mHistorRegionList);
            mHistoryAdapter.setRegions(mHistorRegionList);
            mHistoryLayout.setVisibility(View.VISIBLE);
        } else {
            mHistorRegionList.set(2, region);
            saveHistroyCityList(mHistorRegionList);
            mHistoryAdapter.setRegions(mHistorRegionList);
            mHistoryLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fills mDefaultMsgParams, which setupView always makes non-null, from the picked id. It sets
     * the province id and the parent city id, and tcntid stays -1 unless the id is a county. The
     * same object is sent as JSON on UpdateBus and put under SELECTED_PARAMS in the launching
     * intent, which becomes the result.
     */
    private void selectSingleComplete(Region region) {
        String city = region.getName();
        long cityId = region.getId();
        long provinceId = RegionManager.toProvinceId(cityId);
        long citId = RegionManager.getParentCityId(cityId);
        mDefaultMsgParams.fromCityString = city;
        mDefaultMsgParams.region = region;
        mDefaultMsgParams.pid = provinceId;
        mDefaultMsgParams.cid = citId;
        mDefaultMsgParams.tcntid = -1;
        if (RegionManager.isCounty(cityId)) {
            mDefaultMsgParams.tcntid = cityId;
        }
        String jsonContent = JsonUtils2.getInstance().toJsonType(mDefaultMsgParams, SelectAddressParams.class);
        if (!TextUtils.isEmpty(jsonContent)) {
            UpdateBus.getInstance().dispatchUpdate(jsonContent);
        }
        setResult(RESULT_OK, getIntent().putExtra(SELECTED_PARAMS, mDefaultMsgParams));
        finish();
    }

    /**
     * "-1,1,2,3"格式  (-1="全国",其他为城市编号)
     * 返回切割后的 对应的地址对象
     *
     * @param cityIdsString
     * @return
     */
    private List<Region> getRegionListByIds(String cityIdsString) {
        // Splits at each comma and looks each token up through RegionManager. Unknown ids are
        // skipped, and a token that fails to parse stops the loop while keeping what was already
        // found; for example "12,x,34" gives only region 12. Only the final token is checked
        // against "-1" and mapped to the nationwide region. A blank input yields an empty list.
        List<Region> selectedNumberList = new ArrayList<>();

        while (StringUtil.isNotBlank(cityIdsString)) {
            if (cityIdsString.contains(",")) {
                String n = cityIdsString.substring(0, cityIdsString.indexOf(","));
                try {
                    Region region = RegionManager.getRegion(Long.parseLong(n));
                    if (region != null) {
                        selectedNumberList.add(region);
                    }
                    // Moves past the first comma; for "12,34" the remainder "34" is handled by the
                    // else branch on the next pass.
                    cityIdsString = cityIdsString.substring(cityIdsString.indexOf(",") + 1);
                } catch (Exception e) {
                    break;
                }
            } else {
                if (!StringUtil.isNotBlank(cityIdsString)) {
                    continue;
                }
                try {
                    Region region = null;
                    if (String.valueOf(DEFAULT_ID).equals(cityIdsString)) {
                        region = RegionManager.getNationwideRegion();
                    } else {
                        region = RegionManager.getRegion(Long.parseLong(cityIdsString));
                    }
                    if (region != null) {
                        selectedNumberList.add(region);
                    }
                    // Clearing the string ends the while loop after the last token.
                    cityIdsString = "";
                } catch (Exception e) {
                    break;
                }
            }
        }

        return selectedNumberList;
    }

    /**
     * Acts as back navigation: from AREA it shows the cities again, from CITY it hides the second
     * list, and only at DEFAULT does it close. For example, three backs are needed from the county
     * level.
     */
    @Override
    public void finish() {
        if (mRegionType == RegionType.CITY) {
            mRegionListView.setVisibility(View.GONE);
            mRegionType = RegionType.DEFAULT;
        } else if (mRegionType == RegionType.AREA) {
            mRegionAdapter.setRegions(mCityList);
            mRegionAdapter.notifyDataSetChanged();
            mRegionType = RegionType.CITY;
        } else {
            if (mAddressType == AddressType.TYPE_MULTIPLE) {
                // In multi mode a result is set only when the ids changed. If the page opened with
                // no params ("-1") and nothing was chosen, buildParamStr also gives "-1", so no
                // result is set.
                String cityIds = buildParamStr(mSelectedRegionList);
                if (!mDefaultSelectCitys.equals(cityIds)) {
                    String cityNames = buildCityNameStr(getString(R.string.all_nationwide), mSelectedRegionList);
                    mDefaultMsgParams.cityIdsStr = cityIds;
                    mDefaultMsgParams.toCityString = cityNames;
                    String jsonContent = JsonUtils2.getInstance().toJsonType(mDefaultMsgParams, SelectAddressParams.class);
                    if (!TextUtils.isEmpty(jsonContent)) {
                        UpdateBus.getInstance().dispatchUpdate(jsonContent);
                    }
                    setResult(RESULT_OK, getIntent().putExtra(SELECTED_MULTIPLE_PARAMS, mDefaultMsgParams));
                }
            }
            super.finish();
            overridePendingTransition(0, R.anim.push_left_out);
        }
    }

    /**
     * Joins names with the ideographic comma U+3001 and drops the last one; as it is a single
     * char, length minus one removes it exactly. An empty selection yields the nationwide label
     * passed in.
     */
    private String buildCityNameStr(String allNationString, List<Region> seleted) {
        String str = allNationString;
        if (seleted.size() > 0) {
            str = "";
            for (Region region : seleted) {
                str += region.getName() + "\u3001";
            }
            str = str.substring(0, str.length() - 1);
        }
        return str;
    }

    /**
     * 根据List<Region>构建cityIds字符串
     *
     * @param seleted
     * @return
     */
    private String buildParamStr(List<Region> seleted) {
        String str = String.valueOf(DEFAULT_ID);
        List<Long> list = new ArrayList<>();
        for (int i = 0; i < seleted.size(); i++) {
            list.add(seleted.get(i).getId());
        }
        if (!list.isEmpty()) {
            str = Joiner.on(",").join(list);
        }
        return str;
    }

    public AdapterView.OnItemClickListener mSelectOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            // Tapping a chip removes that region. The chip order follows mSelectedRegionList, so
            // the position maps straight to the list.
            Region region = mSelectedRegionList.get(position);
            mSelectedRegionList.remove(region);
            mToSelectedGridViewAdapter.replaceRegions(mSelectedRegionList);
        }
    };

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Opening or closing search is refused while the selection is full.
        if (id == R.id.search_view) {
            if (hasMaxSelected(null)) {
                return;
            }
            if (mAddressSearchView.getVisibility() == View.GONE) {
                mAddressSearchView.setVisibility(View.VISIBLE);
            } else {
                mAddressSearchView.setVisibility(View.GONE);
            }
        } else if (id == R.id.current_city_text) {
            // The current-city label passes the same limit and ancestor checks as a history pick.
            if (hasMaxSelected(mCurrentRegion)) {
                return;
            }
            //正在判断是国家或者省是否能选
            if (showHavingCountryOrProvince(mCurrentRegion)) {
                return;
            }
            selectItem(mCurrentRegion);
        }
    }


    /**
     * Reads the JSON stored under the history key. If parsing throws, the stored value is reset to
     * an empty list and an empty list is returned. Whatever the parser returns, including null, is
     * passed on, and initSelectItemView guards against null.
     */
    public static List<Region> getHistroyCityList() {
        List<Region> list = new ArrayList<>();
        String json = "";
        json = PreferenceUtil.open(AppContext.getContext())
                .getString("history_select_city.ini", "");
        try {
            list.clear();
            list = JsonUtils2.getInstance().fromJsonType(json, new TypeToken<List<Region>>() {
            }.getType());
        } catch (Exception e) {
            list.clear();
            list = new ArrayList<>();
            saveHistroyCityList(list);
        }
        return list;
    }

    /**
     * Rewrites the whole stored history on every call; there is no merge with the stored value.
     */
    public static void saveHistroyCityList(List<Region> list) {
        String json = "";
        json = JsonUtils2.getInstance().toJson(list);
        PreferenceUtil.open(AppContext.getContext())
                .putString("history_select_city.ini", json).flush();
    }

    /**
     * Clears conflicting entries first, then toggles the region. For nationwide: if it was chosen,
     * removeRepeatCitys leaves only it, and this call then removes it, giving an empty list; if it
     * was not chosen, the list is cleared and then it is added alone. setSelection(0) scrolls the
     * province list back to the top.
     */
    public void addSelectedCity(Region region) {
        removeRepeatCitys(region);
        if (!mSelectedRegionList.contains(region)) {
            mSelectedRegionList.add(region);
        } else {
            mSelectedRegionList.remove(region);
        }
        mToSelectedGridViewAdapter.replaceRegions(mSelectedRegionList);
        mProvinceListView.setSelection(0);
    }

    /**
     * Removal goes through the list's contains and remove, so matching relies on Region equality.
     * Only entries below the picked level are removed: a province drops its cities and their
     * counties, and a city drops its counties.
     */
    private void removeRepeatCitys(Region region) {
        long id = region.getId();
        if (DEFAULT_ID == id) {
            if (mSelectedRegionList.contains(region)) {
                mSelectedRegionList.clear();
                mSelectedRegionList.add(region);
            } else {
                mSelectedRegionList.clear();
            }
        }
        //如果是省份，则从多选中移除其从属于的城市和区域
        if (RegionManager.isProvince(id)) {
            List<Region> cityList = RegionManager.getCityList(id);
            for (int i = 0; cityList != null && i < cityList.size(); i++) {
                Region cityRegion = cityList.get(i);
                List<Region> areaList = RegionManager.getCountyList(cityRegion.getId());
                for (int j = 0; areaList != null && j < areaList.size(); j++) {
                    Region areaRegion = areaList.get(j);
                    mSelectedRegionList.remove(areaRegion);
                }
                mSelectedRegionList.remove(cityRegion);
            }
        }
        //如果是城市，则从多选中移除其从属于的区域
        if (RegionManager.isCity(id)) {
            List<Region> areaList = RegionManager.getCountyList(id);
            for (int i = 0; areaList != null && i < areaList.size(); i++) {
                Region areaRegion = areaList.get(i);
                mSelectedRegionList.remove(areaRegion);
            }
        }
    }

    /**
     * Returns the nearest already-chosen ancestor, or null in single mode or with an empty
     * selection. A province checks nationwide; a city checks its province and then nationwide; a
     * county checks its city, then its province, then nationwide. A city whose parent lookup fails
     * is never checked against nationwide.
     */
    public Region getParentInSeledRegionAllList(Region region) {
        if (mAddressType == AddressType.TYPE_RADIO) {
            return null;
        }
        if (mSelectedRegionList == null || mSelectedRegionList.isEmpty()) {
            return null;
        }
        long id = region.getId();
        Region parentRegion;
        //如果要加的是省份
        if (RegionManager.isProvince(id)) {
            parentRegion = RegionManager.getNationwideRegion();
            if (parentRegion != null) {
                if (mSelectedRegionList.contains(parentRegion)) {
                    return parentRegion;
                }
            }
        }
        //如果要加的是城市
        if (RegionManager.isCity(id)) {
            parentRegion = RegionManager.getRegion(region.getParent());
            if (parentRegion != null) {
                if (mSelectedRegionList.contains(parentRegion)) {
                    return parentRegion;
                } else {
                    Region parentRegion2 = RegionManager.getNationwideRegion();
                    if (parentRegion2 != null) {
                        if (mSelectedRegionList.contains(parentRegion2)) {
                            return parentRegion2;
                        }
                    }
                }
            }
        }
        //如果要加的是区域
        if (RegionManager.isCounty(id)) {
            parentRegion = RegionManager.getRegion(region.getParent());
            if (parentRegion != null) {
                if (mSelectedRegionList.contains(parentRegion)) {
                    return parentRegion;
                } else {
                    Region parentRegion2 = RegionManager.getRegion(parentRegion.getParent());
                    if (parentRegion2 != null) {
                        if (mSelectedRegionList.contains(parentRegion2)) {
                            return parentRegion2;
                        } else {
                            Region parentRegion3 = RegionManager.getNationwideRegion();
                            if (parentRegion3 != null) {
                                if (mSelectedRegionList.contains(parentRegion3)) {
                                    return parentRegion3;
                                }
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    public enum RegionType {
        DEFAULT,
        CITY,
        AREA
    }

    /**
     * Serializable so it can travel as the ADDRESS_TYPE intent extra and be cast back in
     * setupView.
     */
    public enum AddressType implements Serializable {
        TYPE_RADIO, TYPE_MULTIPLE
    }

    /**
     * All fields must be set before initView, because findView and initSelectItemView read them.
     * Note that NEED_SHOW_COUNTRY defaults to false here even though the field starts true. With
     * no params, a fresh object is used with "-1" as the baseline; otherwise the caller's
     * cityIdsStr both seeds the selection and becomes the baseline.
     */
    @Override
    public void setupView() {
        super.setupView();
        Intent intent = getIntent();
        mRequestCode = intent.getIntExtra(REQUEST_CODE, DEFAULT_DEPARTURE);
        mAddressType = (AddressType) intent.getSerializableExtra(ADDRESS_TYPE);
        mNeedShowCountry = intent.getBooleanExtra(NEED_SHOW_COUNTRY, false);
        mNeedSelectArea = intent.getBooleanExtra(CAN_SELECT_AREA, true);
        mNeedSelectProvince = intent.getBooleanExtra(NEED_SELECT_PROVINCE, true);
        mTitleText = intent.getStringExtra(TITLE_TEXT);
        SelectAddressParams params = (SelectAddressParams) intent.getSerializableExtra(DEFAULT_SEARCHPARAM);
        if (params == null) {
            mDefaultMsgParams = new SelectAddressParams();
            mDefaultSelectCitys = String.valueOf(DEFAULT_ID);
        } else {
            mDefaultMsgParams = params;
            mDefaultSelectCitys = params.cityIdsStr;
            mSelectedRegionList = getRegionListByIds(mDefaultSelectCitys);
        }
        initView();
    }

    /**
     * Module and page names reported through StatPage, taken from string resources.
     */
    @Override
    public String getModuleName() {
        return getString(R.string.pv_common_module);
    }

    @Override
    public String getAlias() {
        return getString(R.string.pv_common_region_choose);
    }

    @Override
    public int getContentViewLayout() {
        // The layout must contain every id that findView looks up.
        return R.layout.activity_address_select;
    }

    @Override
    public int getTitleResourceId() {
        return R.string.select_city_tips;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only delegates; this page acts on no result of its own.
        super.onActivityResult(requestCode, resultCode, data);
    }
}

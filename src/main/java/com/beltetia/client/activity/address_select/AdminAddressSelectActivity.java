/*
 * Lets the user pick regions from a province list, a drill-down list of cities and counties, a
 * grid of recent picks, a current-city shortcut and a search panel, in either single (radio) or
 * multiple mode. setupView reads the launch extras, then builds the views and adapters. Every
 * click source goes through the same limit and ancestor checks before calling selectRegion. In
 * multiple mode selectRegion toggles the region in the selected list; in single mode it stores the
 * parameters and closes the screen. regionType, cityRegions and areaRegions are shared by the list
 * listeners and finish(), which steps back from county to city to province before it really
 * closes. The last three picks are kept in preferences as JSON.
 */
package com.beltetia.client.activity.address_select;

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
import com.solnorix.model.JsonConverter;
import com.solnorix.region.RegionManager;
import com.solnorix.region.model.Region;
import com.solnorix.utils.AppContextHolder;
import com.solnorix.utils.collections.thirdparty.Joiner;
import com.solnorix.widget.addresslayout.LinearLineWrapLayout;
import app.region.select.RegionGridAdapter;
import app.region.select.RegionListAdapter;
import com.solnorix.widget.addresslayout.SelectAddressParams;
import com.solnorix.widget.addresslayout.SelectAddressParamsCache;
import app.region.ui.RegionSelectedAdapter;
import com.lorvonix.app_crm.R;
import location.LocationCache;
import text.StringUtils;
import com.solnorix.utils.io.PreferenceUtil;
import toast.ToastHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Handles clicks from two views, the search bar and the current-city text, through onClick below.
 */
public class AdminAddressSelectActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Upper bound on the multi-select list. checkSelectLimit blocks a sixth new region, but it
     * lets an already selected region through so that the region can be toggled off.
     */
    private static final int MAX_SELECT_COUNT = 5;

    private static final String KEY_TITLE_TEXT = "TitleText";

    /**
     * 地址选择类型 单选/多选
     */
    private static final String KEY_ADDRESS_TYPE = "AddressType";

    /**
     * 是否需要显示全国
     */
    private static final String KEY_NEED_SHOW_COUNTRY = "NeedShowCountry";

    /**
     * 默认搜索参数
     */
    private static final String KEY_DEFAULT_SEARCH_PARAM = "DefaultSearchParam";

    /**
     * 请求码
     */
    private static final String KEY_REQUEST_CODE = "RequestCode";

    /**
     * 默认出发地请求码
     */
    public static final int DEFAULT_DEPARTURE = 4104;

    /**
     * 默认目的地请求码
     */
    public static final int DEFAULT_DESTINATION = 4105;

    /**
     * 默认的id -1
     */
    public static final int DEFAULT_ID = -1;

    /**
     * 在这里写存储key和activity间传递数据的一些key
     */
    public static final String SELECTED_PARAMS = "SelectedParams";
    /**
     * Result extra key for multiple mode. Single mode uses SELECTED_PARAMS instead. finish() sets
     * this extra only when the joined ID string differs from the one passed in at launch.
     */
    public static final String SELECTED_MULTIPLE_PARAMS = "SelectedMultipleParams";

    /**
     * 请求码
     */
    public int mRequestCode;

    /**
     * 地址选择类型: 单选/多选
     */
    public enum AddressType implements Serializable {
        TYPE_RADIO,       //单选
        TYPE_MULTIPLE;    //多选
    }

    /**
     * 地址选择类型
     * 默认单选
     */
    private AddressType addressType = AddressType.TYPE_RADIO;

    /**
     * 表示省列表展开的区域项
     */
    private enum RegionType {
        DEFAULT,
        CITY,
        AREA
    }

    /**
     * Tracks what the second list shows. DEFAULT means it is hidden, CITY means it holds
     * cityRegions, and AREA means it holds areaRegions. The list click handler and finish() both
     * branch on this value.
     */
    private RegionType regionType = RegionType.DEFAULT;

    /**
     * 是否显示全国
     */
    private boolean needShowCountry = true;

    /**
     * 是否能选择到区级别
     */
    public static final String CAN_SELECT_AREA = "CanSelectArea";
    /**
     * Replaced in setupView by the launch extra, with a default of true. When it is false, a city
     * that has counties is selected directly instead of opening its counties, and a county taken
     * from history is lifted to its parent.
     */
    private boolean canSelectArea = true;

    /**
     * 是否需要选择省级别
     */
    public static final String NEED_SELECT_PROVINCE = "IsNeedSelectProvince";
    /**
     * When true, the clicked province is put at index 0 of its city list, so the whole province
     * can be chosen from there.
     */
    private boolean needSelectProvince = true;

    /**
     * 缓存的地址
     */
    private List<Region> allRegions = new ArrayList<>();

    /**
     * 当前省下的市
     */
    private List<Region> cityRegions = new ArrayList<>();

    /**
     * 当前市下的区
     */
    private List<Region> areaRegions = new ArrayList<>();

    // 选择的城市列表
    private List<Region> selectedRegions = new ArrayList<>();
    // 保存的历史的城市列表
    private List<Region> historyCities = new ArrayList<>();
    // 当前定位城市
    private Region currentCity;

    private RegionGridAdapter commonCityAdapter;
    private RegionListAdapter provinceAdapter;
    /**
     * Shared by the city and county levels. Its regions are swapped between cityRegions and
     * areaRegions as regionType changes, and finish() swaps them back.
     */
    private RegionListAdapter provinceAndCityAdapter;
    private RegionSelectedAdapter selectedItemAdapter;

    // 搜索参数
    private SelectAddressParams searchParams = null;

    // 判断搜索的地址是否发生变化
    private String defaultCityIds = "";
    // 添加历史条数（新建/替换）
    private int historyAddCount = 0;

    // 头布局
    private LinearLayout headerLayout;
    private ListView provinceList;
    private ListView provinceAndCityList;

    // 搜索控制布局
    private AdminAddressSearchView searchControl;
    private LinearLayout searchView;
    private LinearLayout selectedContainer;
    // 选中的已选地址展示列表
    private LinearLineWrapLayout selectedItemView;
    private TextView currentCityText;
    // 最近选择的城市列表
    private GridView commonCityGrid;
    private LinearLayout commonCityLayout;
    // 标题
    private String titleText = "";

    /**
     * Leaves out the area, title and province extras. setupView then uses true for area selection,
     * the default title string, and true for province selection.
     */
    public static void actionStart(Activity activity, AddressType addressType, boolean needShowCountry,
                                   SelectAddressParams defaultSearchParam, int requestCode) {
        Intent intent = new Intent(activity, AdminAddressSelectActivity.class);
        intent.putExtra(KEY_ADDRESS_TYPE, addressType);
        intent.putExtra(KEY_NEED_SHOW_COUNTRY, needShowCountry);
        intent.putExtra(KEY_DEFAULT_SEARCH_PARAM, defaultSearchParam);
        intent.putExtra(KEY_REQUEST_CODE, requestCode);
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(R.anim.push_left_in, 0);
    }

    /**
     * 添加是否允许区选择
     */
    public static void actionStart(Activity activity, AddressType addressType, boolean needShowCountry,
                                   SelectAddressParams defaultSearchParam, int requestCode,
                                   boolean canSelectArea) {
        Intent intent = new Intent(activity, AdminAddressSelectActivity.class);
        intent.putExtra(KEY_ADDRESS_TYPE, addressType);
        intent.putExtra(KEY_NEED_SHOW_COUNTRY, needShowCountry);
        intent.putExtra(KEY_DEFAULT_SEARCH_PARAM, defaultSearchParam);
        intent.putExtra(KEY_REQUEST_CODE, requestCode);
        intent.putExtra(CAN_SELECT_AREA, canSelectArea);
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(R.anim.push_left_in, 0);
    }

    /**
     * Passes every extra that setupView reads. The caller gets the result in onActivityResult
     * under addressSelectArgs.requestCode.
     */
    public static void actionStart(Activity activity, AddressSelectArgs addressSelectArgs) {
        Intent intent = new Intent(activity, AdminAddressSelectActivity.class);
        intent.putExtra(KEY_ADDRESS_TYPE, addressSelectArgs.addressType);
        intent.putExtra(KEY_NEED_SHOW_COUNTRY, addressSelectArgs.needShowCountry);
        intent.putExtra(KEY_DEFAULT_SEARCH_PARAM, addressSelectArgs.defaultSearchParam);
        intent.putExtra(KEY_REQUEST_CODE, addressSelectArgs.requestCode);
        intent.putExtra(CAN_SELECT_AREA, addressSelectArgs.canSelectArea);
        intent.putExtra(KEY_TITLE_TEXT, addressSelectArgs.titleText);
        intent.putExtra(NEED_SELECT_PROVINCE, addressSelectArgs.needSelectProvince);
        activity.startActivityForResult(intent, addressSelectArgs.requestCode);
        activity.overridePendingTransition(R.anim.push_left_in, 0);
    }

    /**
     * Starts the screen with startActivity, so no result reaches the caller; the choice is only
     * written to SelectAddressParamsCache. Unlike the other launchers, it also sets no enter
     * transition.
     */
    public static void actionStartForPlugin(Activity activity, AddressSelectArgs addressSelectArgs) {
        Intent intent = new Intent(activity, AdminAddressSelectActivity.class);
        intent.putExtra(KEY_ADDRESS_TYPE, addressSelectArgs.addressType);
        intent.putExtra(KEY_NEED_SHOW_COUNTRY, addressSelectArgs.needShowCountry);
        intent.putExtra(KEY_DEFAULT_SEARCH_PARAM, addressSelectArgs.defaultSearchParam);
        intent.putExtra(KEY_REQUEST_CODE, addressSelectArgs.requestCode);
        intent.putExtra(CAN_SELECT_AREA, addressSelectArgs.canSelectArea);
        intent.putExtra(KEY_TITLE_TEXT, addressSelectArgs.titleText);
        intent.putExtra(NEED_SELECT_PROVINCE, addressSelectArgs.needSelectProvince);
        activity.startActivity(intent);
    }

    @Override
    protected void setupView() {
        super.setupView();
        // A missing request code falls back to DEFAULT_DEPARTURE. A missing needShowCountry extra
        // reads as false, which overrides the field's initial true.
        mRequestCode = getIntent().getIntExtra(KEY_REQUEST_CODE, AdminAddressSelectActivity.DEFAULT_DEPARTURE);
        addressType = (AddressType) getIntent().getSerializableExtra(KEY_ADDRESS_TYPE);
        needShowCountry = getIntent().getBooleanExtra(KEY_NEED_SHOW_COUNTRY, false);
        canSelectArea = getIntent().getBooleanExtra(CAN_SELECT_AREA, true);
        needSelectProvince = getIntent().getBooleanExtra(NEED_SELECT_PROVINCE, true);
        titleText = getIntent().getStringExtra(KEY_TITLE_TEXT);
        SelectAddressParams defaultSearchParam = (SelectAddressParams) getIntent().getSerializableExtra(KEY_DEFAULT_SEARCH_PARAM);
        // defaultCityIds is the baseline that finish() compares against. With no default params it
        // becomes "-1", which is what joinCityIds returns for an empty list, so closing with
        // nothing selected sets no result.
        if (defaultSearchParam == null) {
            searchParams = new SelectAddressParams();
            defaultCityIds = String.valueOf(DEFAULT_ID);
        } else {
            searchParams = defaultSearchParam;
            defaultCityIds = searchParams.cityIdsStr;
            // Fills the multi-select list from the stored comma-separated IDs before initAdapters
            // passes selectedRegions to its adapter.
            selectedRegions = parseRegionIds(defaultCityIds);
        }
        initUi();
    }

    private void initUi() {
        findViews();
        // The chip area for selected regions is only needed in multiple mode, because single mode
        // finishes on the first pick.
        if (addressType == AddressType.TYPE_RADIO) {
            selectedContainer.setVisibility(View.GONE);
        } else {
            selectedContainer.setVisibility(View.VISIBLE);
        }
        searchView.setOnClickListener(this);
        // resolveCurrentCity falls back to the nationwide region, so the label is set from a
        // region that comes from RegionManager either way.
        currentCity = resolveCurrentCity();
        currentCityText.setText(currentCity.getName());
        currentCityText.setOnClickListener(this);
        mTitleBarWidget.setTitleText(StringUtils.isNotEmpty(titleText) ? titleText : getString(R.string.select_city_tips));

        initAdapters();
    }

    private void findViews() {
        // The header is inflated without a parent and attached here, before initAdapters calls
        // setAdapter. Older Android versions require that order for ListView headers.
        headerLayout = (LinearLayout) LinearLayout.inflate(this, R.layout.admin_header_select_address, null);
        provinceList = (ListView) findViewById(R.id.province_list);
        provinceList.addHeaderView(headerLayout);

        searchControl = (AdminAddressSearchView) findViewById(R.id.search_control_layout);
        searchControl.setCanSelectArea(canSelectArea);
        searchControl.setNeedSelectProvince(needSelectProvince);
        // Search results pass the same gates as the list clicks: first the selection cap, then the
        // ancestor check, then selectRegion.
        searchControl.setOnSelectedListener(new AdminAddressSearchView.OnSelectedListener() {
            @Override
            public void onSelected(Region region) {
                if (checkSelectLimit(region)) {
                    return;
                }
                if (isParentSelected(region)) {
                    return;
                }
                selectRegion(region);
            }
        });

        searchView = (LinearLayout) findViewById(R.id.search_view);
        selectedContainer = (LinearLayout) findViewById(R.id.selected_container);


        provinceAndCityList = (ListView) findViewById(R.id.province_and_city_list);
        selectedItemView = (LinearLineWrapLayout) findViewById(R.id.selected_item_view);
        currentCityText = (TextView) findViewById(R.id.current_city_text);
        commonCityGrid = (GridView) findViewById(R.id.common_city_list_item);
        commonCityLayout = (LinearLayout) findViewById(R.id.common_city_layout);

    }

    private void initAdapters() {
        //多选时始终包含全国
        allRegions = RegionManager.getProvinces(needShowCountry || addressType == AddressType.TYPE_MULTIPLE);

        provinceAdapter = new RegionListAdapter();
        provinceAdapter.setRegions(allRegions);
        provinceList.setAdapter(provinceAdapter);

        provinceAndCityAdapter = new RegionListAdapter();
        provinceAndCityList.setAdapter(provinceAndCityAdapter);

        provinceList.setOnItemClickListener(provinceClickListener);
        provinceAndCityList.setOnItemClickListener(cityClickListener);

        selectedItemAdapter = new RegionSelectedAdapter(this);
        selectedItemAdapter.setRegions(selectedRegions);
        selectedItemView.setAdapter(selectedItemAdapter);
        selectedItemView.setOnItemClickListener(selectedItemClickListener);

        List<Region> histroyCityList = AdminAddressSelectActivity.getHistroyCityList();
        // getHistroyCityList can return whatever the JSON converter produced for a missing
        // preference. A null result becomes an empty list here so that later size checks and adds
        // work.
        historyCities = histroyCityList == null ? new ArrayList<Region>() : histroyCityList;

        commonCityAdapter = new RegionGridAdapter();
        commonCityAdapter.setRegions(historyCities);
        commonCityGrid.setAdapter(commonCityAdapter);

        // The grid starts hidden when there is no history, and selectRegion makes it visible once
        // a first entry is saved.
        if (historyCities.isEmpty()) {
            commonCityLayout.setVisibility(View.GONE);
        }

        commonCityGrid.setOnItemClickListener(commonCityClickListener);
    }

    private AdapterView.OnItemClickListener provinceClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The header view added in findViews takes position 0 with no data, so it yields null
            // and the click is ignored.
            Object item = parent.getItemAtPosition(position);
            if (item == null) {
                return;
            }

            if (item instanceof Region) {
                Region province = (Region) item;

                // A negative ID, such as the -1 nationwide entry, is selected at once. It skips
                // both the cap and the ancestor check, and no city list is opened.
                if (province.getId() < 0) {
                    selectRegion(province);
                    return;
                }

                if (checkSelectLimit(province)) {
                    return;
                }

                if (isParentSelected(province)) {
                    return;
                }

                // Rebuilds cityRegions in place for the clicked province, optionally with the
                // province itself at index 0, then shows the second list and moves to CITY.
                List<Region> children = RegionManager.getCityList(province.getId());
                cityRegions.clear();
                cityRegions.addAll(children);
                if (needSelectProvince) {
                    cityRegions.add(0, province);
                }
                provinceAndCityList.setVisibility(View.VISIBLE);
                provinceAndCityAdapter.setRegions(cityRegions);
                provinceAndCityAdapter.notifyDataSetChanged();
                regionType = RegionType.CITY;
            }
        }
    };

    private AdapterView.OnItemClickListener cityClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (regionType == RegionType.CITY) {
                // This list has no header, so position indexes cityRegions directly. For example,
                // with needSelectProvince true, position 0 is the province itself.
                Region city = cityRegions.get(position);

                // The prepended province entry is recognised by its ID and selected as a whole
                // province.
                if (RegionManager.isProvince(city.getId())) {
                    selectRegion(city);
                    return;
                }

                if (isParentSelected(city)) {
                    return;
                }

                List<Region> areas = RegionManager.getCountyList(city.getId());
                // A city with no counties is selected directly, with no third level to show.
                if (areas == null || areas.isEmpty()) {
                    selectRegion(city);
                    return;
                }

                if (!canSelectArea) {
                    if (!isParentSelected(city)) {
                        selectRegion(city);
                    }
                    return;
                }

                // Builds the county list with the city at index 0, so the whole city can be
                // picked. Setting AREA makes the next click, and finish(), treat this list as
                // counties.
                areaRegions.clear();
                areaRegions.addAll(areas);
                areaRegions.add(0, city);
                provinceAndCityAdapter.setRegions(areaRegions);
                provinceAndCityAdapter.notifyDataSetChanged();
                regionType = RegionType.AREA;
            } else if (regionType == RegionType.AREA) {
                Region area = areaRegions.get(position);
                if (isParentSelected(area)) {
                    return;
                }
                selectRegion(area);
            }
        }
    };

    private AdapterView.OnItemClickListener commonCityClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Object item = parent.getItemAtPosition(position);
            if (item == null) {
                return;
            }

            if (item instanceof Region) {
                Region city = (Region) item;
                // With county selection off, a county saved in history is replaced by its parent
                // region before the usual checks.
                if (!canSelectArea && RegionManager.isCounty(city.getId())) {
                    city = RegionManager.getRegion(city.getParent());
                }

                if (checkSelectLimit(city)) {
                    return;
                }

                if (!isParentSelected(city)) {
                    selectRegion(city);
                }
            }
        }
    };

    private AdapterView.OnItemClickListener selectedItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Tapping a selected chip removes that region and refreshes the chips. No toggle logic
            // or cap check applies here.
            Region selected = selectedRegions.get(position);
            selectedRegions.remove(selected);
            selectedItemAdapter.setRegions(selectedRegions);
        }
    };

    private void selectRegion(Region region) {
        // Hides the drill-down list and resets regionType before saving. In single mode,
        // saveSelectedParams calls finish(), and with DEFAULT that call closes the screen instead
        // of stepping back a level.
        if (provinceAndCityList.getVisibility() != View.GONE) {
            provinceAndCityList.setVisibility(View.GONE);
        }
        regionType = RegionType.DEFAULT;

        if (addressType == AddressType.TYPE_MULTIPLE) {
            addSelectedCity(region);

        } else {
            saveSelectedParams(region);
        }

        //选中全国时，不进行历史记录添加
        if (region.getId() == DEFAULT_ID) {
            return;
        }

        // A region whose ID or name already appears in history is not added again.
        for (Region city : historyCities) {
            if (city.getId() == region.getId() || city.getName().equals(region.getName())) {
                return;
            }
        }

        historyAddCount++;

        // History holds at most three entries. With three stored, each new pick overwrites index
        // 2, so the first two entries stay fixed; for example [A, B, C] becomes [A, B, D] after
        // picking D.
        if (historyCities.size() < 3) {
            historyCities.add(region);
            AdminAddressSelectActivity.saveHistroyCityList(historyCities);
            commonCityAdapter.setRegions(historyCities);
            commonCityLayout.setVisibility(View.VISIBLE);

        } else {
            historyCities.set(2, region);
            AdminAddressSelectActivity.saveHistroyCityList(historyCities);
            commonCityAdapter.setRegions(historyCities);
            commonCityLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Joins the region IDs with commas, for example regions 11 and 1101 give "11,1101". An empty
     * list gives "-1", matching the baseline set in setupView.
     */
    private String joinCityIds(List<Region> cities) {
        String cityIds = String.valueOf(DEFAULT_ID);
        List<Long> ids = new ArrayList<>();
        for (int i = 0; i < cities.size(); i++) {
            ids.add(cities.get(i).getId());
        }
        if (!ids.isEmpty()) {
            cityIds = Joiner.on(",").join(ids);
        }
        return cityIds;
    }

    /**
     * 获取已选地址中的全选父地址
     *
     * @param subRegion 子地址
     * @return 父地址，可能为null
     */
    public Region getParentInSeledRegionAllList(Region subRegion) {
        // Returns the selected region that already covers subRegion, or null. It always returns
        // null in single mode or when nothing is selected, so callers let the pick through.
        if (addressType == AddressType.TYPE_RADIO) {
            return null;
        }

        if (selectedRegions == null || selectedRegions.isEmpty()) {
            return null;
        }

        long id = subRegion.getId();

        if (RegionManager.isProvince(id)) { // 不允许在已选列表中有全选的父region，也不允许有全国
            Region allCountry = RegionManager.getNationwideRegion();
            if (allCountry != null && selectedRegions.contains(allCountry)) {
                return allCountry;
            }
        }

        // For a city, checks its parent and then the nationwide entry. The nationwide check only
        // runs when the parent resolves to a region.
        if (RegionManager.isCity(id)) { // 不允许已选列表有全选省和全国
            Region allProvince = RegionManager.getRegion(subRegion.getParent());
            if (allProvince != null) {
                if (selectedRegions.contains(allProvince)) {
                    return allProvince;
                }
                Region allCountry = RegionManager.getNationwideRegion();
                if (allCountry != null && selectedRegions.contains(allCountry)) {
                    return allCountry;
                }
            }
        }

        // For a county, checks the direct parent, then that parent's parent, then the nationwide
        // entry. Each step runs only if the previous lookup resolved.
        if (RegionManager.isCounty(id)) { // 不允许已选列表有全选市、全选省和全国
            Region allProvince = RegionManager.getRegion(subRegion.getParent());
            if (allProvince != null) {
                if (selectedRegions.contains(allProvince)) {
                    return allProvince;
                }
                Region allCity = RegionManager.getRegion(allProvince.getParent());
                if (allCity != null) {
                    if (selectedRegions.contains(allCity)) {
                        return allCity;
                    }
                    Region allCountry = RegionManager.getNationwideRegion();
                    if (allCountry != null && selectedRegions.contains(allCountry)) {
                        return allCountry;
                    }
                }
            }
        }

        return null;
    }

    /**
     * 切换地址在已选列表中的选中状态，并移除相关的子地址
     *
     * @param region 地址
     */
    public void addSelectedCity(Region region) {
        // Child regions are removed before the toggle. Example with the nationwide entry: if it is
        // already selected, the list is cleared to just that entry and the toggle then removes it,
        // leaving the list empty; if it is not selected, the list is cleared and the entry added,
        // leaving only it.
        removeRelatedRegions(region);

        if (!selectedRegions.contains(region)) {
            selectedRegions.add(region);
        } else {
            selectedRegions.remove(region);
        }
        selectedItemAdapter.setRegions(selectedRegions);
        provinceList.setSelection(0);
    }

    /**
     * 移除已选列表中该地址的子地址
     *
     * @param region 需要移除的地址
     */
    private void removeRelatedRegions(Region region) {

        long id = region.getId();

        // 如果是全国性地址，清空list，已选中时保留它
        if (DEFAULT_ID == id) {
            // For the nationwide entry, every other selection is dropped. The entry itself is kept
            // only when present, so that addSelectedCity's toggle can remove it.
            if (selectedRegions.contains(region)) {
                selectedRegions.clear();
                selectedRegions.add(region);
            } else {
                selectedRegions.clear();
            }
        }

        // 移除地址的子地址
        if (RegionManager.isProvince(region.getId())) { // 如果该地址是全选省
            // 去掉所有子全选市，子区
            List<Region> cities = RegionManager.getCityList(region.getId());
            // Both loops guard against null lists from RegionManager. Removal relies on the list's
            // equality check, so regions that were not selected are simply skipped.
            for (int i = 0; (cities != null) && i < cities.size(); ++i) {
                Region city = cities.get(i);

                List<Region> areas = RegionManager.getCountyList(city.getId());
                for (int j = 0; (areas != null) && j < areas.size(); ++j) {
                    Region area = areas.get(j);
                    selectedRegions.remove(area);
                }

                selectedRegions.remove(city);
            }
        }

        // 移除地址的子地址
        if (RegionManager.isCity(region.getId())) { // 如果该地址是全选市
            // 去掉所有子区
            List<Region> areas = RegionManager.getCountyList(region.getId());
            for (int i = 0; (areas != null) && i < areas.size(); ++i) {
                Region area = areas.get(i);
                selectedRegions.remove(area);
            }
        }

    }

    /**
     * 检查是否超出选择上限
     */
    private boolean checkSelectLimit(Region region) {
        // Returns true only to block a pick. That happens in multiple mode when five or more
        // regions are selected and the region is null or not yet among them.
        if (addressType == AddressType.TYPE_RADIO) {
            return false;
        }
        if (selectedRegions == null) {
            return false;
        }
        if (selectedRegions.size() < MAX_SELECT_COUNT) {
            return false;
        }
        // The search bar passes null, so a full selection blocks opening the search panel and
        // shows the limit message.
        if (region == null) { // 超限
            showToast(String.format(getResources().getString(R.string.not_more_than_count), MAX_SELECT_COUNT));
            return true;
        }
        if (selectedRegions.contains(region)) { // 不是新增加的元素
            return false;
        }
        // 新增的地址，已超限
        showToast(String.format(getResources().getString(R.string.not_more_than_count), MAX_SELECT_COUNT));
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.search_view) {
            // Shares the cap with the other sources; the search panel only opens or closes while
            // fewer than five regions are selected.
            if (checkSelectLimit(null)) {
                return;
            }
            if (searchControl.getVisibility() == View.GONE) {
                searchControl.setVisibility(View.VISIBLE);
            } else {
                searchControl.setVisibility(View.GONE);
            }
        } else if (id == R.id.current_city_text) {
            if (checkSelectLimit(currentCity)) {
                return;
            }
            if (!isParentSelected(currentCity)) {
                selectRegion(currentCity);
            }
        }
    }

    /**
     * 单选情况下,保存数据
     */
    private void saveSelectedParams(Region region) {
        // Fills the single-select result: the name, the region, its province ID and parent city
        // ID, and the county ID.
        String message = region.getName();
        long regionId = region.getId();
        searchParams.fromCityString = message;
        searchParams.region = region;
        searchParams.pid = RegionManager.toProvinceId(regionId);
        searchParams.cid = RegionManager.getParentCityId(regionId);
        // tcntid holds the region's own ID only when the region is a county; otherwise it is -1.
        searchParams.tcntid = RegionManager.isCounty(regionId) ? regionId : DEFAULT_ID;

        String json = JsonConverter.getInstance().toJson(searchParams, SelectAddressParams.class);
        if (!TextUtils.isEmpty(json)) {
            SelectAddressParamsCache.getInstance().save(json);
        }

        // The result extra is added to the launching intent, which is returned with RESULT_OK.
        // finish() then closes the screen, because selectRegion has already reset regionType to
        // DEFAULT.
        setResult(RESULT_OK, getIntent().putExtra(SELECTED_PARAMS, searchParams));
        finish();
    }

    @Override
    public void finish() {
        // Acts as back navigation. From CITY it hides the second list, and from AREA it shows the
        // city list again. Only from DEFAULT does it deliver the multi-select result and really
        // finish.
        if (regionType == RegionType.CITY) {
            provinceAndCityList.setVisibility(View.GONE);
            regionType = RegionType.DEFAULT;
        } else if (regionType == RegionType.AREA) {
            provinceAndCityAdapter.setRegions(cityRegions);
            provinceAndCityAdapter.notifyDataSetChanged();
            regionType = RegionType.CITY;
        } else {

            if (addressType == AddressType.TYPE_MULTIPLE) {
                // The result is set only when the joined IDs differ from the launch baseline. For
                // example, a baseline of "11" with "11,12" selected saves and returns the new
                // params; with no change, nothing is returned.
                String mustCityIds = joinCityIds(selectedRegions);
                if (!defaultCityIds.equals(mustCityIds)) { // 地址变化了
                    String currentValue = joinRegionNames(getString(R.string.all_nationwide), selectedRegions);
                    searchParams.cityIdsStr = mustCityIds;
                    searchParams.toCityString = currentValue;
                    String json = JsonConverter.getInstance().toJson(searchParams, SelectAddressParams.class);
                    if (!TextUtils.isEmpty(json)) {
                        SelectAddressParamsCache.getInstance().save(json);
                    }
                    setResult(RESULT_OK, getIntent().putExtra(SELECTED_MULTIPLE_PARAMS, searchParams));
                }
            }
            super.finish();
            overridePendingTransition(0, R.anim.push_left_out);
        }
    }

    /**
     * Joins the names with "、" and then cuts off the one-character trailing separator. For
     * example, A and B give "A、B", and an empty list gives emptyValue.
     */
    private String joinRegionNames(String emptyValue, List<Region> cities) {

        String currentValue = emptyValue;
        if (cities.size() > 0) {
            currentValue = "";
            for (Region city : cities) {
                currentValue += city.getName() + "、";
            }
            currentValue = currentValue.substring(0, currentValue.length() - 1);
        }

        return currentValue;
    }

    /**
     * 保存历史城市
     */
    public static void saveHistroyCityList(List<Region> cities) {
        // Stores the whole list as one JSON string under CITY_LIST_NAME. Each pick rewrites the
        // full list.
        String json = JsonConverter.getInstance().toJson(cities);
        PreferenceUtil.open(AppContextHolder.getContext())
                .putString(CITY_LIST_NAME, json)
                .flush();
    }

    // 缓存常用的城市列表
    private static final String CITY_LIST_NAME = "history_select_city.ini";

    /**
     * 获取历史选择的城市列表
     */
    public static List<Region> getHistroyCityList() {
        // A missing preference is read as an empty string. If parsing throws, the stored list is
        // reset to an empty one and an empty list is returned.
        String cityListJson = PreferenceUtil.open(AppContextHolder.getContext()).getString(CITY_LIST_NAME,
                "");
        try {
            List<Region> regions = (List<Region>) JsonConverter.getInstance().fromJson(cityListJson, new TypeToken<List<Region>>() {
            }.getType());
            return regions;
        } catch (Exception e) {
            saveHistroyCityList(new ArrayList<Region>());
        }
        return new ArrayList<Region>();
    }

    /**
     * 判断该地址的父地址是已选
     */
    private boolean isParentSelected(Region region) {
        // Shows the message together with the covering region's name, so the user sees why the
        // pick was refused.
        Region parent = getParentInSeledRegionAllList(region);
        if (parent != null) {
            showToast(getString(R.string.having_selected) + parent.getName());
            return true;
        }

        return false;
    }

    /**
     * 解析ID
     */
    private List<Region> parseRegionIds(String ids) {
        List<Region> regions = new ArrayList<>();
        // Uses up the string one token at a time. For example, "11,1101" looks up 11, leaves
        // "1101", then looks up 1101 and empties the string. Unknown IDs are skipped.
        while (StringUtils.isNotEmpty(ids)) {
            try {
                // 如果在ids中包含“，”
                if (ids.contains(",")) {
                    String temp = ids.substring(0, ids.indexOf(","));
                    Region region = RegionManager.getRegion(Long.parseLong(temp));
                    if (region != null) {
                        regions.add(region);
                    }
                    ids = ids.substring(ids.indexOf(",") + 1);
                }
                // 简单的数字
                else if (StringUtils.isNotEmpty(ids)) {
                    Region region;
                    // Only the last token, or a lone token, is compared with "-1" and mapped to
                    // the nationwide region; tokens before a comma go through getRegion.
                    if (String.valueOf(DEFAULT_ID).equals(ids)) {
                        region = RegionManager.getNationwideRegion();
                    } else {
                        region = RegionManager.getRegion(Long.parseLong(ids));
                    }
                    if (region != null) {
                        regions.add(region);
                    }
                    ids = "";
                }
            } catch (Exception e) {
                ids = "";
            }
        }
        return regions;
    }

    private Region resolveCurrentCity() {
        Region currentCity = LocationCache.getUserSelectedRegion();
        // Uses the user's chosen region unless it is missing or nationwide. In those cases it
        // falls back to the nationwide region.
        if (currentCity != null && !RegionManager.isNationwide(currentCity.getId())) {
            return currentCity;
        }

        return RegionManager.getNationwideRegion();
    }

    private void showToast(String toast) {
        ToastHelper.getInstance().makeToast(toast).show();
    }

    @Override
    public String getModuleName() {
        return getString(R.string.pv_common_module);
    }

    @Override
    public String getAlias() {
        return getString(R.string.pv_common_region_choose);
    }

    @Override
    protected int getContentViewLayout() {
        return R.layout.activity_admin_address_select;
    }

    @Override
    protected int getTitleResourceId() {
        return R.string.select_city_tips;
    }

}

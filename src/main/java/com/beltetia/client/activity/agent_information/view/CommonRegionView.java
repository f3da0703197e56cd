/*
 * Drill-down region picker built on one GridView, whose adapter is swapped between the province
 * list, one province's cities and one city's counties. Clicks on the grid walk down these levels
 * and record selectedProvinceId and selectedCityId, and the back label walks up again. When a
 * region is finally chosen, selectRegion marks it in the adapter and updateParamAndNotify
 * refreshes the shared AllCityParam. It then calls the condition listener and, for a non-null
 * region, the region listener. The flag setters must be called before the user starts clicking,
 * because each click reads them.
 */
package com.beltetia.client.activity.agent_information.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnorix.region.RegionManager;
import com.solnorix.region.model.Region;
import com.beltetia.client.activity.agent_information.AllCityParam;
import com.beltetia.client.activity.agent_information.activity.RegionListAdapter;
import com.lorvonix.app_crm.R;

import collection.CollectionUtils;
import text.StringJoiner;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索弹窗中用户地址选择控件
 * <p>
 * Need init the param with the value : context , barringProvince , barringCity , containCountry , onlyProvince / onlyCity , regionChangeListener , conditionChangeListener
 */
public class CommonRegionView extends LinearLayout {

    private GridView gridView;
    private TextView returnParentView;
    private TextView currentLabelView;
    /**
     * Both lists are built during field initialization, before the constructor body runs.
     */
    final List<Region> regionsWithCountry = RegionManager.getProvinces(true);
    final List<Region> regionsWithoutCountry = RegionManager.getProvinces(false);
    private Region selectedRegion;
    private boolean barringProvince;
    private boolean barringCity;
    private boolean containCountry;
    private boolean onlyProvince;
    private boolean onlyCity;
    /**
     * -1 means no province is chosen; reset and the back label restore this value.
     */
    private long selectedProvinceId;
    private long selectedCityId;
    private RegionListAdapter regionAdapter;
    private RegionChangeListener regionListener;
    private ConditionChangeListener conditionListener;
    /**
     * One instance is reused for every selection and handed to the condition listener, so anyone
     * holding it sees later updates.
     */
    private AllCityParam cityParam;
    private Context context;

    public interface RegionChangeListener {

        void onRegionChanged(Region region);
    }

    public interface ConditionChangeListener {

        void onConditionChanged(AllCityParam param, Region selectedRegion);
    }

    public CommonRegionView(Context context) {
        super(context);
    }

    public CommonRegionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.common_select_city, this, true);
        returnParentView = (TextView) findViewById(R.id.condition_return_parent);
        currentLabelView = (TextView) findViewById(R.id.condition_current_province);
        gridView = (GridView) findViewById(R.id.condition_gridview);

        if (containCountry) {
            regionAdapter = new RegionListAdapter(context, regionsWithCountry, false);
        } else {
            regionAdapter = new RegionListAdapter(context, regionsWithoutCountry, false);
        }
        setupGrid();
        // reset needs returnParentView and the adapter already assigned, because it attaches the
        // back listener and reloads the grid.
        reset();
        cityParam = new AllCityParam();
    }


    public void setFromBarringProvince(boolean barringProvince) {
        this.barringProvince = barringProvince;
    }

    public void setFromBarringCity(boolean barringCity) {
        this.barringCity = barringCity;
    }

    public void setFromContainCountry(boolean containCountry){
        this.containCountry = containCountry;
        // When the adapter is null, as after the one-argument constructor, only the flag is
        // stored. Otherwise reset reloads the top-level list and clears both selected ids.
        if (null != regionAdapter) {
            reset();
        }
    }

    /**
     * 只选择城市
     */
    public void setIsOnlyCity(boolean onlyCity) {
        this.onlyCity = onlyCity;
        // Only-city overrides only-province when this is called after setIsOnlyProvince; called in
        // the reverse order, both flags end up set.
        if (onlyCity) {
            onlyProvince = false;
        }
    }
    /**
     * 只选择省份
     */
    public void setIsOnlyProvince(boolean onlyProvince) {
        this.onlyProvince = onlyProvince;
    }

    public void setRegionChangeListener(RegionChangeListener regionListener) {
        this.regionListener = regionListener;
    }

    public ConditionChangeListener getConditionChangeListener() {
        return conditionListener;
    }

    public void setConditionChangeListener(ConditionChangeListener listener) {
        this.conditionListener = listener;
    }


    private void reset() {
        selectedProvinceId = -1;
        selectedCityId = -1;
        returnParentView.setOnClickListener(backClickListener);
        loadRegions();

        showDefaultLabel();
    }

    private void setupGrid() {
        if(containCountry) {
            regionAdapter.setRegions(regionsWithCountry, true);
        }else {
            regionAdapter.setRegions(regionsWithoutCountry, true);
        }
        gridView.setAdapter(regionAdapter);
        gridView.setOnItemClickListener(itemClickListener);
    }


    private void loadRegions() {
        if(containCountry) {
            regionAdapter.setRegions(regionsWithCountry, true);
        }else {
            regionAdapter.setRegions(regionsWithoutCountry, true);
        }
    }

    private final AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            // Depends on the adapter storing a RegionViewHolder as each cell's tag.
            final RegionListAdapter.RegionViewHolder holder = (RegionListAdapter.RegionViewHolder) view.getTag();
            Region region = holder.region;

            long selectedRegionId = region.getId();
            String selectedRegionName = region.getName();
            // Recorded on every click, even one that only drills down a level, so the field always
            // holds the last cell touched.
            selectedRegion = region;
            // Negative ids are chosen outright when they carry a name, and nothing is loaded below
            // them.
            if (selectedRegionId < 0) {

                if (!TextUtils.isEmpty(selectedRegionName)) {
                    selectRegion(region);
                }

            } else if (selectedRegionId < 1101L) {
                // Ids 0 to 1100 take this province branch. Clicking the province entry prepended
                // to its own city list repeats selectedProvinceId, so the province as a whole is
                // chosen. A new province id instead loads its cities, unless onlyProvince makes it
                // the final choice.
                if (null == regionAdapter.findSelected(region)) {
                    if (selectedProvinceId == selectedRegionId) {
                        selectRegion(region);
                    } else {
                        selectedProvinceId = selectedRegionId;
                        if (onlyProvince) {
                            selectRegion(region);
                        } else {
                            // a new province is selected
                            final List<Region> cityList = new ArrayList<Region>();
                            cityList.addAll(RegionManager.getCityList(selectedProvinceId));
                            // With barringProvince false, the province itself heads the list;
                            // barringProvince is also passed on to setRegions.
                            if (!barringProvince) {
                                cityList.add(0, RegionManager.getRegion(selectedProvinceId));
                            }

                            regionAdapter.setRegions(cityList, barringProvince);

                            showProvinceLabel(region.getName());
                        }
                    }
                }

            } else if (selectedRegionId < 110101L) {

                // Ids 1101 to 110100 take this city branch, which mirrors the province branch
                // using selectedCityId, onlyCity and barringCity.
                if (null == regionAdapter.findSelected(region)) {
                    if (selectedCityId == selectedRegionId) {

                        selectRegion(region);
                    } else {
                        selectedCityId = selectedRegionId;
                        if (onlyCity) {
                            selectRegion(region);
                        } else {
                            final List<Region> districtList = new ArrayList<Region>();
                            final List<Region> districtRegionList = RegionManager.getCountyList(selectedCityId);
                            // A city with no counties is chosen directly, and the handler returns
                            // before any label change.
                            if (CollectionUtils.isEmpty(districtRegionList)) {
                                selectRegion(region);
                                return;
                            }
                            districtList.addAll(districtRegionList);
                            if (!barringCity) {
                                districtList.add(0, RegionManager.getRegion(selectedCityId));
                            }
                            regionAdapter.setRegions(districtList , barringCity);

                            showCityLabel(region.getName());
                        }
                    }
                }
            } else if (null == regionAdapter.findSelected(region)) {
                selectRegion(region);
            }
        }
    };


    private final View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // From a county list (both ids set and the adapter not at province level), one step
            // back reloads that province's cities. From anywhere else it jumps to the
            // getProvinces(false) list and clears the province id. In both cases
            // notifyRegionChanged(null) then clears the adapter's selection and passes null to the
            // region listener.
            if (selectedCityId > 0 && selectedProvinceId > 0 && !regionAdapter.isProvinceLevel()) {
                final List<Region> regionList = new ArrayList<Region>();
                regionList.addAll(RegionManager.getCityList(selectedProvinceId));
                if (!barringProvince) {
                    regionList.add(0, RegionManager.getRegion(selectedProvinceId));
                }
                regionAdapter.setRegions(regionList, barringProvince);
                selectedCityId = -1;
                showProvinceLabel(RegionManager.getRegion(selectedProvinceId).getName());
            } else {
                regionAdapter.setRegions(regionsWithoutCountry, true);
                selectedProvinceId = -1;
                showDefaultLabel();
            }
            //region change
            notifyRegionChanged(null);
        }
    };

    private void notifyRegionChanged(Region selectedRegion) {
        regionAdapter.setSelectedRegion(selectedRegion);
        if (null != regionListener) {
            regionListener.onRegionChanged(selectedRegion);
        }
    }

    private void showProvinceLabel(String provinceName) {
        returnParentView.setVisibility(VISIBLE);
        currentLabelView.setText(StringJoiner.join(context.getString(R.string.current_province), provinceName));
    }

    private void showCityLabel(String cityName) {
        returnParentView.setVisibility(VISIBLE);
        currentLabelView.setText(StringJoiner.join(context.getString(R.string.current_city), cityName));
    }

    /**
     * The top level has nothing to go back to, so the back label is hidden.
     */
    private void showDefaultLabel() {
        returnParentView.setVisibility(GONE);
        currentLabelView.setText(context.getString(R.string.select_depart));
    }

    public void selectRegion(Region selectedRegion) {
        regionAdapter.markSelected(selectedRegion);
        updateParamAndNotify();
    }

    /**
     *  region changed , update param
     */
    public void updateParamAndNotify(){

        // A null selectedRegion leaves cityParam's previous ids in place, yet the condition
        // listener is still called with it.
        if(null != selectedRegion){

            // A county id keeps itself as mCntid, while a province or city id sets mCntid to -1;
            // this is the same rule AllCityParam.buildParam uses.
            cityParam.mPid = RegionManager.toProvinceId(selectedRegion.getId());
            cityParam.mCid = RegionManager.getParentCityId(selectedRegion.getId());
            cityParam.mCntid = getDistrictCountyId(selectedRegion);
            if (!onlyProvince && !onlyCity) {
                //select district
            }
        }

        if (null != conditionListener){
            conditionListener.onConditionChanged(cityParam, selectedRegion);
        }

        // The region listener is skipped for null here, unlike in notifyRegionChanged, which
        // passes null through.
        if (null != selectedRegion) {
            if (null != regionListener){
                regionListener.onRegionChanged(selectedRegion);
            }
        }
    }

    private long getDistrictCountyId(Region selectedRegion) {
        long selectedRegionId = selectedRegion.getId();
        return RegionManager.isCounty(selectedRegionId) ? selectedRegionId : -1;
    }

}

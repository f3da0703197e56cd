/*
 * Region picker made of province, city and county buttons that share one grid of choices. Each
 * button fills the grid adapter from RegionManager for its level and marks the chosen id; a second
 * click on the same button hides the grid again. Tapping a grid item routes the region by id range
 * into mPid, mCid or mCntid, resets the lower levels and notifies the listener. With auto-pop on,
 * it then opens the next level by clicking that button. Public setters place ids directly, and the
 * city and county buttons refuse to open until the levels above have ids.
 */
package com.beltetia.client.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.solnorix.region.RegionManager;
import com.solnorix.region.model.Region;
import com.solnorix.utils.LogUtil;
import com.beltetia.client.adapter.RegionGridViewAdapter;
import com.lorvonix.app_crm.AttrStyles;
import com.lorvonix.app_crm.R;

import java.util.ArrayList;
import java.util.List;

import collection.CollectionUtils;

import toast.ToastHelper;

public class RegionSelector
        extends LinearLayout {
    /**
     * The default listener only logs, so selection works when no listener is set.
     */
    private OnRegionChangeListener mRegionChangeListener = new OnRegionChangeListener() {
        @Override
        public void regionChanged() {
            LogUtil.debug("regionChanged");
        }

    };
    private Button mProvinceButton;
    private Button mCityButton;
    private Button mCountyButton;

    /**
     * A button that opens the grid sets its own flag and clears the other two; an item click
     * clears all three.
     */
    private boolean mProvinceMode;
    private boolean mCityMode;
    private boolean mCountyMode;

    private GridView mRegionsGridView;

    /**
     * -1 means nothing is chosen at that level; the city and county buttons check these before
     * opening the grid.
     */
    private long mPid = -1;
    private long mCid = -1;
    private long mCntid = -1;

    /**
     * Grey is used for placeholder prompts and dark grey for a chosen name.
     */
    private static final String COLOR_9A9A9A_VALUE = "#9a9a9a";
    private static final String COLOR_3F3F3F_VALUE = "#3f3f3f";
    private Context mContext;
    private boolean mExceptTibet = false;

    public boolean getShowCounty() {
        return mShowCounty;
    }

    /**
     * Only stores the flag; the buttons' visibility changes once updateShowFields runs.
     */
    public void setShowCounty(boolean showCounty) {
        this.mShowCounty = showCounty;
    }

    public boolean getShowCity() {
        return mShowCity;
    }

    public void setShowCity(boolean showCity) {
        this.mShowCity = showCity;
    }

    private boolean mShowCity;
    private boolean mShowCounty;
    private boolean mIsAutoPop;

    private RegionGridViewAdapter mRegionGridViewAdapter;

    public RegionSelector(Context context) {
        this(context, null);
    }

    public RegionSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.region_selector, this, true);
        mProvinceButton = (Button) findViewById(R.id.provinceButton);
        mCityButton = (Button) findViewById(R.id.cityButton);
        mCountyButton = (Button) findViewById(R.id.countyButton);
        mRegionsGridView = (GridView) findViewById(R.id.region_gridview);
        // The grid is first filled from RegionManager.getProvinces(false), before setNoTibet can take effect.
        List<Region> regionResults = RegionManager.getProvinces(false);
        mRegionGridViewAdapter = new RegionGridViewAdapter(context, regionResults);
        mRegionsGridView.setAdapter(mRegionGridViewAdapter);

        // Attribute indexes 0, 1 and 2 give auto-pop (default off), show-city (default on) and
        // show-county (default off).
        TypedArray a = context.obtainStyledAttributes(attrs,
                AttrStyles.Styleable.RegionSelector);
        mShowCity = a.getBoolean(1, true);
        mShowCounty = a.getBoolean(2, false);
        mIsAutoPop = a.getBoolean(0, false);
        updateShowFields();

        registerListener();
        a.recycle();
    }

    /**
     * Showing the county forces the city on too, because the county button needs a chosen city.
     * The city button then takes the middle background instead of the right-end one.
     */
    public final void updateShowFields() {
        if (mShowCounty) {
            mShowCity = true;
            mCountyButton.setVisibility(View.VISIBLE);
            mCityButton.setBackgroundResource(R.drawable.select_middle);
        } else {
            mCountyButton.setVisibility(View.GONE);
            mCityButton.setBackgroundResource(R.drawable.select_right);
        }

        if (mShowCity) {
            mCityButton.setVisibility(View.VISIBLE);
        } else {
            mCityButton.setVisibility(View.GONE);
        }
    }

    private void showToast(int resId) {
        ToastHelper.getInstance().show(resId);
    }

    private void registerListener() {
        mProvinceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isShown is checked as well, so after closePop has hidden the grid, the same
                // button reopens it instead of toggling off.
                if (mProvinceMode && mRegionsGridView.isShown()) {
                    mRegionsGridView.setVisibility(View.GONE);
                    mProvinceMode = false;
                    setInitialBackground();
                } else {
                    List<Region> regionResults = RegionManager.getProvinces(false);
                    // The province list is fetched fresh on each open, so the exclusion is applied
                    // again every time.
                    if (mExceptTibet) {
                        removeTibet(regionResults);
                    }
                    // Passing mPid lets the adapter mark the current province, or no province
                    // while mPid is -1.
                    mRegionGridViewAdapter.updateData(regionResults, mPid);
                    mRegionsGridView.setVisibility(View.VISIBLE);
                    mProvinceMode = true;
                    mCityMode = false;
                    mCountyMode = false;
                    mProvinceButton.setBackgroundResource(R.drawable.select_left_pressed);
                    if (mShowCounty) {
                        mCityButton.setBackgroundResource(R.drawable.select_middle_normal);
                    } else {
                        mCityButton.setBackgroundResource(R.drawable.select_right_normal);
                    }
                    mCountyButton.setBackgroundResource(R.drawable.select_right_normal);
                }
            }
        });
        mCityButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPid == -1) {
                    showToast(R.string.promt_select_province);
                    return;
                }
                if (mCityMode && mRegionsGridView.isShown()) {
                    mRegionsGridView.setVisibility(View.GONE);
                    setInitialBackground();
                    mCityMode = false;
                } else {
                    // If getCityList gives null, addAll throws NullPointerException; the grid is
                    // then hidden and the mode flags keep their earlier values.
                    try {
                        List<Region> regionResults = new ArrayList<Region>();
                        regionResults.addAll(RegionManager.getCityList(mPid));
                        mRegionGridViewAdapter.updateData(regionResults, mCid);
                    }
                    catch (NullPointerException e) {
                        e.printStackTrace();
                        mRegionsGridView.setVisibility(View.GONE);
                        return;
                    }
                    mRegionsGridView.setVisibility(View.VISIBLE);
                    mCityMode = true;
                    mProvinceMode = false;
                    mCountyMode = false;
                    if (mShowCounty) {
                        mCityButton.setBackgroundResource(R.drawable.select_middle_pressed);
                    } else {
                        mCityButton.setBackgroundResource(R.drawable.select_right_pressed);
                    }
                    mProvinceButton.setBackgroundResource(R.drawable.select_left_normal);
                    mCountyButton.setBackgroundResource(R.drawable.select_right_normal);
                }
            }
        });
        mCountyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPid == -1) {
                    showToast(R.string.promt_select_province_and_city);
                    return;
                }
                if (mCid == -1) {
                    showToast(R.string.promt_select_city);
                    return;
                }

                if (mCountyMode && mRegionsGridView.isShown()) {
                    mRegionsGridView.setVisibility(View.GONE);
                    setInitialBackground();
                    mCountyMode = false;
                } else {

                    List<Region> regionResults = RegionManager.getCountyList(mCid);
                    // A null county list empties the adapter and hides the grid without entering
                    // county mode.
                    if (regionResults == null) {
                        mRegionGridViewAdapter.updateData(new ArrayList<Region>(), -1);
                        mRegionsGridView.setVisibility(View.GONE);
                        setInitialBackground();
                        return;
                    }
                    mRegionGridViewAdapter.updateData(regionResults, mCntid);
                    mRegionsGridView.setVisibility(View.VISIBLE);
                    mCountyMode = true;
                    mProvinceMode = false;
                    mCityMode = false;
                    mCountyButton.setBackgroundResource(R.drawable.select_right_pressed);
                    mProvinceButton.setBackgroundResource(R.drawable.select_left_normal);
                    mCityButton.setBackgroundResource(R.drawable.select_middle_normal);
                }
            }
        });
        mRegionsGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row's tag is expected to hold the adapter's ViewHolder, which carries its
                // Region.
                RegionGridViewAdapter.ViewHolder viewHolder =
                        (RegionGridViewAdapter.ViewHolder) view.getTag();
                Region region = viewHolder.region;
                handleRegionGridViewItemClickRegion(region);
            }

        });
    }

    /**
     * Levels are told apart by id alone. For example, 1100 takes the province branch, 1101 the
     * city branch, and 110101 or above the county branch. Negative ids are ignored.
     */
    private void handleRegionGridViewItemClickRegion(Region region) {
        long id = region.getId();
        if (id < 0) {
            return;
        }
        String name = region.getName();
        Log.v("RegionSelector", "select region is id : " + id + "name : " + name);
        mProvinceMode = false;
        mCountyMode = false;
        mCityMode = false;
        if (id < 1101) { // 省
            // Picking the same province again while a city is chosen only closes the grid and
            // keeps the city and county.
            if (mPid != id || mCid == -1) {
                mPid = id;
                mRegionChangeListener.regionChanged();
                mProvinceButton.setText(name);
                mProvinceButton.setTextColor(Color.parseColor(COLOR_3F3F3F_VALUE));
                if (mShowCity) {
                    mCityButton.setText(R.string.title_select_city);
                    mCityButton.setTextColor(Color.parseColor(COLOR_9A9A9A_VALUE));
                    // A new province makes the earlier city and county invalid, so both ids return
                    // to -1 and their buttons to grey prompts.
                    mCid = -1;
                    mCntid = -1;
                    mCountyButton.setText(R.string.area_county);
                    mCountyButton.setTextColor(Color.parseColor(COLOR_9A9A9A_VALUE));
                    // mCityMode was just cleared, so performClick opens the city list instead of
                    // closing it.
                    if (mIsAutoPop) {
                        mCityButton.performClick();
                    } else {
                        mRegionsGridView.setVisibility(View.GONE);
                    }
                } else {
                    mRegionsGridView.setVisibility(View.GONE);
                }

            } else {
                mRegionsGridView.setVisibility(View.GONE);
            }
        } else if (id < 110101) { // 市

            // As with provinces, picking the current city again while a county is chosen only
            // closes the grid.
            if (mCid != id || mCntid == -1) {
                mCid = id;
                mRegionChangeListener.regionChanged();
                mCityButton.setText(name);
                mCityButton.setTextColor(Color.parseColor(COLOR_3F3F3F_VALUE));
                if (mShowCounty) {
                    mCntid = -1;
                    mCountyButton.setText(R.string.area_county);
                    mCountyButton.setTextColor(Color.parseColor(COLOR_9A9A9A_VALUE));
                    if (mIsAutoPop) {
                        mCountyButton.performClick();
                    } else {
                        mRegionsGridView.setVisibility(View.GONE);
                        setInitialBackground();
                    }
                } else {
                    mRegionsGridView.setVisibility(View.GONE);
                    // Without a county button the city button is the right end, so the backgrounds
                    // are reset to that pair here.
                    mProvinceButton.setBackgroundResource(R.drawable.select_left);
                    mCityButton.setBackgroundResource(R.drawable.select_right);
                }
            } else {
                mRegionsGridView.setVisibility(View.GONE);
            }
        } else { // 区县
            // Counties are the last level, so a pick always stores the id, notifies the listener
            // and closes the grid.
            mCntid = id;
            mRegionChangeListener.regionChanged();
            mCountyButton.setText(name);
            mCountyButton.setTextColor(Color.parseColor(COLOR_3F3F3F_VALUE));
            mRegionsGridView.setVisibility(View.GONE);
            setInitialBackground();
        }
    }

    public long getPid() {
        return mPid;
    }

    /**
     * A province set from outside does not reset mCid or mCntid and does not notify the listener.
     */
    public void setPid(long pid) {
        // The value from RegionManager.toProvinceId is stored even when isKnownId rejects it. Only the button text
        // and colour differ.
        long actualPid = RegionManager.toProvinceId(pid);
        String provinceName;
        if (RegionManager.isKnownId(actualPid)) {
            mPid = actualPid;
            provinceName = RegionManager.getRegionName(actualPid);
            mProvinceButton.setText(provinceName);
            mProvinceButton.setTextColor(Color.parseColor(COLOR_3F3F3F_VALUE));
        } else {
            mPid = actualPid;
            mProvinceButton.setText(R.string.title_select_provice);
            mProvinceButton.setTextColor(Color.parseColor(COLOR_9A9A9A_VALUE));
        }
    }

    public long getCid() {
        return mCid;
    }

    /**
     * The id first goes through RegionManager.getParentCityId, and that result is stored whether
     * or not it is accepted; acceptance changes only the button's text and colour.
     */
    public void setCid(long cid) {
        long actualCid = RegionManager.getParentCityId(cid);
        String cityName;
        // 指定的id不是市
        if (!RegionManager.isKnownId(actualCid) || actualCid < 1101) {
            mCid = actualCid;
            mCityButton.setText(R.string.title_select_city);
            mCityButton.setTextColor(Color.parseColor(COLOR_9A9A9A_VALUE));
        } else {
            mCid = actualCid;
            cityName = RegionManager.getRegionName(actualCid);
            mCityButton.setText(cityName);
            mCityButton.setTextColor(Color.parseColor(COLOR_3F3F3F_VALUE));
        }
    }

    public long getCntid() {
        return mCntid;
    }

    public void setCntid(long cntid) {
        // Ids below 110101, or ids isKnownId rejects, leave the county unchanged.
        if (cntid < 110101 || !RegionManager.isKnownId(cntid)) {
            return;
        }
        mCntid = cntid;
        mCountyButton.setText(RegionManager.getRegionName(cntid));
        mCountyButton.setTextColor(Color.parseColor(COLOR_3F3F3F_VALUE));
    }

    /**
     * Clears every level and writes the same text on all three buttons. Afterwards the city and
     * county buttons prompt for a province, because mPid is -1.
     */
    public void setProvinceText(String text) {
        mPid = -1;
        mCid = -1;
        mCntid = -1;
        mProvinceButton.setText(text);
        mCityButton.setText(text);
        mCountyButton.setText(text);
    }

    /**
     * Gives all three buttons their unpressed look; the city button's end shape depends on whether
     * the county is shown.
     */
    private void setInitialBackground() {
        mProvinceButton.setBackgroundResource(R.drawable.select_left);
        if (mShowCounty) {
            mCityButton.setBackgroundResource(R.drawable.select_middle);
        } else {
            mCityButton.setBackgroundResource(R.drawable.select_right);
        }
        mCountyButton.setBackgroundResource(R.drawable.select_right);
    }

    /**
     * Applies the flag to the three buttons, which are the only way to open the grid.
     */
    @Override
    public void setEnabled(boolean enabled) {
        mProvinceButton.setEnabled(enabled);
        mCityButton.setEnabled(enabled);
        mCountyButton.setEnabled(enabled);
    }

    public void setOnRegionChangeListener(OnRegionChangeListener regionChangeListener) {
        mRegionChangeListener = regionChangeListener;
    }

    /**
     * The mode flags stay set; the isShown checks in the button handlers let the next click reopen
     * the grid.
     */
    public void closePop() {
        mRegionsGridView.setVisibility(View.GONE);
    }

    public interface OnRegionChangeListener {
        void regionChanged();
    }

    /**
     * When an adapter exists, the entry is also removed from the list the adapter already holds,
     * because the constructor filled it before this flag could be set.
     */
    public void setNoTibet(boolean noTibet) {
        mExceptTibet = noTibet;
        if (noTibet && mRegionGridViewAdapter != null) {
            removeTibet(mRegionGridViewAdapter.getData());
        }
    }

    /**
     * Scans from the end and removes only the first match, then stops; a null or empty list is
     * left alone. A name matches when it contains the text of R.string.text_insurance_tibet.
     */
    private void removeTibet(List<Region> regionResults) {
        if (!CollectionUtils.isEmpty(regionResults)) {
            String tibet = mContext.getString(R.string.text_insurance_tibet);
            for (int i = regionResults.size() - 1; i > -1; i--) {
                Region region = regionResults.get(i);
                if (region.getName() != null && region.getName().contains(tibet)) {
                    regionResults.remove(region);
                    return;
                }
            }
        }
    }
}

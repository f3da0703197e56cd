/*
 * Lets the user pick a departure region and a destination region from two grids. Each grid drills
 * down from provinces to cities to counties through RegionManager lookups. Tapping a side's button
 * opens its grid and clears the shared drill-down ids mPid and mCid. Item taps either load the
 * next level into that side's RegionListAdapter or commit the tapped region through
 * addFromCityCache or addToCityCache. Those two lead to onComplete, which hides the grids, writes
 * the province, city and county ids of both regions into one MsgSearchParam and notifies the
 * listeners. One return view serves both grids and runs whichever return listener the last opened
 * side installed.
 */
package com.beltetia.client.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solnorix.region.RegionManager;
import com.solnorix.region.model.Region;
import com.beltetia.client.mileagecalculation.model.MsgSearchParam;
import com.lorvonix.app_crm.R;

import text.StringJoiner;

import java.util.ArrayList;
import java.util.List;

import collection.CollectionUtils;
import com.beltetia.client.activity.agent_information.activity.RegionListAdapter;

public class GeneralRegionView extends LinearLayout {
    /**
     * Filled from getProvinces(true) and used by grids whose contain-country flag is set. The list
     * below comes from getProvinces(false), and both return listeners always go back to that one.
     */
    final List<Region> mProvinces;
    final List<Region> mProvincesWithoutNation;
    private RelativeLayout mConditionHeaderLayout;
    private TextView mToCityBtn;
    private TextView mFromCityBtn;
    private LinearLayout mBottomContainer;
    private TextView mReturnParent;
    private TextView mCurrentProvince;
    private GridView mFromConditionGridView;
    private GridView mToConditionGridView;
    /**
     * A single search parameter object for both sides. onComplete overwrites its departure and
     * destination fields and hands this same instance to the condition listener every time.
     */
    private MsgSearchParam mParam;
    /**
     * Ids of the province and city whose children the visible grid lists, or -1 when none. Both
     * grids share them. They are reset to -1 when a grid opens or closes and when a selection
     * completes.
     */
    private long mPid, mCid;
    /**
     * Tracks which grid is open; the show and hide methods never leave both true. A button tap
     * while its own grid is open commits instead of reopening.
     */
    private boolean mIsShowFromCity;
    private boolean mIsShowToCity;
    /**
     * Last region tapped or set on each side. It changes even when a tap only drills down a level,
     * and onComplete reads it.
     */
    private Region mFromRegion, mToRegion;
    /**
     * 目的地城市列表是否屏蔽省
     */
    private boolean mToBarringProvince = false;
    /**
     * 出发地城市列表是否屏蔽省
     */
    private boolean mFromBarringProvince = false;

    /**
     * 出发地区域网格列表的适配器
     */
    private RegionListAdapter mFromGridViewAdapter;
    /**
     * 到达地区域网格列表的适配器
     */
    private RegionListAdapter mToGridViewAdapter;

    /**
     * Read when the adapters are built in the constructor and each time a grid is reset on
     * opening. A later setter call takes effect the next time that grid opens.
     */
    private boolean mFromContainCountry;
    private boolean mToContainCountry;
    /**
     * setIsOnlyCity clears mIsOnlyProvince, but setIsOnlyProvince leaves mIsOnlyCity alone. When
     * both are true, a province tap commits the province, because the province branch tests
     * mIsOnlyProvince first.
     */
    private boolean mIsOnlyCity, mIsOnlyProvince;
    private OnConditionChangeListener mConditionChangeListener;
    private OnRegionChangeListener mRegionChangeListener;
    /**
     * Assigned only in the two-argument constructor and used for colors and string lookups.
     */
    private Context mContext;
    /**
     * 目的地城市列表项点击事件
     */
    private final AdapterView.OnItemClickListener mToCityListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> targetAdapter, View arg1, int arg2, long arg3) {
            // The tapped region comes from the RegionViewHolder stored as the row view's tag, not
            // from the adapter position.
            final RegionListAdapter.RegionViewHolder holder = (RegionListAdapter.RegionViewHolder) arg1.getTag();
            final Region tempRegion = holder.region;
            final long id = tempRegion.getId();
            final String name = tempRegion.getName();

            // 保存目的地城市
            mToRegion = tempRegion;
            // 设置目的地城市名称
            mToCityBtn.setText(mToRegion.getName());

            // 选择整个国家
            if (id < 0) {
                // A negative id is treated as a whole-country entry. One with an empty name is
                // ignored, though mToRegion and the button text were already changed above.
                if (TextUtils.isEmpty(name)) {
                    return;
                }
                addToCityCache(tempRegion);
                return;
            } else {
                // 选择省份
                if (id < 1101L) {
                    // Ids below 1101 are handled as provinces, those below 110101 as cities, and
                    // the rest as counties. For example, id 500 lands here, 5000 in the city
                    // branch and 200000 in the county branch. Each branch does nothing when the
                    // adapter's findSelected returns a match for the tapped region.
                    if (mToGridViewAdapter.findSelected(tempRegion) == null) {
                        // The first tap on a province records it in mPid and shows its cities.
                        // Tapping an item with that same id again commits the province. For
                        // example, tapping id 32 lists its cities, and a further tap on id 32
                        // commits it.
                        if (mPid != id) {
                            mPid = id;
                            if (mIsOnlyProvince) {
                                addToCityCache(tempRegion);
                            } else {
                                // Builds a new list so the province entry can be put at its head
                                // before it goes to the adapter.
                                final List<Region> regions = new ArrayList<Region>();
                                regions.addAll(RegionManager.getCityList(mPid));
                                if (!mToBarringProvince) {
                                    // 添加一个虚拟的省
                                    regions.add(0, RegionManager.getRegion(mPid));
                                }
                                // The second argument passes the barring flag; when barring is on,
                                // the grid gets only the cities, with no province entry in front.
                                mToGridViewAdapter.setRegions(regions, mToBarringProvince);
                                // 设置当前省的名称
                                showProvinceName(tempRegion.getName());
                            }
                        } else {
                            addToCityCache(tempRegion);
                            // This runs after onComplete has hidden the grid and set mPid and mCid
                            // to -1. So the destination return listener takes its else branch: it
                            // reloads the getProvinces(false) list and restores the destination
                            // title.
                            mReturnParent.performClick();
                        }
                    }
                    // 选择城市
                } else if (id < 110101L) {
                    if (mToGridViewAdapter.findSelected(tempRegion) == null) {
                        // Same two-tap pattern as provinces, tracked in mCid: the first tap lists
                        // the counties and a repeat tap commits the city.
                        if (mCid != id) {
                            mCid = id;
                            // 只选择城市
                            if (mIsOnlyCity) {
                                addToCityCache(tempRegion);
                            } else {
                                final List<Region> regionList = new ArrayList<Region>();
                                final List<Region> tempRegionList = RegionManager.getCountyList(mCid);
                                // A city with no counties is committed at once instead of opening
                                // an empty grid.
                                if (CollectionUtils.isEmpty(tempRegionList)) {
                                    addToCityCache(tempRegion);
                                    return;
                                }
                                regionList.addAll(tempRegionList);
                                // 添加一个虚拟的城市
                                regionList.add(0, RegionManager.getRegion(mCid));
                                mToGridViewAdapter.setRegions(regionList, false);
                                // 设置当前市的名称
                                showCityName(tempRegion.getName());
                            }
                        } else {
                            addToCityCache(tempRegion);
                            mReturnParent.performClick();
                        }
                    }
                    // 选择县
                } else {
                    // A county is the deepest level, so a tap commits it directly unless the
                    // adapter already finds it selected.
                    if (mToGridViewAdapter.findSelected(tempRegion) == null) {
                        addToCityCache(tempRegion);
                    }
                }
            }
        }
    };
    /**
     * 出发地城市列表项点击事件
     */
    private final AdapterView.OnItemClickListener mFromCityListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(final AdapterView<?> targetAdapter, View arg1, int arg2, long arg3) {
            // Mirrors the destination listener with the departure grid, adapter and flags. One
            // difference: a repeat tap on a province or city commits without running the return
            // control.
            final RegionListAdapter.RegionViewHolder holder = (RegionListAdapter.RegionViewHolder) arg1.getTag();
            final Region tempRegion = holder.region;
            final long id = tempRegion.getId();
            final String name = tempRegion.getName();

            // 保存出发地城市
            mFromRegion = tempRegion;
            // 设置出发地城市名称
            mFromCityBtn.setText(mFromRegion.getName());

            // 选择整个国家
            if (id < 0) {
                // Country entries behave as on the destination side: they are committed unless the
                // name is empty.
                if (TextUtils.isEmpty(name)) {
                    return;
                }
                addFromCityCache(tempRegion);
                return;
            } else {
                // 选择省份
                if (id < 1101L) {
                    // Same id ranges as the destination listener: below 1101 is a province, below
                    // 110101 a city, anything else a county.
                    if (mFromGridViewAdapter.findSelected(tempRegion) == null) {
                        if (mPid != id) {
                            mPid = id;
                            if (mIsOnlyProvince) {
                                addFromCityCache(tempRegion);
                            } else {
                                final List<Region> regions = new ArrayList<Region>();
                                regions.addAll(RegionManager.getCityList(mPid));
                                if (!mFromBarringProvince) {
                                    // 添加一个虚拟的省
                                    regions.add(0, RegionManager.getRegion(mPid));
                                }
                                mFromGridViewAdapter.setRegions(regions, mFromBarringProvince);
                                // 设置当前省的名称
                                showProvinceName(tempRegion.getName());
                            }
                        } else {
                            // Commits the province; onComplete then hides the grid and resets mPid
                            // and mCid.
                            addFromCityCache(tempRegion);
                        }
                    }
                    // 选择城市
                } else if (id < 110101L) {
                    if (mFromGridViewAdapter.findSelected(tempRegion) == null) {
                        if (mCid != id) {
                            mCid = id;
                            // 只选择城市
                            if (mIsOnlyCity) {
                                addFromCityCache(tempRegion);
                            } else {
                                final List<Region> regionList = new ArrayList<Region>();
                                // getCountyList is asked for the children of the city just stored
                                // in mCid.
                                final List<Region> tempRegionList = RegionManager.getCountyList(mCid);
                                // 城市不存在区县
                                if (CollectionUtils.isEmpty(tempRegionList)) {
                                    addFromCityCache(tempRegion);
                                    return;
                                }
                                regionList.addAll(tempRegionList);
                                // 添加一个虚拟的城市
                                regionList.add(0, RegionManager.getRegion(mCid));
                                mFromGridViewAdapter.setRegions(regionList, false);
                                // 设置当前市的名称
                                showCityName(tempRegion.getName());
                            }
                        } else {
                            addFromCityCache(tempRegion);
                        }
                    }
                    // 选择县
                } else {
                    if (mFromGridViewAdapter.findSelected(tempRegion) == null) {
                        addFromCityCache(tempRegion);
                    }
                }
            }
        }
    };
    /**
     * 出发地城市的返回按钮事件监听
     */
    private final OnClickListener mFromCityReturnButtonClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {

            // 判断当前处在哪一级城市中
            if (mCid > 0 && mPid > 0) {
                // When both ids are set, the grid shows counties, so it steps back to the
                // province's city list and clears mCid. Otherwise it steps back to the province
                // list and clears mPid. For example, mPid 32 and mCid 3201 go back to the cities
                // of 32, and a second press goes to the provinces.
                final List<Region> regions = new ArrayList<Region>();
                regions.addAll(RegionManager.getCityList(mPid));
                // 添加一个虚拟省
                if (!mFromBarringProvince) {
                    regions.add(0, RegionManager.getRegion(mPid));
                }
                mFromGridViewAdapter.setRegions(regions, mFromBarringProvince);
                mCid = -1;
            } else {
                // Goes back to the getProvinces(false) list whatever mFromContainCountry says.
                mFromGridViewAdapter.setRegions(mProvincesWithoutNation, true);
                mPid = -1;
                // 	不显示城市列表的头部布局
                hideCityListHead();
            }
        }
    };
    /**
     * 目的地城市的返回按钮事件监听
     */
    private final OnClickListener mToCityReturnButtonClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // 判断当前处在哪一级城市中
            if (mCid > 0 && mPid > 0) {
                // Same city-level step back as the departure listener, using the destination
                // barring flag.
                final List<Region> regions = new ArrayList<Region>();
                regions.addAll(RegionManager.getCityList(mPid));
                // 添加一个虚拟省
                if (!mToBarringProvince) {
                    regions.add(0, RegionManager.getRegion(mPid));
                }
                mToGridViewAdapter.setRegions(regions, mToBarringProvince);
                mCid = -1;
            } else {
                // Like the departure side, this returns to the list without the country entry
                // regardless of mToContainCountry.
                mToGridViewAdapter.setRegions(mProvincesWithoutNation, true);
                // 	不显示城市列表的头部布局
                hideCityListHead();
                // Restores the destination title that hideCityListHead just replaced with the
                // departure one.
                mCurrentProvince.setText(R.string.select_dest);
                mPid = -1;
            }
        }
    };

    public GeneralRegionView(Context context) {
        super(context);
        // Loads both province lists only; no layout, adapter or listener is set up here.
        mProvinces = RegionManager.getProvinces(true);
        mProvincesWithoutNation = RegionManager.getProvinces(false);
    }

    /**
     * Inflates common_route into this layout and looks up the header, buttons and both grids. It
     * then builds one adapter per side. The adapters must exist before initFromCityView and
     * initToCityView attach them, and registerListener needs the buttons found first.
     */
    public GeneralRegionView(Context context, AttributeSet attr) {
        super(context, attr);
        mProvinces = RegionManager.getProvinces(true);
        mProvincesWithoutNation = RegionManager.getProvinces(false);

        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.common_route, this, true);
        mConditionHeaderLayout = (RelativeLayout) findViewById(R.id.condition_head_layout);
        mFromCityBtn = (TextView) findViewById(R.id.depCity);
        mToCityBtn = (TextView) findViewById(R.id.desCity);
        mBottomContainer = (LinearLayout) findViewById(R.id.condition_bottom_container);
        mReturnParent = (TextView) findViewById(R.id.condition_return_parent);
        mCurrentProvince = (TextView) findViewById(R.id.condition_current_province);
        mFromConditionGridView = (GridView) findViewById(R.id.condition_gridview);
        mToConditionGridView = (GridView) findViewById(R.id.condition_gridview_2);

        // 出发地区域网格列表的适配器
        if (mFromContainCountry) {
            // The contain-country flags still hold their default false here, because their setters
            // can only run after construction. So both adapters start from the list without the
            // country entry.
            mFromGridViewAdapter = new RegionListAdapter(mContext, mProvinces, false);
        } else {
            mFromGridViewAdapter = new RegionListAdapter(mContext, mProvincesWithoutNation, false);
        }
        // 目的地区域网格列表的适配器
        if (mToContainCountry) {
            mToGridViewAdapter = new RegionListAdapter(mContext, mProvinces, false);
        } else {
            mToGridViewAdapter = new RegionListAdapter(mContext, mProvincesWithoutNation, false);
        }

        // 构造基本的数据对象
        initFromCityView();
        initToCityView();

        // Created once; every later onComplete writes into this same object.
        mParam = new MsgSearchParam();
        // 注册监听
        registerListener();
    }

    /**
     * 设置出发地城市
     *
     * @param citycode 城市代号
     */
    public void setFromCityRegion(int citycode) {
        // An unknown code sets mFromRegion to null and leaves the button text alone. onComplete
        // then skips the departure fields.
        mFromRegion = RegionManager.getRegion(citycode);
        if (mFromRegion != null) {
            mFromCityBtn.setText(mFromRegion.getName());
            // A region set from code gets the mc2 text color and is marked in the departure
            // adapter, without opening the grid or calling onComplete.
            mFromCityBtn.setTextColor(getResources().getColor(R.color.mc2));
            // 添加到出发地网格适配器中
            mFromGridViewAdapter.markSelected(mFromRegion);
        }
    }

    /**
     * 设置出发地默认提示
     * @param hint
     */
    public void setFromCityHint(String hint) {
        mFromCityBtn.setHint(hint);
    }

    /**
     * 设置目的地城市
     *
     * @param citycode 城市代号
     */
    public void setToCityRegion(int citycode) {
        // Same as the departure setter: an unknown code nulls mToRegion and changes nothing on
        // screen.
        mToRegion = RegionManager.getRegion(citycode);
        if (mToRegion != null) {
            mToCityBtn.setText(mToRegion.getName());
            mToCityBtn.setTextColor(getResources().getColor(R.color.mc2));
            // 添加到目的地网格适配器中
            mToGridViewAdapter.markSelected(mToRegion);
        }
    }

    /**
     * 设置目的地默认提示
     * @param hint
     */
    public void setToCityHint(String hint) {
        mToCityBtn.setHint(hint);
    }

    /**
     * 目的地区域网格列表是否屏蔽省
     *
     * @param barringProvince 是否屏蔽,默认false
     */
    public void setToBarringProvince(boolean barringProvince) {
        // Read only when a province's city list is built or the return control goes back to one,
        // so a change applies at the next drill-down.
        this.mToBarringProvince = barringProvince;
    }

    /**
     * 出发地区域网格列表是否屏蔽省.
     *
     * @param barringProvince
     */
    public void setFromBarringProvince(boolean barringProvince) {
        // Used by the departure listener and the departure return listener in the same way.
        this.mFromBarringProvince = barringProvince;
    }

    /**
     * 出发地区域网格列表是否包括'全国'.
     */
    public void setFromContainCountry(final boolean containCountry) {
        // Read when the departure grid is reset on opening, so it applies from the next tap that
        // opens it.
        mFromContainCountry = containCountry;
    }

    /**
     * 目的地区域网格列表是否包括'全国'.
     */
    public void setToContainCountry(final boolean containCountry) {
        mToContainCountry = containCountry;
    }

    /**
     * 是否只选择城市
     */
    public void setIsOnlyCity(boolean isOnlyCity) {
        // Turning city-only on clears province-only; turning it off leaves province-only as it
        // was.
        mIsOnlyCity = isOnlyCity;
        if (mIsOnlyCity) {
            mIsOnlyProvince = false;
        }
    }

    /**
     * 是否只选择省
     *
     * @param isOnlyProvince
     */
    public void setIsOnlyProvince(boolean isOnlyProvince) {
        // Does not clear mIsOnlyCity. With both set, province taps commit at the province level.
        mIsOnlyProvince = isOnlyProvince;
    }

    /**
     * 区域改变回调
     */
    public void setRegionChangeListener(OnRegionChangeListener onRegionChangeListener) {
        // Called from onComplete only when both a departure and a destination region are set.
        mRegionChangeListener = onRegionChangeListener;
    }

    public OnConditionChangeListener getConditionChangeListener() {
        return mConditionChangeListener;
    }

    /**
     * Called from every onComplete, even when only one side has a region.
     */
    public void setConditionChangeListener(OnConditionChangeListener conditionChangeListener) {
        this.mConditionChangeListener = conditionChangeListener;
    }

    /**
     * 注册监听器
     */
    private void registerListener() {
        // 出发地城市按钮事件监听
        mFromCityBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // A tap while the departure grid is open commits the current mFromRegion instead
                // of reopening the grid; otherwise the grid opens.
                if (mIsShowFromCity) {
                    addFromCityCache(mFromRegion);
                } else {
                    // 显示出发地城市的网格列表
                    showFromCityView();
                }
            }
        });

        // 目的地城市按钮事件监听
        mToCityBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same toggle for the destination side, committing mToRegion when its grid is
                // already open.
                if (mIsShowToCity) {
                    addToCityCache(mToRegion);
                } else {
                    // 显示目的地城市的网格列表
                    showToCityView();
                }
            }
        });

    }

    /**
     * 显示目的地城市的网格列表
     */
    private void showToCityView() {
        // Clears the drill-down ids so the first tap starts at province level. The return view is
        // pointed at the destination listener because both sides share it.
        mPid = -1;
        mCid = -1;
        mReturnParent.setOnClickListener(mToCityReturnButtonClickListener);
        // 标识当前目的地城市的网格是显示着的
        mIsShowToCity = true;
        mIsShowFromCity = false;
        // 重设目的地城市列表数据
        resetToCityGridData();
        showToGridView();

        // Only the destination button is highlighted; the departure button and its hint go back to
        // the normal color.
        mFromCityBtn.setSelected(false);
        mFromCityBtn.setTextColor(mContext.getResources().getColor(R.color.color_555555));
        mFromCityBtn.setHintTextColor(mContext.getResources().getColor(R.color.color_555555));
        mToCityBtn.setSelected(true);
        mToCityBtn.setTextColor(mContext.getResources().getColor(R.color.text_focus));
        mToCityBtn.setHintTextColor(mContext.getResources().getColor(R.color.text_focus));

        // 设置地区选择title
        mCurrentProvince.setText(R.string.select_dest);
    }

    /**
     * 显示出发地城市的网格列表
     */
    private void showFromCityView() {
        // Clears the drill-down ids and points the shared return view at the departure listener
        // before opening the departure grid.
        mPid = -1;
        mCid = -1;
        mReturnParent.setOnClickListener(mFromCityReturnButtonClickListener);
        // 标识当前出发地城市的网格是显示着的
        mIsShowFromCity = true;
        mIsShowToCity = false;
        // 重设出发地城市列表数据
        resetFromCityGridData();
        showFromGridView();

        mFromCityBtn.setSelected(true);
        mFromCityBtn.setTextColor(mContext.getResources().getColor(R.color.text_focus));
        mFromCityBtn.setHintTextColor(mContext.getResources().getColor(R.color.text_focus));

        // 设置地区选择title
        mCurrentProvince.setText(R.string.select_depart);

        mToCityBtn.setSelected(false);
        mToCityBtn.setTextColor(mContext.getResources().getColor(R.color.color_555555));
        mToCityBtn.setHintTextColor(mContext.getResources().getColor(R.color.color_555555));
    }

    /**
     * 出发地城市列表项的数据初始化
     */
    private void initFromCityView() {
        // The first grid content is chosen by the contain-country flag. Top-level lists always
        // pass true as the second argument, while drill-down lists pass the barring flag or false.
        if (mFromContainCountry) {
            mFromGridViewAdapter.setRegions(mProvinces, true);
        } else {
            mFromGridViewAdapter.setRegions(mProvincesWithoutNation, true);
        }
        // The item listener is attached here once; later opening and closing only swap the
        // adapter's data and visibility.
        mFromConditionGridView.setAdapter(mFromGridViewAdapter);
        mFromConditionGridView.setOnItemClickListener(mFromCityListener);
    }

    /**
     * 目的地城市列表项的数据初始化
     */
    private void initToCityView() {
        if (mToContainCountry) {
            mToGridViewAdapter.setRegions(mProvinces, true);
        } else {
            mToGridViewAdapter.setRegions(mProvincesWithoutNation, true);
        }
        mToConditionGridView.setAdapter(mToGridViewAdapter);
        mToConditionGridView.setOnItemClickListener(mToCityListener);
    }

    /**
     * 重设出发地城市列表项的数据源
     */
    private void resetFromCityGridData() {
        // Replaces any city or county list left from an earlier drill-down with the top-level
        // list.
        if (mFromContainCountry) {
            mFromGridViewAdapter.setRegions(mProvinces, true);
        } else {
            mFromGridViewAdapter.setRegions(mProvincesWithoutNation, true);
        }
    }

    /**
     * 重设目的地城市列表项的数据源
     */
    private void resetToCityGridData() {
        if (mToContainCountry) {
            mToGridViewAdapter.setRegions(mProvinces, true);
        } else {
            mToGridViewAdapter.setRegions(mProvincesWithoutNation, true);
        }
    }

    /**
     * 显示出发地的网格列表
     */
    private void showFromGridView() {
        // The grid always reopens at province level, so the return control and sub-level title are
        // hidden first.
        hideCityListHead();
        mBottomContainer.setVisibility(VISIBLE);

        mConditionHeaderLayout.invalidate();
        mFromConditionGridView.setVisibility(View.VISIBLE);
        // Only one grid is visible at a time, inside the shared bottom container.
        mToConditionGridView.setVisibility(View.GONE);
    }

    /**
     * 显示目的地的网格列表
     */
    private void showToGridView() {
        hideCityListHead();
        mBottomContainer.setVisibility(VISIBLE);

        mConditionHeaderLayout.invalidate();
        mFromConditionGridView.setVisibility(View.GONE);
        mToConditionGridView.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏网格列表
     */
    private void hideGridView() {
        // Hides the bottom container that holds both grids and sets both buttons back to the
        // unselected look.
        mBottomContainer.setVisibility(GONE);
        mConditionHeaderLayout.invalidate();

        mFromCityBtn.setSelected(false);
        mFromCityBtn.setTextColor(mContext.getResources().getColor(R.color.color_555555));
        mFromCityBtn.setHintTextColor(mContext.getResources().getColor(R.color.color_555555));
        mToCityBtn.setSelected(false);
        mToCityBtn.setTextColor(mContext.getResources().getColor(R.color.color_555555));
        mToCityBtn.setHintTextColor(mContext.getResources().getColor(R.color.color_555555));

        // 标识网格列表已经隐藏了
        mIsShowFromCity = false;
        mIsShowToCity = false;

        // 初始化城市列表的相关标识
        mPid = -1;
        mCid = -1;
    }

    /**
     * 设置当前省
     */
    private void showProvinceName(String provinceName) {
        // The return control becomes visible whenever a sub-list is shown. The title is the
        // current_province text joined with the name.
        mReturnParent.setVisibility(VISIBLE);
        mCurrentProvince.setText(StringJoiner.join(mContext.getString(R.string.current_province), provinceName));
    }

    /**
     * 设置当前市名称
     */
    private void showCityName(String cityName) {
        mReturnParent.setVisibility(VISIBLE);
        // Same as showProvinceName but with the current_city text, used when a city's counties are
        // listed.
        mCurrentProvince.setText(StringJoiner.join(mContext.getString(R.string.current_city), cityName));
    }

    /**
     * 隐藏城市列表的头部
     */
    private void hideCityListHead() {
        mReturnParent.setVisibility(GONE);
        // The departure title is written for both grids. Callers showing the destination grid
        // overwrite it afterwards.
        mCurrentProvince.setText(mContext.getString(R.string.select_depart));
    }

    /**
     * 添加出发地城市缓存
     *
     * @param region
     */
    public void addFromCityCache(final Region region) {
        // Marks the region in the departure adapter, then onComplete closes the grid and reports
        // the new parameters.
        mFromGridViewAdapter.markSelected(region);
        onComplete();
    }

    /**
     * 添加到达地城市缓存
     *
     * @param region
     */
    public void addToCityCache(final Region region) {
        // Marks the region in the destination adapter, then onComplete closes the grid and reports
        // the new parameters.
        mToGridViewAdapter.markSelected(region);
        onComplete();
    }

    /**
     * Public and can be called on its own. It resets the drill-down ids and hides the grids, then
     * copies each side that has a region into mParam. A side without a region keeps whatever ids
     * mParam held before.
     */
    public void onComplete() {
        // reset
        mPid = -1;
        mCid = -1;
        hideGridView();

        if (mFromRegion != null) {
            mFromCityBtn.setText(mFromRegion.getName());
            // Each field gets the region's id only if RegionManager places it at that level, and
            // -1 otherwise. For example, a committed city sets fcid to its id and fpid and fcntid
            // to -1.
            mParam.setFpid(getSelectedProvinceReginId(mFromRegion));
            mParam.setFcid(getSelectedCityReginId(mFromRegion));
            mParam.setFcntid(getSelectedDistrictCountyReginId(mFromRegion));
        }

        if (mToRegion != null) {
            mToCityBtn.setText(mToRegion.getName());
            mParam.setPid(getSelectedProvinceReginId(mToRegion));
            mParam.setCid(getSelectedCityReginId(mToRegion));
            mParam.setTcntid(getSelectedDistrictCountyReginId(mToRegion));
        }

        if (mConditionChangeListener != null) {
            mConditionChangeListener.conditionChange(mParam);
        }
        // The region listener needs both ends, so it stays silent until departure and destination
        // are both chosen.
        if (mFromRegion != null && mToRegion != null) {
            if (mRegionChangeListener != null) {
                mRegionChangeListener.regionChange(mFromRegion, mToRegion);
            }
        }
    }

    /**
     * 如果当前地区是省份，获取其省份id。
     *
     * @param region 地区
     * @return 如果不是省份，返回-1
     */
    private long getSelectedProvinceReginId(Region region) {
        long id = region.getId();
        if (RegionManager.isProvince(id)) {
            return id;
        }
        return -1;
    }

    /**
     * 如果当前地区是城市，获取其城市id。
     *
     * @param region 地区
     * @return 如果不是城市，返回-1
     */
    private long getSelectedCityReginId(Region region) {
        long id = region.getId();
        if (RegionManager.isCity(id)) {
            return id;
        }
        return -1;
    }

    /**
     * 如果当前地区是区县，获取其区县id。
     *
     * @param region 地区
     * @return 如果不是区县，返回-1
     */
    private long getSelectedDistrictCountyReginId(Region region) {
        long id = region.getId();
        if (RegionManager.isCounty(id)) {
            return id;
        }
        return -1;
    }

    /**
     * 模拟用户直接点出发地选择,再进一步处理(由onComplete返回)
     */
    public void showFromCity() {
        // Goes through the button's click handler, so if the departure grid is already open, this
        // commits mFromRegion instead of opening the grid.
        mFromCityBtn.performClick();
    }

    public interface OnConditionChangeListener {
        public void conditionChange(MsgSearchParam param);
    }

    public interface OnRegionChangeListener {
        public void regionChange(Region from, Region to);
    }
}

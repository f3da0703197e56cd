/*
 * Provides a popup grid selector that lets the user drill down from provinces to cities to
 * counties, with all region data read from RegionManager. A click on the widget opens the popup at
 * the province level. Each item click in itemClickListener2 then does one of three things: it
 * drills one level down by replacing the popup items, steps back through goBack, or records the
 * choice through applySelection and closes. currentRegionIds holds the ids picked in the current
 * session, and lastRegionIds holds the previously accepted choice. onDismiss uses flags to decide
 * whether to keep or roll back the new pick, refreshes the title and reports the ids to the
 * dismiss listener, while stage tracks the shown list and maxLevel caps the depth.
 */
package com.solnorix.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.solnorix.commons.R;
import com.solnorix.region.RegionManager;
import com.solnorix.region.model.Region;
import com.solnorix.utils.AppContext;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import adapter.ViewHolder;
import listener.ItemClickListener;

/**
 * 城市选择widget,支持省,市,县/县级市/地区的多级选择.
 * 可以直接点击弹出选择框,也可以代码方式触发popup.
 * UrbanSelectorWidget所有数据均从RegionManager中获取,使用时需保证RegionManager已被初始化
 * 并且有数据. UrbanselectorWidget是有状态的,所以该控件只能用来展示一个地理位置的信息.
 */

public class UrbanSelectorWidget extends PopupSelectorWidget<Region> {

    public static final int FLAG_SINGLE_SELECT = 0x01;

    // 城市列表顶部显示所属省份的全境选项
    public static final int FLAG_ALL_CITY = 0x02;

    // 县级列表顶部显示所属城市自身
    public static final int FLAG_INCLUDE_SELF = 0x04;

    // 省级列表顶部添加全部选项
    public static final int FLAG_TOP_ALL = 0x08;

    // 弹窗显示时,清除当前已选择的地区ID
    public static final int FLAG_RESET_ON_HIDE = 0x10;

    // 点击弹出时,将控件设为选中状态
    public static final int FLAG_SELECT_ON_OPEN = 0x20;

    // 弹窗消失时,未选到城市则恢复上次的选择
    public static final int FLAG_CLEAR_CITY_ON_DISMISS = 0x40;

    // 弹窗消失时,未选到县级行政区划则恢复上次的选择
    public static final int FLAG_CLEAR_COUNTY_ON_DISMISS = 0x80;

    // 标题显示完整名称
    public static final int FLAG_FULL_TITLE = 0x100;

    // 弹出时保持当前所在层级
    public static final int FLAG_KEEP_STAGE = 0x200;

    /**
     * Default value of flags: city lists start with a province-wide entry, and county lists start
     * with the city itself.
     */
    public static final int FLAG_ALL_LEVELS = FLAG_ALL_CITY | FLAG_INCLUDE_SELF;

    /**
     * Popup depths compared against stage and maxLevel through value(), so PROVINCE is 1, CITY is
     * 2 and COUNTY is 3.
     */
    public enum Level {
        // 省 ＝＝＝＞ 对应 Level value
        PROVINCE(1),

        // 市
        CITY(2),

        // 地区
        COUNTY(3);

        Level(int value) {
            this.code = value;
        }

        public int value() {
            return code;
        }

        public int code;
    }

    /**
     * The click handler recognises the back entry by this exact name together with id -1.
     */
    public static final String BACK_LABEL = "返回上级";
    /**
     * Appended to a province copy to form the province-wide entry in city lists, and stripped
     * again by applySelection before the title is set.
     */
    public static final String ALL_SUFFIX = "全境";
    /**
     * Single shared all entry with id -1, built once when the class loads, so AppContext must
     * already hold a context by then; setFlag inserts or removes this same instance at the top of
     * regionList.
     */
    public static final Region ALL_REGION = new Region(
        -1L, AppContext.getContext().getString(R.string.all));

    /**
     * Province list shown at the top level; it is built in initPopup, refilled on attach after a
     * detach emptied it, and reused whenever the popup returns to the province level.
     */
    public List<Region> regionList;

    /**
     * 当前弹窗所在的层级
     */
    public int stage = 1;
    /**
     * Last accepted selection, which onDismiss restores when the current pick does not reach the
     * level its flag requires.
     */
    public final RegionIds lastRegionIds = new RegionIds();
    /**
     * Ids chosen so far in this popup session; -1 marks an unset level.
     */
    public final RegionIds currentRegionIds = new RegionIds();

    /**
     * Deepest level the user may drill to; with the default of 1, a province click closes the
     * popup.
     */
    public int maxLevel = 1;
    public int flags = FLAG_ALL_LEVELS;


    /**
     * Returns the given list, or a new one for null, with the back entry appended so that it
     * starts its own grid row. Example: with 4 columns and 6 regions, 6 % 4 = 2, so two blank
     * entries are added before the back entry, giving 9 items; with 8 regions nothing is padded.
     * Blank entries have id -1 and an empty name, which the click handler ignores. The list is
     * changed in place, so callers pass a mutable copy.
     */
    private List<Region> padWithBackItem(List<Region> list, boolean isBack) {
        if (null == list) {
            list = new LinkedList<>();
        }

        if (isBack) {
            int size = list.size();
            int reminder = size % getNumColumns();
            if (0 != reminder) {
                for (int ii = 0; ii < getNumColumns() - reminder; ++ii) {
                    list.add(new Region(-1L, ""));
                }
            }
            list.add(new Region(-1L, BACK_LABEL));
        }

        return list;
    }

    /**
     * Sets the title from the deepest id above zero, checking county, then city, then province,
     * and uses full names under FLAG_FULL_TITLE; if no id is positive, the text passed on is null.
     */
    private void setTitleTextByRegionId(final RegionIds regionIds) {
        if (null == regionIds) {
            return;
        }
        String text = null;

        if ((flags & FLAG_FULL_TITLE) == FLAG_FULL_TITLE) {
            if (regionIds.countyId > 0L) {
                text = RegionManager.getFullName(regionIds.countyId);
            } else if (regionIds.cityId > 0L) {
                text = RegionManager.getFullName(regionIds.cityId);
            } else if (regionIds.provinceId > 0L) {
                text = RegionManager.getFullName(regionIds.provinceId);
            }
        } else {
            if (regionIds.countyId > 0L) {
                text = RegionManager.getName(regionIds.countyId);
            } else if (regionIds.cityId > 0L) {
                text = RegionManager.getName(regionIds.cityId);
            } else if (regionIds.provinceId > 0L) {
                text = RegionManager.getName(regionIds.provinceId);
            }
        }

        setTitleText(text);
    }

    /**
     * Steps the popup one level up. From the city level it shows the province list and forgets the
     * city and county. From the county level it rebuilds the current province's city list, adding
     * the province-wide entry under FLAG_ALL_CITY and the back entry, and forgets only the county.
     * At the province level it does nothing.
     */
    private void goBack() {
        if (this.stage == Level.CITY.value()) { // 返回顶层
            getPopupWindow().updateItems(regionList);
            this.stage = Level.PROVINCE.value();
            this.currentRegionIds.cityId = -1L;
            this.currentRegionIds.countyId = -1L;

        } else if (this.stage == Level.COUNTY.value()) {
            boolean allCity = (flags & FLAG_ALL_CITY) == FLAG_ALL_CITY;
            List<Region> list = new LinkedList<Region>(RegionManager
                .getCities(this.currentRegionIds.provinceId));
            if (allCity) { // 包含全境选项
                // A copy is renamed so that the Region instance returned by RegionManager keeps
                // its own name.
                Region region = copyRegion(RegionManager.getRegion(this.currentRegionIds.provinceId));
                region.setName(region.getName() + ALL_SUFFIX);
                list.add(0, region);
            }
            getPopupWindow().updateItems(padWithBackItem(list, true));
            this.stage = Level.CITY.value();
            this.currentRegionIds.countyId = -1L;
        }
    }

    /**
     * Copies id, name, coordinates, level and parent into a new Region; null in gives null out.
     */
    private Region copyRegion(Region src) {
        if (null == src) {
            return null;
        }
        Region np = new Region(src.getId(), src.getName(), src.getLat(), src.getLng());
        np.setLevel(src.getLevel());
        np.setParent(src.getParent());
        return np;
    }

    /**
     * Classifies each clicked item by id and checks in this order: the back entry, any other
     * negative id, ids below 1101 as provinces, ids below 110101 as cities, and everything else as
     * counties. The order matters because the back entry also has id -1 and would otherwise be
     * read as the all option.
     */
    public ItemClickListener itemClickListener2 = new ItemClickListener() {
        @Override
        public void onItemClick(ViewHolder holder,
                                View view, Object data, int position) {
            Region region = (Region) data;
            long id = region.getId();
            String name = region.getName();


            boolean allCity = (flags & FLAG_ALL_CITY) == FLAG_ALL_CITY;
            boolean include = (flags & FLAG_INCLUDE_SELF) == FLAG_INCLUDE_SELF;

            // 点击返回上级选项
            if (id == -1L
                && BACK_LABEL.equals(name)) {
                goBack();
                return;
            }

            // 点击ALL_REGION选项
            if (id < 0) {
                // Blank padding entries have an empty name and are ignored here; the all entry
                // clears every level and closes the popup.
                if (TextUtils.isEmpty(name)) {
                    return;
                }
                stage = Level.PROVINCE.value();
                applySelection(name, -1L, -1L, -1L, true);
                return;
            }

            // 点击省级选项
            if (id < 1101) {
                // 是否点击了全境选项, 且当前不是顶级列表
                if (position == 0 && stage != Level.PROVINCE.value()) {
                    // A province id at position 0 outside the province list can only be the
                    // province-wide entry at the top of a city list, so it selects the whole
                    // province and closes.
                    applySelection(name, id, -1L, -1L, true);
                } else {
                    stage = Level.PROVINCE.value();
                    // Records the province without closing, then either closes when maxLevel is 1
                    // or less, or replaces the items with that province's cities.
                    applySelection(name, id, -1L, -1L, false);
                    if (maxLevel <= Level.PROVINCE.value()) {
                        dismissPopup();
                    } else {
                        stage = Level.CITY.value();
                        List<Region> list = new LinkedList<Region>(RegionManager.getCities(id));
                        if (allCity) { // 包含全境选项
                            Region region2 = copyRegion(RegionManager.getRegion(id));
                            region2.setName(region2.getName() + ALL_SUFFIX);
                            list.add(0, region2);
                        }
                        getPopupWindow().updateItems(padWithBackItem(list, true));
                    }
                }
                return;
            }

            // 点击市级选项
            if (id < 110101) {
                // 是否点击了城市自身选项, 且当前是县级城市列表
                if (position == 0 && stage == Level.COUNTY.value()) {
                    // At the county level, a city id at position 0 is the city itself, added under
                    // FLAG_INCLUDE_SELF; choosing it selects the city and closes.
                    applySelection(name, currentRegionIds.provinceId, id, -1L, true);
                } else {
                    stage = Level.CITY.value();
                    // Relies on the province id stored by the earlier province click.
                    applySelection(name, currentRegionIds.provinceId, id, -1L, false);
                    // Counties are shown only when maxLevel equals 3; if RegionManager returns no
                    // county list, or maxLevel is lower, the city choice is final.
                    if (maxLevel == Level.COUNTY.value()) {
                        stage = Level.COUNTY.value();
                        List<Region> list = RegionManager.getCounties(id);
                        if (null != list) {
                            List<Region> list2 = new LinkedList<Region>(list);
                            if (include) {
                                list2.add(0, RegionManager.getRegion(id));
                            }
                            getPopupWindow().updateItems(padWithBackItem(list2, true));
                        } else {
                            dismissPopup();
                        }
                    } else {
                        dismissPopup();
                    }
                }
            } else {
                //点击县级选项
                stage = Level.COUNTY.value();
                // A county click always completes the selection and closes, reusing the stored
                // province and city ids.
                applySelection(name, currentRegionIds.provinceId, currentRegionIds.cityId, id, true);
            }
        }
    };

    /**
     * Mutable triple of province, city and county ids, with -1 meaning not chosen.
     */
    public static final class RegionIds {
        public long provinceId;
        public long cityId;
        public long countyId;

        public RegionIds() {
            this(-1L, -1L, -1L);
        }

        public RegionIds(long provinceId,
                         long cityId,
                         long countyId) {
            this.provinceId = provinceId;
            this.cityId = cityId;
            this.countyId = countyId;
        }

        private void clear() {
            this.provinceId = -1L;
            this.cityId = -1L;
            this.countyId = -1L;
        }

        private void copyFrom(RegionIds src) {
            if (null == src) {
                return;
            }
            provinceId = src.provinceId;
            cityId = src.cityId;
            countyId = src.countyId;
        }

        /**
         * Concatenates the short names of every level that is not -1, in province, city, county
         * order, with no separator.
         */
        public String getFullName() {
            StringBuilder s = new StringBuilder();
            if (provinceId != -1L) {
                s.append(RegionManager.getName(provinceId));
            }

            if (cityId != -1L) {
                s.append(RegionManager.getName(cityId));
            }

            if (countyId != -1L) {
                s.append(RegionManager.getName(countyId));
            }
            return s.toString();
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }

            if (o instanceof RegionIds) {
                RegionIds ids = (RegionIds) o;
                if (this.provinceId == ids.provinceId
                    && this.cityId == ids.cityId
                    && this.countyId == ids.countyId) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public int hashCode() {
            // Sums the three ids, so equal triples always hash alike; for example, the empty
            // triple (-1, -1, -1) hashes to -3.
            return (int) (this.provinceId + this.cityId + this.countyId);
        }
    }

    // 初始化省级列表及点击监听
    private void initPopup() {
        // The province list is copied into a new ArrayList, so setFlag inserts and removes the all
        // entry on this copy rather than on the list RegionManager returned.
        regionList = new ArrayList<Region>(RegionManager.getProvinces());

        setOnPopupItemClickListener(itemClickListener2);
        setItems(regionList);

        // A click toggles the popup: closing clears the selected state, and opening marks the
        // widget selected only under FLAG_SELECT_ON_OPEN.
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean isSelected = (flags & FLAG_SELECT_ON_OPEN) == FLAG_SELECT_ON_OPEN;
                if (isPopupShowing()) {
                    dismissPopup();
                    setSelected(false);
                } else {
                    show();
                    if (isSelected) {
                        setSelected(true);
                    }
                }
            }
        });
    }

    // 设置选择后的地点名称
    private void applySelection(String name, long provinceId, long cityId, long countyId,
                                boolean isAllUp) {
        // Stores the ids first, then strips the province-wide suffix from the name. Under
        // FLAG_FULL_TITLE it swaps in the full name of the county, or else of the city; a
        // province-only pick keeps its short name. isAllUp decides whether the popup closes.
        this.currentRegionIds.provinceId = provinceId;
        this.currentRegionIds.countyId = countyId;
        this.currentRegionIds.cityId = cityId;

        if (null != name && name.contains(ALL_SUFFIX)) {
            name = name.replace(ALL_SUFFIX, "");
        }

        if ((flags & FLAG_FULL_TITLE) == FLAG_FULL_TITLE) {
            if (countyId > 0L) {
                name = RegionManager.getFullName(countyId);
            } else if (cityId > 0L) {
                name = RegionManager.getFullName(cityId);
            }
        }

        setTitleText(name);

        if (isAllUp) {
            dismissPopup();
        }
    }

    public UrbanSelectorWidget(Context context) {
        this(context, null, 0);
    }

    public UrbanSelectorWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UrbanSelectorWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Every constructor ends here, so the province list and click handling are set up exactly
        // once.
        initPopup();
    }

    @Override
    public void bindItemView(View convertView, ItemHolder holder, Region region) {
        String name = region.getName();
        holder.textView.setText(name);
    }

    /**
     * 选择ID清空，但该次状态栏还是会显示选择那项
     */
    public void clearSelections() {

        // 覆盖已选项
        currentRegionIds.clear();
        // Clearing both sets leaves a later dismiss with no earlier choice to restore; the title
        // text is left unchanged.
        lastRegionIds.clear();

    }

    /**
     * Set current status of widget
     */
    public void setCurrentRegion(Region region, boolean isUp) {
        // Derives each level from the given id through RegionManager, and ids up to 10000 get no
        // county id. With isUp the title shows the province name, otherwise the region's own name;
        // the popup is never closed here.
        long id = region.getId();
        String name = region.getName();

        long provinceId = RegionManager.getProvinceId(id);
        long cityId = RegionManager.getCityId(id);
        long countyId = id <= 10000 ? -1L : id;
        if (isUp) {
            applySelection(RegionManager.getName(provinceId), provinceId, cityId, countyId, false);
        } else {
            applySelection(name, provinceId, cityId, countyId, false);
        }
        lastRegionIds.copyFrom(currentRegionIds);

    }

    public RegionIds getCurrentRegionId() {
        // Returns the live object rather than a copy, so later selections change what the caller
        // holds.
        return this.currentRegionIds;
    }

    /**
     * 获取当前弹窗允许选择的层级
     */
    public int getLevel() {
        return this.maxLevel;
    }

    public CharSequence getTitleText() {
        return anchorView.getText();
    }

    @Override
    public void show() {
        // Both show variants run the same preparation. They optionally forget the current ids, and
        // unless FLAG_KEEP_STAGE is set, they reset to the province list so the popup opens at the
        // top level.
        if ((flags & FLAG_RESET_ON_HIDE) == FLAG_RESET_ON_HIDE) {
            this.currentRegionIds.clear();
        }

        if ((flags & FLAG_KEEP_STAGE) != FLAG_KEEP_STAGE) {
            stage = Level.PROVINCE.value();
            getPopupWindow().updateItems(regionList);
        }

        super.show();
    }

    @Override
    public void showAsDropDown(View anchor) {
        if ((flags & FLAG_RESET_ON_HIDE) == FLAG_RESET_ON_HIDE) {
            this.currentRegionIds.clear();
        }

        if ((flags & FLAG_KEEP_STAGE) != FLAG_KEEP_STAGE) {
            stage = Level.PROVINCE.value();
            getPopupWindow().updateItems(regionList);
        }

        super.showAsDropDown(anchor);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (null != regionList && regionList.isEmpty()) {
            regionList.addAll(RegionManager.getProvinces());
            setFlag(flags);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // The province list is emptied and both id sets are cleared when the view leaves the
        // window.
        if (null != regionList) {
            regionList.clear();
        }
        clearSelections();
        super.onDetachedFromWindow();
    }

    @Override
    public void onDismiss() {
        // The county flag takes precedence over the city flag. Under either, a pick that reached
        // the required level becomes the new restore point; otherwise the previous choice is
        // copied back and the title is redrawn from it. Example: with
        // FLAG_CLEAR_COUNTY_ON_DISMISS, closing after choosing only a city restores the last
        // county-level choice. Without these flags the current pick is always kept.
        setSelected(false);

        if ((flags & FLAG_CLEAR_COUNTY_ON_DISMISS) == FLAG_CLEAR_COUNTY_ON_DISMISS) {
            if (currentRegionIds.countyId > 0L) {
                lastRegionIds.copyFrom(currentRegionIds);
            } else {
                currentRegionIds.copyFrom(lastRegionIds);
            }
            setTitleTextByRegionId(currentRegionIds);

        } else if ((flags & FLAG_CLEAR_CITY_ON_DISMISS) == FLAG_CLEAR_CITY_ON_DISMISS) {
            if (currentRegionIds.cityId > 0L) {
                lastRegionIds.copyFrom(currentRegionIds);
            } else {
                currentRegionIds.copyFrom(lastRegionIds);
            }
            setTitleTextByRegionId(currentRegionIds);

        } else {
            lastRegionIds.copyFrom(currentRegionIds); // 记录本次选择
        }

        // The listener receives the ids after any roll-back.
        notifyListener();

    }

    public void setFlag(int flag) {
        // Replaces all flags rather than adding to them, and keeps the all entry at the head of
        // the province list in step with FLAG_TOP_ALL; regionList must already exist, which
        // initPopup ensures.
        this.flags = flag;
        // 全部选项
        if ((flags & FLAG_TOP_ALL) == FLAG_TOP_ALL) {
            if (!regionList.contains(ALL_REGION)) {
                regionList.add(0, ALL_REGION);
            }
        } else {
            regionList.remove(ALL_REGION);
        }
    }

    // 设置弹窗可选择到第几层
    public void setSelectedLevel(int level) {
        // Values of 1 or less stop at provinces, 3 reaches counties, and any other value stops at
        // cities.
        this.maxLevel = level;
    }

    public void setTitleText(CharSequence text) {
        anchorView.setText(text);
    }

    private void notifyListener() {
        // The field is read once into a local, so the null check and the call use the same
        // reference.
        OnPopupDismissListener dismissListener = this.dismissListener;
        if (null != dismissListener) {
            dismissListener
                .onDismissed(this, currentRegionIds.provinceId, currentRegionIds.cityId,
                    currentRegionIds.countyId);
        }
    }

}

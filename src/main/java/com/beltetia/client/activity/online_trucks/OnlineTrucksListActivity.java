/*
 * Shows a paged list of online trucks, using coordinates from a cached location, plus filter and
 * plate-search screens that hand back new criteria. setupView builds the adapter and a WLLocation,
 * then loads the first page. A pull-down refresh goes back to page 1 and a pull-up loads the next
 * page, both through buildQueryParams and loadTrucks. The methods share pageNumber, isRefreshing,
 * the four status filters and location. A successful response feeds showTrucks and advances
 * pageNumber, and a result from either child screen overwrites the filters and location and
 * reloads from page 1.
 */
package com.beltetia.client.activity.online_trucks;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solnorix.httptask.task.MapTaskRequest;
import com.solnorix.model.AddressComponent;
import com.solnorix.swipemenulistview.FooterRefreshListener;
import com.solnorix.swipemenulistview.HeaderRefreshListener;
import com.solnorix.swipemenulistview.SwipeMenuListView;
import com.beltetia.client.activity.AdminBaseActivity;
import com.beltetia.client.bean.online_trucks.GetOnlineTruckResponse;
import com.beltetia.client.bean.online_trucks.OnlineTruck;
import com.beltetia.client.view.AutoWrapLinearLayout;
import com.beltetia.wllocation.WLLocation;
import com.lorvonix.app_crm.R;

import ui.adapter.BaseListAdapter;
import collection.CollectionUtils;
import distanceformat.DistanceFormatter;
import location.LocationCache;
import task.GetOnlineTrucksTask;
import com.solnorix.utils.date.DateTimeUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 在线车辆
 */
public class OnlineTrucksListActivity extends AdminBaseActivity {

    /**
     * Sent as "ps". When a page comes back with fewer rows than this, showTrucks turns off footer
     * loading.
     */
    private static final int PAGE_SIZE = 15;
    /**
     * The filter screen and the plate search screen both use this code, so onActivityResult treats
     * a result from either one the same way.
     */
    private static final int REQUEST_CODE = 0x00000100;
    /**
     * These four keys name the query parameters, the result extras read in onActivityResult and
     * the tag keys matched in getView.
     */
    private static final String KEY_ETC_STATUS = "etcStatus";
    private static final String KEY_TRANSFER_STATUS = "transferStatus";
    private static final String KEY_CREDIT_STATUS = "creditStatus";
    private static final String KEY_COMBO_STATUS = "comboStatus";
    /**
     * The 1-based page to request next. It goes up after each successful response and is reset to
     * 1 by a header refresh or a new filter result.
     */
    private int pageNumber = 1;
    /**
     * Built from the location cache in setupView and replaced by the one a child screen returns.
     * Its address decides whether buildBaseParams adds coordinates.
     */
    private WLLocation location;
    protected ArrayList<OnlineTruck> trucks = new ArrayList<>();
    /**
     * When true, the next result replaces the list rows instead of being appended. loadTrucks sets
     * it on every call.
     */
    protected boolean isRefreshing;
    private OnlineTruckAdapter mAdapter;
    @Bind(R.id.btn_select_condition)
    Button mBtnSelectCondition;
    @Bind(R.id.swipemenu_listview)
    SwipeMenuListView mSwipemenuListview;
    @Bind(R.id.rl_search_car_number)
    View mSearchPlateNumber;
    /**
     * A value of -1 means unset. buildQueryParams sends a pair only when both of its values pass
     * its thresholds.
     */
    private int etcStatus = -1;
    private int transferStatus = -1;
    private int creditStatus = -1;
    private int comboStatus = -1;


    @Override
    protected void setupView() {
        // Binding comes first so the @Bind fields hold views before the adapter is attached below.
        ButterKnife.bind(this);
        super.setupView();
        mAdapter = new OnlineTruckAdapter(this, trucks);
        mSwipemenuListview.setAdapter(mAdapter);
        location = new WLLocation();
        // The address set here is what buildBaseParams checks before it adds lng and lat. Without
        // it, loadTrucks makes no request.
        AddressComponent address = LocationCache.getCachedLocation();
        if (null != address) {
            String addrStr = address.getFormattedAddress();
            location.setAddress(addrStr);
            location.setLongitude(address.getLongitude());
            location.setLatitude(address.getLatitude());
        }
        // The first load passes refresh=false with every filter at -1, so only paging and
        // coordinates are sent and rows are appended to the empty list.
        loadTrucks(false, buildQueryParams(comboStatus, creditStatus, etcStatus, transferStatus));
    }

    @Override
    protected void registerListeners() {
        super.registerListeners();
        mBtnSelectCondition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openFilter();
            }
        });
        mSwipemenuListview.setOnHeaderRefreshListener(new HeaderRefreshListener() {
            @Override
            public void onHeaderRefresh() {
                // Resetting to page 1 and marking the load as a refresh makes showTrucks clear the
                // old rows. The footer is turned back on because an earlier short page may have
                // turned it off.
                pageNumber = 1;
                isRefreshing = true;
                loadTrucks(isRefreshing, buildQueryParams(comboStatus, creditStatus, etcStatus, transferStatus));
                mSwipemenuListview.setRefreshFooterEnable(true);
            }
        });
        mSwipemenuListview.setOnFooterRefreshListener(new FooterRefreshListener() {
            @Override
            public void onFooterRefresh() {
                // Uses the current pageNumber, which was already advanced after the last
                // successful load, so this requests the following page.
                isRefreshing = false;
                loadTrucks(isRefreshing, buildQueryParams(comboStatus, creditStatus, etcStatus, transferStatus));
            }
        });
        mSwipemenuListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row id, narrowed to int, is used as the adapter index in openTruckDetail.
                openTruckDetail((int) id);
            }
        });

        mSearchPlateNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search screen gets the current location, and its result comes back through
                // onActivityResult with the shared request code.
                Intent intent = new Intent(OnlineTrucksListActivity.this, OnlineTrucksSearchByPlateNumberActivity.class);
                intent.putExtra("location", location);
                startActivityForResult(intent, REQUEST_CODE);
            }
        });
    }

    /**
     * 打开筛选条件 activtiy
     */
    private void openFilter() {
        // The current filters and location are passed so the filter screen can start from them.
        // The new values come back in onActivityResult.
        Intent intent = new Intent(this, OnlineTruckSearchFilterActivity.class);
        intent.putExtra("etcStatus", etcStatus);
        intent.putExtra("transferStatus", transferStatus);
        intent.putExtra("location", location);
        intent.putExtra("creditStatus", creditStatus);
        intent.putExtra("comboStatus", comboStatus);
        startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * 跳转到车辆明细
     */
    private void openTruckDetail(int id) {
        OnlineTruck truck = (OnlineTruck) mAdapter.getItem(id);
        Intent intent = new Intent(this, OnlineTruckDetailActivity.class);
        // The truck is passed as an extra, so OnlineTruck must be Serializable or Parcelable for
        // this putExtra call to compile.
        intent.putExtra("onlinetruck", truck);
        startActivity(intent);
    }

    /**
     * 构造基本参数
     */
    protected HashMap<String, Object> buildBaseParams() {
        // Example: on page 2 with an address set, this gives {ps=15, pn=2, lng, lat}. With no
        // address it gives {ps=15, pn=2}, which loadTrucks refuses.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("ps", PAGE_SIZE);
        params.put("pn", pageNumber);
        String address = location.getAddress();
        if (!TextUtils.isEmpty(address)) {
            params.put("lng", location.getLongitude());
            params.put("lat", location.getLatitude());
        }

        return params;
    }

    /**
     * 构造打完请求参数
     */
    protected HashMap<String, Object> buildQueryParams(int comboStatus, int creditStatus, int etc, int transfer) {
        // Parameters come in the order combo, credit, etc, transfer. Example: credit=1 and combo=0
        // send only those two, whatever the ETC pair holds. Credit=0, combo=2, etc=2 and
        // transfer=1 send only the ETC pair, because credit must be above 0. All values at -1 add
        // nothing.
        HashMap<String, Object> params = buildBaseParams();
        //综合状态优先级 高于 etc transfer
        //creditStatus>0 且 comboStatus>=0 时同时用
        //etc transfer 都>=0 时同时用
        //综合>etc transfer
        if (creditStatus > 0 && comboStatus >= 0) {
            params.put(KEY_CREDIT_STATUS, creditStatus);
            params.put(KEY_COMBO_STATUS, comboStatus);

        } else if (etc >= 0 && transfer >= 0) {
            params.put(KEY_ETC_STATUS, etc);
            params.put(KEY_TRANSFER_STATUS, transfer);
        }

        return params;
    }

    protected void loadTrucks(final boolean refresh, Map<String, Object> params) {
        isRefreshing = refresh;
        // "lng" is only present when the location has a non-empty address (see buildBaseParams).
        // Without it no request is made; a toast is shown and the loading indicator is stopped.
        // isRefreshing is still updated before returning.
        if (!params.containsKey("lng")) {
            Toast.makeText(this, R.string.get_locatio_info_error_hint, Toast.LENGTH_SHORT).show();
            if (refresh) {
                mSwipemenuListview.finishHeaderRefresh();
            } else {
                mSwipemenuListview.hideFooter();
                mSwipemenuListview.resetFooterPadding();
            }
            return;
        }

        // The request runs through the task. Its callbacks read the captured refresh argument, not
        // the field, so the indicator they stop matches the gesture that started the load.
        new GetOnlineTrucksTask(this) {

            protected void handleResponse(GetOnlineTruckResponse response) {
                super.onSucceed(response);
                //停止进度条
                if (refresh) {
                    mSwipemenuListview.finishHeaderRefresh();
                } else {
                    mSwipemenuListview.hideFooter();
                    mSwipemenuListview.resetFooterPadding();
                }

                // A null element list leaves the rows unchanged, but pageNumber still advances
                // below.
                List<OnlineTruck> onlineTruckList = response.getElements();
                if (null != onlineTruckList) {
                    showTrucks(onlineTruckList);
                }

                //前往第一页 跳转第一条
                if (pageNumber == 1) {
                    mSwipemenuListview.setSelection(0);
                }
                //页码加一
                pageNumber++;
            }

            @Override
            protected void onSucceed(Object result) {
                // The untyped result is cast and sent to handleResponse, where all the list
                // handling happens.
                handleResponse((GetOnlineTruckResponse) result);
            }

            @Override
            protected void onError() {
                // On error only the indicator stops. pageNumber and the rows stay as they were, so
                // repeating the gesture requests the same page again.
                super.onError();
                //停止进度条
                if (refresh) {
                    mSwipemenuListview.finishHeaderRefresh();
                } else {
                    mSwipemenuListview.hideFooter();
                    mSwipemenuListview.resetFooterPadding();
                }
            }

        }.execute(new MapTaskRequest(params));
    }

    protected void showTrucks(List<OnlineTruck> list) {
        // During a refresh the old rows are dropped before the new page is added. Otherwise the
        // page is appended to what is already shown.
        if (isRefreshing) {
            mAdapter.clearItems();
        }

        mAdapter.addItems(list);
        // Example: a refresh that returns 0 rows clears the list, leaving the count at 0, so the
        // "not available" empty view is set unless an empty view is already showing.
        if (mAdapter.getCount() == 0) {
            if (null == mSwipemenuListview.getEmptyView() || !mSwipemenuListview.getEmptyView().isShown()) {
                mSwipemenuListview.setEmpty(getString(R.string.not_available));
            }
        } else {
            mAdapter.notifyDataSetChanged();
        }
        //当list的size小小于分页 禁用加载更多功能
        if (list.size() < PAGE_SIZE) {
            mSwipemenuListview.setRefreshFooterEnable(false);
        }

    }

    @Override
    public String getAlias() {
        // The alias puts the pinyin of the page title into the suffix format string.
        String suffix = com.solnorix.utils.thirdparty.HanziToPingyin
                .getPinYin(getString(R.string.online_trucks));
        return getString(R.string.format_suffix_page, suffix);
    }

    @Override
    public String getModuleName() {
        return getString(R.string.pv_entrance_statistics);
    }

    @Override
    protected int getContentViewLayout() {
        return R.layout.online_trucks_list;
    }

    @Override
    protected int getTitleResourceId() {
        return R.string.online_trucks;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for the shared request code is handled. Extras that are missing fall
        // back to -1, which means unset.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE) {
            etcStatus = data.getIntExtra(KEY_ETC_STATUS, -1);
            transferStatus = data.getIntExtra(KEY_TRANSFER_STATUS, -1);
            creditStatus = data.getIntExtra(KEY_CREDIT_STATUS, -1);
            comboStatus = data.getIntExtra(KEY_COMBO_STATUS, -1);
            // The returned location replaces the current one, so later requests use its
            // coordinates and address.
            location = (WLLocation) data.getSerializableExtra("location");
            pageNumber = 1;
            isRefreshing = true;
            mSwipemenuListview.setRefreshFooterEnable(true);
            // The button is highlighted when either the ETC/transfer pair is fully set or the
            // credit/combo pair would be sent in the query.
            boolean isFiliter = false;
            if (etcStatus >= 0 && transferStatus >= 0) {
                isFiliter = true;
            } else if (creditStatus > 0 && comboStatus >= 0) {
                isFiliter = true;

            }
            if (isFiliter) {
                mBtnSelectCondition.setTextColor(getResources().getColor(R.color.color_ac_4));

            } else {
                mBtnSelectCondition.setTextColor(getResources().getColor(R.color.text_normal));
            }
            // Reloads from page 1 as a refresh, so the filtered results replace the current rows.
            loadTrucks(isRefreshing, buildQueryParams(comboStatus, creditStatus, etcStatus, transferStatus));
        }
    }

    /**
     * 在线车辆列表的Adapter
     */
    class OnlineTruckAdapter extends BaseListAdapter<OnlineTruck> {
        /**
         * The item layout is passed to the base adapter, but getView below inflates it itself, so
         * bindView only returns the view it is given.
         */
        public OnlineTruckAdapter(Context context, ArrayList<OnlineTruck> object) {
            super(context, R.layout.online_trucks_list_item, object);
        }

        @Override
        public View bindView(int position, View view, ViewHolder2 holder2) {
            return view;
        }

        @Override
        public void addItems(List<OnlineTruck> list) {
            // Appends to the inherited items list and notifies the list view. showTrucks notifies
            // again when the list is not empty.
            items.addAll(list);
            notifyDataSetChanged();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view;
            ViewHolder holder;
            // A new row gets its view lookups stored in a ViewHolder, which setTag saves at the
            // end so recycled rows can read it back.
            if (convertView == null) {
                view = View.inflate(context, R.layout.online_trucks_list_item, null);
                holder = new ViewHolder();
                holder.plateNumber = (TextView) view.findViewById(R.id.tv_plate_number);
                holder.creditIcon = (ImageView) view.findViewById(R.id.img_credit_certification_Tag);
                holder.driverName = (TextView) view.findViewById(R.id.tv_driver_name);
                holder.tagContainer = (AutoWrapLinearLayout) view.findViewById(R.id.ll_tag_container);
                holder.tagContainer2 = (AutoWrapLinearLayout) view.findViewById(R.id.ll_tag_container2);
                holder.lastLocation = (TextView) view.findViewById(R.id.tv_last_location);
                holder.lastLoginTime = (TextView) view.findViewById(R.id.tv_last_login_time);
                holder.distance = (TextView) view.findViewById(R.id.tv_distance);
            } else {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            }
            OnlineTruck truck = items.get(position);
            holder.creditIcon.setVisibility(truck.getAuthStatus() == 3 ? View.VISIBLE : View.GONE);
            holder.plateNumber.setText(truck.getPlateNumber());
            holder.driverName.setText(truck.getRealname());

            List<OnlineTruck.TagsEntity> tagsEntities = truck.getTags();
            // Both tag rows start hidden so a recycled row shows no stale tags. A row becomes
            // visible only when a matching status combination adds a label to it.
            holder.tagContainer.setVisibility(View.GONE);
            holder.tagContainer2.setVisibility(View.GONE);
            if (!CollectionUtils.isEmpty(tagsEntities)) {
                holder.tagContainer.removeAllViews();
                holder.tagContainer2.removeAllViews();
                int creditStatus = -1;
                int comboStatus = -1;
                int etcStatus = -1;
                int transferStatus = -1;
                // A later tag with the same key overwrites an earlier one, unknown keys are
                // ignored, and keys that are absent stay at -1.
                for (OnlineTruck.TagsEntity tags : tagsEntities) {
                    if (KEY_ETC_STATUS.equals(tags.getKey())) {
                        etcStatus = tags.getValue();
                    } else if (KEY_TRANSFER_STATUS.equals(tags.getKey())) {
                        transferStatus = tags.getValue();
                    } else if (KEY_CREDIT_STATUS.equals(tags.getKey())) {
                        creditStatus = tags.getValue();
                    } else if (KEY_COMBO_STATUS.equals(tags.getKey())) {
                        comboStatus = tags.getValue();
                    }
                }
                //综合状态标签
                if (creditStatus == 1 && comboStatus == 2) {
                    holder.tagContainer2.setVisibility(View.VISIBLE);
                    TextView tv = new TextView(context);
                    tv.setText(R.string.text_combostatus);
                    tv.setTextColor(context.getResources().getColor(R.color.truck_filter_credit));
                    tv.setBackgroundResource(R.drawable.bg_text_border_credit);
                    tv.setPadding(10, 5, 10, 5);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp.setMargins((int) context.getResources().getDimension(R.dimen.dimen_5), 0, (int) context.getResources().getDimension(R.dimen.dimen_5), 0);
                    holder.tagContainer2.addView(tv, lp);
                } else if (creditStatus == 1 && comboStatus == 1) {
                    holder.tagContainer2.setVisibility(View.VISIBLE);
                    TextView tv = new TextView(context);
                    tv.setText(R.string.text_finish_combostatus);
                    tv.setTextColor(context.getResources().getColor(R.color.truck_filter_credit));
                    tv.setBackgroundResource(R.drawable.bg_text_border_credit);
                    tv.setPadding(10, 5, 10, 5);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp.setMargins((int) context.getResources().getDimension(R.dimen.dimen_5), 0, (int) context.getResources().getDimension(R.dimen.dimen_5), 0);
                    holder.tagContainer2.addView(tv, lp);
                }
                //ETC 标签
                if (etcStatus == 0) {
                    //未携带
                    holder.tagContainer.setVisibility(View.VISIBLE);
                    TextView tv = new TextView(context);
                    tv.setText(R.string.text_no_card);
                    tv.setTextColor(context.getResources().getColor(R.color.truck_filter_red));
                    tv.setBackgroundResource(R.drawable.bg_text_border_red);
                    tv.setPadding(10, 5, 10, 5);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp.setMargins((int) context.getResources().getDimension(R.dimen.dimen_5), 0, (int) context.getResources().getDimension(R.dimen.dimen_5), 0);
                    holder.tagContainer.addView(tv, lp);

                } else if (etcStatus == 1 && transferStatus == 2) {
                    holder.tagContainer.setVisibility(View.VISIBLE);
                    TextView tv = new TextView(context);
                    tv.setText(R.string.text_card_unpaid);
                    tv.setTextColor(context.getResources().getColor(R.color.truck_filter_gray));
                    tv.setBackgroundResource(R.drawable.bg_text_border_gray);
                    tv.setPadding(10, 5, 10, 5);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp.setMargins((int) context.getResources().getDimension(R.dimen.dimen_5), 0, (int) context.getResources().getDimension(R.dimen.dimen_5), 0);
                    holder.tagContainer.addView(tv, lp);
                } else if (etcStatus == 2 && transferStatus == 2) {
                    holder.tagContainer.setVisibility(View.VISIBLE);
                    TextView tv = new TextView(context);
                    tv.setText(R.string.text_card_paid);
                    tv.setTextColor(context.getResources().getColor(R.color.truck_filter_blue));
                    tv.setBackgroundResource(R.drawable.bg_text_border_blue);
                    tv.setPadding(10, 5, 10, 5);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp.setMargins((int) context.getResources().getDimension(R.dimen.dimen_5), 0, (int) context.getResources().getDimension(R.dimen.dimen_5), 0);
                    holder.tagContainer.addView(tv, lp);
                } else if (etcStatus == 2 && transferStatus == 1) {
                    holder.tagContainer.setVisibility(View.VISIBLE);
                    TextView tv = new TextView(context);
                    tv.setText(R.string.text_card_paid_charger);
                    tv.setTextColor(context.getResources().getColor(R.color.truck_filter_green));
                    tv.setBackgroundResource(R.drawable.bg_text_border_green);
                    tv.setPadding(10, 5, 10, 5);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp.setMargins((int) context.getResources().getDimension(R.dimen.dimen_5), 0, (int) context.getResources().getDimension(R.dimen.dimen_5), 0);
                    holder.tagContainer.addView(tv, lp);
                }
            }

            // A null address and the literal text "null" are both shown as never logged in.
            if (truck.getLastAddress() == null || (truck.getLastAddress() != null && truck.getLastAddress().equals("null"))) {
                holder.lastLocation.setText(String.format(getString(R.string.distance_info),
                        getString(R.string.never_login)));
            } else {
                holder.lastLocation.setText(String.format(getString(R.string.distance_info),
                        truck.getLastAddress()));
            }
            // Only a positive timestamp is formatted. A value of 0 or less shows the never logged
            // in text.
            if (truck.getLastLocateTime() > 0) {
                holder.lastLoginTime.setText(DateTimeUtil.format(truck.getLastLocateTime(), "yyyy-MM-dd HH:mm"));
            } else {
                holder.lastLoginTime.setText(getString(R.string.never_login));
            }

            double distance = truck.getDistance();
            // Example: 1500 is shown in kilometres, while 1000 and anything below it are shown in
            // metres.
            if (distance > 1000) {
                holder.distance.setText(DistanceFormatter.formatKilometers(distance));
            } else {
                holder.distance.setText(DistanceFormatter.formatMeters(distance));
            }
            // The holder is tagged on every call, which also re-tags recycled rows with the same
            // holder.
            view.setTag(holder);
            return view;
        }

        /**
         * Holds the child views found once per inflated row, so a recycled row skips the
         * findViewById lookups.
         */
        class ViewHolder {
            TextView plateNumber, driverName, lastLocation, lastLoginTime, distance;
            AutoWrapLinearLayout tagContainer;
            AutoWrapLinearLayout tagContainer2;
            ImageView creditIcon;
        }


    }

}

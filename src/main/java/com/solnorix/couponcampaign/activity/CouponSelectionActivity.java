/*
 * Lets the user pick one coupon and returns it to the caller as JSON. Setup first reads the
 * caller's filters from the intent (price entries, use scene, a preselected coupon id). It then
 * wires pull-to-refresh and retry to one fetch that passes those filters to CouponManager.
 * Results go into a static adapter that also serves as the item click listener: clicking a new row
 * records the selection and closes the screen, and finish() serializes the selected coupon into
 * the result intent. mIsRefreshing keeps the pull gesture and the retry button from starting
 * overlapping fetches.
 */
package com.solnorix.couponcampaign.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import com.solnorix.swipemenulistview.OnHeaderRefreshListener;

import app.ui.events.DebouncedClickListener;

import com.solnorix.app.BaseActivity;
import com.solnorix.commons.R;
import com.solnorix.couponcampaign.model.Coupon;
import com.solnorix.httptask.exception.ErrorCode;
import com.solnorix.httptask.task.TaskResult;
import com.solnorix.swipemenulistview.SwipeMenuListView;
import com.solnorix.utils.UI_Utils;
import com.solnorix.utils.date.DateTimeUtil;

import coupon.campaign.CouponManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import json.JsonCodec;

import app.net.ResponseCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: CouponSelectionActivity
 * @Description:
 * 优惠券选择页面，打开时可带入价格信息一并用于接口请求，关闭时把选中的优惠券以 JSON 返回。
 */
public class CouponSelectionActivity extends BaseActivity {
  /**
   * These extras are read in initFilterInfo. EXTRA_COUPON_JSON is the one written into the result
   * intent.
   */
  public static final String EXTRA_PRICE_INFO_JSON = "price_info_json";
  public static final String EXTRA_USE_SCENE = "use_scene";
  public static final String EXTRA_SELECTED_COUPON_ID = "selected_coupon_id";
  public static final String EXTRA_COUPON_JSON = "coupon_json";
  
  public SwipeMenuListView mCouponSelectionListView;
  public View mEmptyView;
  public TextView mEmptyListPrompt;
  public Button mBtnTryAgain;
  
  public boolean mIsRefreshing;
  
  /**
   * Stays null when no price JSON was given or the array was empty. Both keys and values are
   * strings.
   */
  @Nullable
  public Map<String, String> mPriceInfo;
  @Nullable
  public String mSelectedCouponId;
  /**
   * Stays 0 when the extra is missing or cannot be parsed.
   */
  public int mUseScene;
  public CouponSelectionAdapter mAdapter;
  
  public static boolean startActivity(final Context context) {
    if (context == null) {
      return false;
    }
    
    final Intent intent = new Intent(context, CouponSelectionActivity.class);
    if (!(context instanceof Activity)) {
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
    context.startActivity(intent);
    return true;
  }
  
  @Override
  public int getContentViewLayout() {
    return R.layout.activity_coupon_selection;
  }
  
  @Override
  public int getTitleResourceId() {
    return R.string.coupon_selection_title;
  }
  
  @Override
  public void setupView() {
    super.setupView();
    
    mTitleBarWidget.setRightBtnVisibility(View.GONE);
    
    mCouponSelectionListView = (SwipeMenuListView) findViewById(R.id.coupon_selection_listview);
    mCouponSelectionListView.setOnHeaderRefreshListener(new OnHeaderRefreshListener() {
      @Override
      public void onHeaderRefresh() {
        if (!mIsRefreshing) {
          refreshCouponSelectionList();
        }
      }
    });
    
    // The empty view is inflated without a parent and becomes the list's empty view only when a
    // fetch callback calls setEmptyView.
    mEmptyView = View.inflate(this, R.layout.list_empty_view, null);
    mEmptyListPrompt = (TextView) mEmptyView.findViewById(R.id.empty_prompt);
    mBtnTryAgain = (Button) mEmptyView.findViewById(R.id.btn_try_again);
    mBtnTryAgain.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onDebouncedClick(View v) {
        if (!mIsRefreshing) {
          mCouponSelectionListView.showLoadingHeader();
          refreshCouponSelectionList();
        }
      }
    });
    
    // Filters must be read before initData, because the delayed first fetch and the preselection
    // use mUseScene, mPriceInfo and mSelectedCouponId.
    initFilterInfo();
    initData();
  }
  
  private void initData() {
    mAdapter = new CouponSelectionAdapter(this);
    mCouponSelectionListView.setAdapter(mAdapter);
    // The adapter handles clicks itself, since the selection state lives in it.
    mCouponSelectionListView.setOnItemClickListener(mAdapter);
    // The first load is posted to the UI thread 300 ms later instead of running inside setupView.
    UI_Utils.postToUiThreadDelayed(new Runnable() {
      @Override
      public void run() {
        mCouponSelectionListView.showLoadingHeader();
        refreshCouponSelectionList();
      }
    }, 300L);
  }

  private void initFilterInfo() {
    Intent intent = getIntent();
    // Expected to be a JSON array of objects, each with a numeric pid and fee.
    String priceInfoJson = intent.getStringExtra(EXTRA_PRICE_INFO_JSON);
    if (TextUtils.isEmpty(priceInfoJson)) {
      return;
    }
    try {
      JSONArray priceArray = new JSONArray(priceInfoJson);
      int size = priceArray.length();
      if (size > 0) {
        mPriceInfo = new ArrayMap<>();
        for (int i = 0; i < size; i++) {
          JSONObject chargedInfo = priceArray.getJSONObject(i);
          // Each element becomes a pid-to-fee entry stored as strings: [{"pid":7,"fee":12.5}]
          // gives {"7": "12.5"}. A malformed element stops the loop and is only printed, so
          // entries added before it stay in the map.
          mPriceInfo.put(String.valueOf(chargedInfo.getLong("pid")), String.valueOf(chargedInfo.getDouble("fee")));
        }
      }

    } catch (JSONException e) {
      e.printStackTrace();
    }
    // Routed launches carry the use scene as a string, so it is parsed here, and a non-numeric
    // value leaves 0. Other launches pass it as an int extra with a default of 0. The scene is
    // read even when price parsing failed.
    if (intent.getBooleanExtra("isRouter",false)){
      String scene = intent.getStringExtra(EXTRA_USE_SCENE);
      if(!TextUtils.isEmpty(scene)){
        try {
          mUseScene = Integer.parseInt(scene);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    } else {
      mUseScene = intent.getIntExtra(EXTRA_USE_SCENE, 0);
    }
    
    mSelectedCouponId = intent.getStringExtra(EXTRA_SELECTED_COUPON_ID);
  }
  
  private void refreshCouponSelectionList() {
    mIsRefreshing = true;
    mBtnTryAgain.setEnabled(false);
    mEmptyListPrompt.setText(R.string.coupon_refreshing_coupon_campaign);
    
    // Sends the scene and the price map taken from the intent, and mPriceInfo may be null.
    CouponManager.getInstance().requestCoupons(mUseScene, mPriceInfo, null, null, new ResponseCallback<List<Coupon>>() {
      @Override
      public void onResponse(final List<Coupon> couponList) {
        setCouponCampaignList(couponList);
        mIsRefreshing = false;
        mCouponSelectionListView.setEmptyView(mEmptyView);
        mBtnTryAgain.setEnabled(true);
        mEmptyListPrompt.setText(R.string.coupon_no_coupon_campaign);
        mCouponSelectionListView.finishHeaderRefresh();
      }
      
      @Override
      public void onError(final ErrorCode errorCode, final TaskResult.Status status, Throwable throwable) {
        final String errorCodeString = (errorCode != null) ? "errorCode: " + errorCode.getCode() : null;
        if (errorCodeString == null && status != null) {
          final String errorStatusString = "errorStatus: " + status.name();
        }
        mIsRefreshing = false;
        // The "no coupon for this scene" code shows the empty prompt and removes retry for good.
        // Any other error, or a null code, shows the failure prompt and re-enables retry.
        if (errorCode != null
                && errorCode.getCode().equals(ErrorCode.COUPON_NO_SPECIFIC_SCENE_COUPON.getCode())) {
          mEmptyListPrompt.setText(R.string.coupon_empty);
          mBtnTryAgain.setVisibility(View.GONE);
        } else {
          mEmptyListPrompt.setText(R.string.coupon_fail_to_get_coupon_campaign_list);
          mBtnTryAgain.setEnabled(true);
        }
        mCouponSelectionListView.setEmptyView(mEmptyView);
        mCouponSelectionListView.finishHeaderRefresh();
      }
    });
  }
  
  /**
   * The preselected id is reapplied on every refresh, so its row is marked again after each fetch.
   */
  private void setCouponCampaignList(final List<Coupon> couponList) {
    mAdapter.setCouponsWithSelection(couponList, mSelectedCouponId);
    mAdapter.notifyDataSetChanged();
  }
  
  /**
   * Builds the result on every call to finish(), including the one made by an item click. A
   * selection inside the current list is written as JSON under EXTRA_COUPON_JSON with RESULT_OK.
   * With no selection, or an index no longer inside the list, the result is RESULT_CANCELED.
   */
  @Override
  public void finish() {
    if (mAdapter.hasSelection()) {
      final Intent intent = new Intent();
      String couponJson = JsonCodec.getInstance().toJson(mAdapter.getItem(mAdapter.getSelectedPosition()));
      intent.putExtra(EXTRA_COUPON_JSON, couponJson);
      setResult(Activity.RESULT_OK, intent);
    } else {
      setResult(RESULT_CANCELED);
    }
    super.finish();
  }
  
  /**
   * Static, so the only activity it holds is the one passed in. It uses that activity to inflate
   * rows, read strings and close the screen on a click.
   */
  public static class CouponSelectionAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
    public final Activity activity;
    public final List<Coupon> coupons;
    public final LayoutInflater inflater;
    
    /**
     * Adapter index of the chosen coupon, and -1 means none.
     */
    public int selectedPosition = -1;
    
    public CouponSelectionAdapter(Activity activity) {
      this.activity = activity;
      this.coupons = new ArrayList<>();
      this.inflater = LayoutInflater.from(activity);
    }
  
    /**
     * A null list just empties the adapter. Otherwise the caller's list is sorted in place and
     * then copied.
     */
    public void setCoupons(final List<Coupon> coupons) {
      this.coupons.clear();
      if (coupons != null) {
        Collections.sort(coupons);
        this.coupons.addAll(coupons);
      }
    }
  
    /**
     * setCoupons sorted the given list in place, so the index found here matches the adapter's
     * copy. If the id is empty or no coupon has it, selectedPosition keeps its previous value.
     */
    public void setCouponsWithSelection(@NonNull final List<Coupon> coupons, @Nullable final String selectedCouponId) {
      this.setCoupons(coupons);
      if (TextUtils.isEmpty(selectedCouponId)) {
        return;
      }
  
      for (int i = 0; i < coupons.size(); i++) {
        if (selectedCouponId.equals(coupons.get(i).getCouponId())) {
          selectedPosition = i;
          break;
        }
      }
    }
    
    @Override
    public int getCount() {
      return coupons.size();
    }
    
    @Override
    public Coupon getItem(int position) {
      return coupons.get(position);
    }
    
    @Override
    public long getItemId(int position) {
      return position;
    }
    
    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
      final View resultView;
      if (convertView == null) {
        resultView = inflater.inflate(R.layout.coupon_selection_item, parent, false);
      } else {
        resultView = convertView;
      }
      
      final Object tag = resultView.getTag();
      final CouponSelectionItemHolder holder;
      // A recycled row reuses the holder stored in its tag, and any other row gets a new holder.
      if (tag instanceof CouponSelectionItemHolder) {
        holder = (CouponSelectionItemHolder) tag;
      } else {
        holder = new CouponSelectionItemHolder(resultView);
        resultView.setTag(holder);
      }
      
      // Only the row whose index equals selectedPosition shows the check icon.
      holder.bind(activity, coupons.get(position), position == selectedPosition);
      return resultView;
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      // The clicked position is one more than the adapter index, so position 3 means coupon index
      // 2. Clicking the coupon that is already selected clears the selection and redraws without
      // closing. Clicking any other coupon stores its index and calls finish, which returns that
      // coupon.
      if (selectedPosition == position - 1) {
        selectedPosition = -1;
        notifyDataSetChanged();
      } else {
        selectedPosition = position - 1;
        activity.finish();
      }
    }
  
    public int getSelectedPosition() {
      return selectedPosition;
    }
  
    public boolean hasSelection() {
      // Also rejects an index left over from a longer earlier list, for example 5 when only 3
      // coupons remain.
      return selectedPosition > -1 && selectedPosition < coupons.size();
    }
  
    public static class CouponSelectionItemHolder {
      public final TextView title;
      public final TextView money;
      public final TextView expireDate;
      public final ImageView selectedIcon;
      
      public CouponSelectionItemHolder(@NonNull View view) {
        title = (TextView) view.findViewById(R.id.title);
        money = (TextView) view.findViewById(R.id.money);
        expireDate = (TextView) view.findViewById(R.id.expire_date);
        selectedIcon = (ImageView) view.findViewById(R.id.coupon_selected);
      }
      
      /**
       * The expiry is formatted as yyyy-MM-dd and inserted into the coupon_expired_date string.
       * The check icon is hidden with GONE for unselected rows.
       */
      public void bind(Context context, Coupon coupon, boolean isChecked) {
        title.setText(coupon.getName());
        expireDate.setText(context.getString(R.string.coupon_expired_date,
                DateTimeUtil.format(coupon.getEndTime(), "yyyy-MM-dd")));
        money.setText(coupon.getPrice().toString());
        selectedIcon.setVisibility(isChecked ? View.VISIBLE : View.GONE);
      }
    }
  }
}

/*
 * Shows the user's own coupons in a pull-to-refresh list. Setup wires both the pull gesture and
 * the retry button to one refresh method, then schedules a first load. Each load fetches from
 * CouponManager, hands the list to the inner adapter, and switches the empty view's prompt and
 * retry button between loading, empty and failed states. The pull gesture and the retry button
 * share the mIsRefreshing flag, so only one fetch runs at a time. The adapter binds each coupon
 * through a view holder cached in the row's tag.
 */
package com.solnorix.couponcampaign.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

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

import app.net.ResponseCallback;

/**
 * @ClassName: CouponMyActivity
 * @Description: 我的优惠券列表页面
 */
public class CouponMyActivity extends BaseActivity {
  
  /**
   * Fallback color for any use scene that has no entry of its own in COUPON_COLORS.
   */
  public static final int COUPON_DEFAULT_COLOR = 0xffff7b2f;
  /**
   * Keyed by coupon use scene and always read with COUPON_DEFAULT_COLOR as the default, so scene 0
   * and unmapped scenes end up with the same color.
   */
  public static final SparseIntArray COUPON_COLORS;
  
  static {
    COUPON_COLORS = new SparseIntArray();
    COUPON_COLORS.put(1, 0xff4398e5);
    COUPON_COLORS.put(2, 0xff80c269);
    COUPON_COLORS.put(3, 0xfff8b551);
    COUPON_COLORS.put(0, COUPON_DEFAULT_COLOR);
  }
  
  public SwipeMenuListView mCouponMyListView;
  public CouponMyListAdapter mAdapter;
  public View mEmptyView;
  public TextView mEmptyListPrompt;
  public Button mBtnTryAgain;
  
  /**
   * Set before each fetch and cleared in both callbacks. The pull listener and the retry button
   * check it, so a second fetch never starts while one is pending.
   */
  public boolean mIsRefreshing;
  
  /**
   * Returns false and starts nothing for a null context.
   */
  public static boolean startActivity(final Context context) {
    if (context == null) {
      return false;
    }
    
    final Intent intent = new Intent(context, CouponMyActivity.class);
    // Android requires FLAG_ACTIVITY_NEW_TASK when starting an activity from a context that is not
    // an Activity, such as an application context.
    if (!(context instanceof Activity)) {
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
    context.startActivity(intent);
    return true;
  }
  
  @Override
  public void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }
  
  @Override
  public int getContentViewLayout() {
    return R.layout.activity_coupon_my;
  }
  
  @Override
  public int getTitleResourceId() {
    return R.string.coupon_my;
  }
  
  @Override
  public void setupView() {
    super.setupView();
    
    mTitleBarWidget.setRightBtnVisibility(View.GONE);
    
    mCouponMyListView = (SwipeMenuListView) findViewById(R.id.coupon_my_listview);
    mCouponMyListView.setOnHeaderRefreshListener(new OnHeaderRefreshListener() {
      @Override
      public void onHeaderRefresh() {
        if (!mIsRefreshing) {
          refreshCouponMyList();
        }
      }
    });
    mEmptyView = findViewById(R.id.list_empty_view);
    mEmptyListPrompt = (TextView) findViewById(R.id.empty_prompt);
    mBtnTryAgain = (Button) findViewById(R.id.btn_try_again);
    mBtnTryAgain.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onDebouncedClick(View v) {
        if (!mIsRefreshing) {
          // The header animation is started by hand here because a button click, unlike the pull
          // gesture, does not start it.
          mCouponMyListView.showLoadingHeader();
          refreshCouponMyList();
        }
        
      }
    });

    // initData uses the list view and buttons found above, so it must run last.
    initData();
  }
  
  private void initData() {
    mAdapter = new CouponMyListAdapter();
    mCouponMyListView.setAdapter(mAdapter);
    // The first load is posted to the UI thread 300 ms later instead of running inside setupView.
    // It shows the header indicator and then fetches the same way a manual refresh does.
    UI_Utils.postToUiThreadDelayed(new Runnable() {
      @Override
      public void run() {
        mCouponMyListView.showLoadingHeader();
        refreshCouponMyList();
      }
    }, 300L);
  }
  
  private void refreshCouponMyList() {
    // Retry stays disabled and the loading prompt stays shown until one of the callbacks restores
    // them.
    mIsRefreshing = true;
    mBtnTryAgain.setEnabled(false);
    mEmptyListPrompt.setText(R.string.coupon_refreshing_coupon_campaign);
    CouponManager.getInstance().queryCoupons(0, 0, 0, new ResponseCallback<List<Coupon>>() {
      @Override
      public void onResponse(final List<Coupon> couponList) {
        setCouponCampaignList(couponList);
        mIsRefreshing = false;
        // The empty view is attached only once a result arrives, so the empty prompt is not shown
        // while the first load is still running.
        mCouponMyListView.setEmptyView(mEmptyView);
        mBtnTryAgain.setEnabled(true);
        mEmptyListPrompt.setText(R.string.coupon_no_coupon_campaign);
        mCouponMyListView.finishHeaderRefresh();
      }
      
      @Override
      public void onError(final ErrorCode errorCode, final TaskResult.Status status, Throwable throwable) {
        final String errorCodeString = (errorCode != null) ? "errorCode: " + errorCode.getCode() : null;
        if (errorCodeString == null && status != null) {
          final String errorStatusString = "errorStatus: " + status.name();
        }
        mIsRefreshing = false;
        // The "no coupon for this scene" code counts as an empty result, not a failure: the prompt
        // says there are no coupons and the retry button is removed, and nothing in this class
        // shows it again. Any other error, including a null code, shows the failure prompt and
        // re-enables retry.
        if (errorCode != null
                && errorCode.getCode().equals(ErrorCode.COUPON_NO_SPECIFIC_SCENE_COUPON.getCode())) {
          mEmptyListPrompt.setText(R.string.coupon_empty);
          mBtnTryAgain.setVisibility(View.GONE);
        } else {
          mEmptyListPrompt.setText(R.string.coupon_fail_to_get_coupon_campaign_list);
          mBtnTryAgain.setEnabled(true);
        }
        mCouponMyListView.setEmptyView(mEmptyView);
        mCouponMyListView.finishHeaderRefresh();
      }
    });
    
  }
  
  private void setCouponCampaignList(final List<Coupon> couponList) {
    // The adapter's data swap and its notify run together through UI_Utils.runOnUiThread.
    UI_Utils.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        mAdapter.replaceCoupons(couponList);
        mAdapter.notifyDataSetChanged();
      }
    });
  }
  
  /**
   * Keeps its own copy of the coupons. The label strings are read from the enclosing activity
   * once, when the adapter is built.
   */
  public class CouponMyListAdapter extends BaseAdapter {
    public final List<Coupon> coupons = new ArrayList<>();
    public final String expiredTimeLabel;
    public final String remarkLabel;
    public final String rmbUnit;
    
    public CouponMyListAdapter() {
      expiredTimeLabel = getString(R.string.coupon_expired_time);
      remarkLabel = getString(R.string.coupon_remark);
      rmbUnit = getString(R.string.rmb_unit);
    }
    
    
    /**
     * A null list just empties the adapter. A non-null list is sorted in place by Coupon's natural
     * ordering, which also reorders the caller's list, and is then copied.
     */
    public void replaceCoupons(final List<Coupon> coupons) {
      this.coupons.clear();
      if (coupons != null) {
        Collections.sort(coupons);
        this.coupons.addAll(coupons);
      }
    }
    
    @Override
    public int getCount() {
      return coupons.size();
    }
    
    @Override
    public Object getItem(final int position) {
      return coupons.get(position);
    }
    
    @Override
    public long getItemId(final int position) {
      return position;
    }
    
    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
      final View resultView;
      if (convertView == null) {
        resultView = LayoutInflater.from(parent.getContext()).inflate(R.layout.coupon_my_item, parent, false);
      } else {
        resultView = convertView;
      }
  
      // A recycled row already carries its holder in the tag. A new row, or one whose tag is
      // anything else including null, gets a fresh holder, so the findViewById lookups run once
      // per row view.
      final Object tag = resultView.getTag();
      final CouponMyItemHolder holder;
      if (tag instanceof CouponMyItemHolder) {
        holder = (CouponMyItemHolder) tag;
      } else {
        holder = new CouponMyItemHolder(resultView);
        resultView.setTag(holder);
      }

      holder.bind(coupons.get(position));
      return resultView;
    }
    
    public class CouponMyItemHolder {
      public View titleBar;
      public TextView title;
      public TextView price;
      public TextView expiredTime;
      public TextView description;
      public ImageView statusIcon;
      
      public CouponMyItemHolder(View view) {
        titleBar = view.findViewById(R.id.title_bar);
        title = (TextView) view.findViewById(R.id.title);
        price = (TextView) view.findViewById(R.id.price);
        expiredTime = (TextView) view.findViewById(R.id.expired_time);
        description = (TextView) view.findViewById(R.id.description);
        statusIcon = (ImageView) view.findViewById(R.id.status);
      }

      /**
       * Only status 1 gets a scene color. For example, status 1 with scene 2 yields the entry for
       * 2, and scene 9 yields the default. Every other status uses the invalid color resource.
       */
      private int getUseSceneColor(Coupon coupon) {
        if (coupon.getStatus() == 1) {
          return COUPON_COLORS.get(coupon.getUseScene(), COUPON_DEFAULT_COLOR);
        } else {
          return getResources().getColor(R.color.coupon_status_invalid);
        }
      }

      private int getStatusColorRes(Coupon coupon) {
        if (coupon.getStatus() == 1) {
          return R.color.coupon_status_valid;
        } else {
          return R.color.coupon_status_invalid;
        }
      }

      /**
       * Statuses 3 and 4 share the expired icon. Any status outside 1 to 4 yields 0.
       */
      private int getStatusIconRes(Coupon coupon) {
        switch (coupon.getStatus()) {
          case 1:
            return R.drawable.ic_coupon_usable;
          case 2:
            return R.drawable.ic_coupon_used;
          case 3:
            return R.drawable.ic_coupon_expired;
          case 4:
            return R.drawable.ic_coupon_expired;
          default:
            return 0;
        }
      }

      public void bind(Coupon coupon) {
        title.setText(coupon.getName());
        price.setText("￥" + coupon.getPrice());
        // The end time is formatted as yyyy-MM-dd and prefixed with the label the adapter read
        // once.
        expiredTime.setText(expiredTimeLabel + ": " + DateTimeUtil.format(coupon.getEndTime(), "yyyy-MM-dd"));
        description.setText(remarkLabel + ": " + coupon.getDesc());

        titleBar.setBackgroundColor(getUseSceneColor(coupon));
        final int textColor = getResources().getColor(getStatusColorRes(coupon));
        expiredTime.setTextColor(textColor);
        description.setTextColor(textColor);

        statusIcon.setImageResource(getStatusIconRes(coupon));
      }
    }
  }
}

/*
 * Shows a pull-to-refresh list of coupon campaigns that a user can claim, fetched from
 * CouponManager with a use scene taken from the launching intent. onCreate reads that scene and
 * logs the entry source, while setupView builds the list, a hidden empty view and a retry button,
 * then initData attaches the adapter and posts the first refresh after a short delay. Header pulls
 * and retry taps share refreshCouponCampaignList, which mIsRefreshing guards so that requests
 * don't overlap; both of its callbacks clear the flag, re-enable retry and hide the loading
 * header. Tapping a row claims one coupon, and on success the row's remaining count is lowered
 * locally so that its label updates without a new query.
 */
package com.solnorix.couponcampaign.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import app.coupon.CouponTracker;
import app.net.ResponseCallback;

import com.solnorix.app.BaseActivity;
import com.solnorix.commons.R;
import com.solnorix.couponcampaign.model.Coupon;
import com.solnorix.couponcampaign.model.CouponCampaign;
import com.solnorix.dialog.model.DialogLevel;
import com.solnorix.dialog.model.DialogParams;
import com.solnorix.httptask.exception.ErrorCode;
import com.solnorix.httptask.task.TaskResult;
import com.solnorix.swipemenulistview.SwipeMenuListView;
import com.solnorix.utils.UI_Utils;
import com.solnorix.utils.date.DateTimeUtil;

import coupon.campaign.CouponManager;

import dialog3.DialogFactory;

import com.solnorix.swipemenulistview.HeaderRefreshListener;

import java.util.ArrayList;
import java.util.List;

import view.DebouncedClickListener;

public class CouponCampaignActivity extends BaseActivity {
    public static final String EXTRA_FROM = "from";
    public static final String EXTRA_USE_SCENE = "use_scene";
    /**
     * Maps a campaign's use scene to its row title-bar colour; bind uses COUPON_DEFAULT_COLOR for
     * any scene without an entry, and scene 0 is mapped to that default explicitly.
     */
    public static final SparseIntArray COUPON_COLORS = new SparseIntArray();
    public static final int COUPON_DEFAULT_COLOR = 0xFFFF7B2F;

    static {
        COUPON_COLORS.put(1, 0xFF4398E5);
        COUPON_COLORS.put(2, 0xFF80C269);
        COUPON_COLORS.put(3, 0xFFF8B551);
        COUPON_COLORS.put(0, COUPON_DEFAULT_COLOR);
    }

    /**
     * Passed to queryCampaigns on every refresh; stays 0 unless the intent extras supply a scene
     * in trackFromWhere.
     */
    public int mUseScene;
    public SwipeMenuListView mCouponCampaignListView;
    public CouponCampaignAdapter mAdapter;
    public View mEmptyView;
    public TextView mEmptyListPrompt;
    public Button mBtnTryAgain;
    /**
     * Set true when a query starts and cleared in both of its callbacks; while it is true, header
     * pulls and retry taps send no new request.
     */
    public boolean mIsRefreshing;

    public CouponCampaignActivity() {
        mUseScene = 0;
    }

    @Override
    public int getTitleResourceId() {
        return R.string.coupon;
    }

    @Override
    public int getContentViewLayout() {
        return R.layout.activity_coupon_campaign;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        trackFromWhere();
    }

    @Override
    public void onRightBtnClick(View btnView) {
        super.onRightBtnClick(btnView);
        // The title bar's right button opens the user's own coupons screen.
        CouponMyActivity.startActivity(this);
    }

    @Override
    public void setupView() {
        super.setupView();
        mTitleBarWidget.setRightBtnText(getString(R.string.coupon_my));
        mCouponCampaignListView = (SwipeMenuListView) findViewById(R.id.coupon_campaign_listview);
        mCouponCampaignListView.setOnHeaderRefreshListener(new HeaderRefreshListener() {
            @Override
            public void onHeaderRefresh() {
                // A pull while a query is still in flight is dropped, so only one response at a
                // time updates the list and the flag.
                if (!mIsRefreshing) {
                    refreshCouponCampaignList();
                }
            }
        });
        // Added hidden beside the list; the list shows it only when a query returns. This keeps
        // the empty prompt hidden during the first load.
        mEmptyView = View.inflate(this, R.layout.list_empty_view, null);
        mEmptyView.setVisibility(View.GONE);
        ((ViewGroup) mCouponCampaignListView.getParent()).addView(mEmptyView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mEmptyListPrompt = (TextView) mEmptyView.findViewById(R.id.empty_prompt);
        mBtnTryAgain = (Button) mEmptyView.findViewById(R.id.btn_try_again);
        mBtnTryAgain.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                if (!mIsRefreshing) {
                    // A pull already shows the header, but a retry tap does not, so the loading
                    // header is shown here before querying.
                    mCouponCampaignListView.showLoadingHeader();
                    refreshCouponCampaignList();
                }
            }
        });
        initData();
    }

    private void initData() {
        mAdapter = new CouponCampaignAdapter();
        mCouponCampaignListView.setAdapter(mAdapter);
        mCouponCampaignListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions are offset by one for the list's header view.
                final Object obj = mAdapter.getItem(position - 1);
                // The instanceof test also rejects a null entry, so only real campaigns reach the
                // claim logic.
                if (!(obj instanceof CouponCampaign)) {
                    return;
                }

                final CouponCampaign couponCampaign = (CouponCampaign) obj;
                // The tap is tracked before the count check, so taps on campaigns with nothing
                // left are recorded too.
                CouponTracker.trackRetrieve("list", couponCampaign.getCouponUseScene(), couponCampaign.getReceiptMaxCount());
                // A remaining count below 1 means nothing is left to claim: the user only gets a
                // toast, and no request is sent.
                if (couponCampaign.getReceiptMaxCount() < 1) {
                    showToast(getString(R.string.coupon_retrieved));
                    return;
                }
                CouponManager.getInstance().claimCoupon((int) couponCampaign.getId(), CouponCampaignActivity.this, false, new ResponseCallback<Coupon>() {
                    @Override
                    public void onError(ErrorCode errorCode, TaskResult.Status errorStatus, Throwable exception) {
                        // The tracked error prefers the error code, then the status name, else
                        // null; e.g. a null code with a non-null status gives "errorStatus: " plus
                        // that status's name.
                        final String error = (errorCode != null) ? "errorCode: " + errorCode.getCode() : null;
                        CouponTracker.trackRetrieveResult("list", couponCampaign.getCouponUseScene(), couponCampaign.getReceiptMaxCount(), (error != null || errorStatus == null) ? error : "errorStatus: " + errorStatus.name());
                    }

                    @Override
                    public void onResponse(Coupon coupon) {
                        CouponTracker.trackRetrieveSuccess("list",couponCampaign.getCouponUseScene(), couponCampaign.getReceiptMaxCount());
                        // Lowers the local count to match the successful claim; e.g. 2 becomes 1
                        // and the row stays claimable, while 1 becomes 0 and the row switches to
                        // the retrieved label.
                        couponCampaign.setReceiptMaxCount(couponCampaign.getReceiptMaxCount() - 1);
                        mAdapter.notifyDataSetChanged();
                        showDialogToast(getString(R.string.coupon_retrieve_success)); //领取成功
                    }
                });
            }
        });
        // Show the loading header for the first time from user's view.
        UI_Utils.postToUiThreadDelayed(new Runnable() {
            @Override
            public void run() {
                // This runs as a posted runnable after the delay, so it needs its own header
                // display, just as the retry button does.
                mCouponCampaignListView.showLoadingHeader();
                refreshCouponCampaignList();
            }
        }, 300L);
    }

    private void refreshCouponCampaignList() {
        // The flag and the disabled retry button stay in place until one of the callbacks below
        // resets them.
        mIsRefreshing = true;
        mBtnTryAgain.setEnabled(false);
        // The prompt shows this text only if the empty view is already attached from an earlier
        // response and the list is empty.
        mEmptyListPrompt.setText(R.string.coupon_refreshing_coupon_campaign);
        CouponTracker.trackListRequest(false);
        CouponManager.getInstance().queryCampaigns(1, mUseScene, new ResponseCallback<List<CouponCampaign>>() {
            @Override
            public void onError(ErrorCode errorCode, TaskResult.Status errorStatus, Throwable exception) {
                final String error = (errorCode != null) ? "errorCode: " + errorCode.getCode() : null;
                CouponTracker.trackListFail((error != null || errorStatus == null) ? error : "errorStatus: " + errorStatus.name());

                mIsRefreshing = false;
                mBtnTryAgain.setEnabled(true);
                // The empty view is attached only once a response arrives, which is what keeps the
                // empty prompt out of sight during the first load.
                mCouponCampaignListView.setEmptyView(mEmptyView);
                mEmptyListPrompt.setText(R.string.coupon_fail_to_get_coupon_campaign_list);
                mCouponCampaignListView.hideHeader();
            }

            @Override
            public void onResponse(List<CouponCampaign> couponCampaigns) {
                // Replaces the whole list; a null result ends up as an empty list in the adapter.
                CouponCampaignActivity.this.setCouponCampaignList(couponCampaigns);
                final int totalCount = (couponCampaigns == null) ? 0 : couponCampaigns.size();
                int count = 0;
                if (totalCount > 0) {
                    for (CouponCampaign couponCampaign : couponCampaigns) {
                        // Counts the campaigns that still have coupons left; e.g. remaining counts
                        // 2, 0 and 1 give count 2 and totalCount 3.
                        count = (couponCampaign.getReceiptMaxCount() > 0) ? count + 1 : count;
                    }
                }
                CouponTracker.trackListSuccess(count, totalCount);
                mIsRefreshing = false;
                mCouponCampaignListView.setEmptyView(mEmptyView);
                mBtnTryAgain.setEnabled(true);
                // The prompt is visible only when the returned list is empty, so it then reads as
                // "no campaigns".
                mEmptyListPrompt.setText(R.string.coupon_no_coupon_campaign);
                mCouponCampaignListView.hideHeader();
            }
        });
    }

    /**
     * Swaps the adapter data and redraws inside a runnable handed to UI_Utils.runOnUiThread.
     */
    private void setCouponCampaignList(final List<CouponCampaign> coupons) {
        UI_Utils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mAdapter.setCoupons(coupons);
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * A single-button alert with a null listener, used to confirm a successful claim.
     */
    private void showDialogToast(final String message) { //领取成功
        DialogFactory.createSingleButtonDialog(
                this,
                new DialogParams(
                        getString(R.string.dialog_tip),
                        message,
                        DialogLevel.ALERT,
                        getText(R.string.ok)
                ),
                null
        ).show();
    }

    /**
     * Launches with use scene 0.
     */
    public static boolean startActivity(Context context, String from) {
        return startActivity(context, from, 0);
    }

    /**
     * Returns false and starts nothing when the context is null.
     */
    public static boolean startActivity(Context context, String from, int useScene) {
        if (null == context) {
            return false;
        }

        Intent intent = new Intent(context, CouponCampaignActivity.class);
        intent.putExtra(EXTRA_FROM, from);
        intent.putExtra(EXTRA_USE_SCENE, useScene);
        if (!(context instanceof Activity)) {
            // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is
            // not an Activity, such as an application or service context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return true;
    }

    private void trackFromWhere() {
        // The entry is tracked even without extras, with a null source; the scene is read only
        // when extras exist.
        Bundle bundle = (null == getIntent()) ? null : getIntent().getExtras();
        final String from = (bundle != null) ? bundle.getString(EXTRA_FROM) : null;
        CouponTracker.trackListEnter(from);
        if (bundle == null) {
            return;
        }
        // Router launches carry the scene as a string. A value that doesn't parse, such as "abc",
        // is logged and leaves mUseScene at 0, while "2" gives 2.
        if (bundle.getBoolean("isRouter", false)) {
            String userScene = bundle.getString(EXTRA_USE_SCENE);
            if (!TextUtils.isEmpty(userScene)) {
                try {
                    mUseScene = Integer.parseInt(userScene);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else
            mUseScene = bundle.getInt(EXTRA_USE_SCENE, 0);
    }

    /**
     * Keeps its own list of campaigns; the three labels are read from resources once, when the
     * adapter is built, and reused for every row.
     */
    public class CouponCampaignAdapter extends BaseAdapter {
        public final List<CouponCampaign> coupons = new ArrayList<>();
        public final String expiredTimeLabel;   //过期时间
        public final String remarkLabel;   //备注
        public final String rmbUnit;   //单位

        CouponCampaignAdapter() {
            expiredTimeLabel = getString(R.string.coupon_expired_time);
            remarkLabel = getString(R.string.coupon_remark);
            rmbUnit = getString(R.string.rmb_unit);
        }

        /**
         * Copies the given items into the adapter's own list, so later changes to the caller's
         * list don't show until the next call; null simply clears it.
         */
        public void setCoupons(List<CouponCampaign> couponCampaigns) {
            coupons.clear();
            if (couponCampaigns != null) {
                coupons.addAll(couponCampaigns);
            }
        }

        @Override
        public int getCount() {
            return coupons.size();
        }

        @Override
        public Object getItem(int position) {
            return coupons.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is just the position, and the item click handler doesn't use it.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a row only when the list has no recycled view to reuse.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.coupon_campaign_item, parent, false);
            }

            CouponCampaignViewHolder holder;
            Object tag = convertView.getTag();
            // A view without a holder in its tag gets a new one, which is stored in the tag so
            // that later reuse skips the lookups.
            if (!(tag instanceof CouponCampaignViewHolder)) {
                holder = new CouponCampaignViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (CouponCampaignViewHolder) tag;
            }
            holder.bind(coupons.get(position));

            return convertView;
        }

        public class CouponCampaignViewHolder {
            public View titleBar;
            public TextView title;
            public TextView price;
            public TextView expiredTime;
            public TextView description;
            public TextView retrieve;  //领取

            /**
             * Looks up each child view once per inflated row; bind then only sets their values.
             */
            public CouponCampaignViewHolder(View convertView) {
                titleBar = convertView.findViewById(R.id.title_bar);
                title = (TextView) convertView.findViewById(R.id.title);
                price = (TextView) convertView.findViewById(R.id.price);
                expiredTime = (TextView) convertView.findViewById(R.id.expired_time);
                description = (TextView) convertView.findViewById(R.id.description);
                retrieve = (TextView) convertView.findViewById(R.id.retrieve);
            }

            public void bind(CouponCampaign couponCampaign) {
                // The title-bar colour follows the use scene; e.g. scene 2 takes the entry for key
                // 2, and a scene such as 7 with no entry gets the default colour.
                titleBar.setBackgroundColor(COUPON_COLORS.get(couponCampaign.getCouponUseScene(), COUPON_DEFAULT_COLOR));
                title.setText(couponCampaign.getName());
                // The display price has the currency unit label appended directly, with no space.
                price.setText(couponCampaign.getPriceForDisplay() + rmbUnit);
                // The expiry time is shown as a year-month-day date after the cached label.
                expiredTime.setText(expiredTimeLabel + ": " + DateTimeUtil.format(couponCampaign.getCouponOutTime(), "yyyy-MM-dd"));
                description.setText(remarkLabel + ": " + couponCampaign.getDesc());

                // Uses the same rule as the click handler, so a row labelled as claimable is
                // exactly one whose tap sends a claim.
                boolean isRetrievable = (couponCampaign.getReceiptMaxCount() > 0);
                retrieve.setText(isRetrievable ? R.string.coupon_retrieve_now : R.string.coupon_retrieved);//已领取、立即领取
                retrieve.setTextColor(isRetrievable ? getResources().getColor(R.color.coupon_retrievable) : getResources().getColor(R.color.coupon_unretrievable));
            }
        }
    }
}

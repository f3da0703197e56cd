/*
 * Single shared entry point for coupon operations. Each public method builds one request object
 * from its arguments and starts it with execute(null), passing the caller's callback through.
 * Because every method returns void, results reach the caller only through that callback. The
 * manager keeps no state of its own apart from the singleton reference.
 */
package coupon.campaign;

import coupon.request.AvailableCouponRequest;
import coupon.request.CouponCampaignListRequest;
import coupon.request.CouponListRequest;
import coupon.request.WinCouponRequest;

import android.app.Activity;

import androidx.annotation.Nullable;

import com.solnorix.couponcampaign.model.Coupon;
import com.solnorix.couponcampaign.model.CouponCampaign;

import java.util.List;
import java.util.Map;

import app.net.ResponseCallback;

/**
 * 优惠券管理类
 */
public class CouponManager {

    /**
     * volatile lets the double-checked locking in getInstance hand other threads a fully
     * constructed object rather than a partly built one.
     */
    public static volatile CouponManager instance;


    /**
     * @return 单例实例
     */
    public static CouponManager getInstance() {
        // The first null check skips locking once the instance exists. The second check, inside
        // the lock, stops two threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (CouponManager.class) {
                if (instance == null) {
                    instance = new CouponManager();
                }
            }
        }
        return instance;
    }

    /**
     * 请求优惠券
     */
    public void requestCoupons(int couponId,
                               @Nullable Map<String, String> extras,
                               @Nullable String billId,
                               @Nullable String keyword,
                               @Nullable ResponseCallback<List<Coupon>> responseCallback) {
        // The nullable arguments are forwarded unchanged, so what a null value means is decided by
        // AvailableCouponRequest.
        new AvailableCouponRequest(couponId, extras, billId, keyword, responseCallback).execute(null);
    }

    /**
     * 查询优惠券活动列表
     */
    public void queryCampaigns(int page, final int count, final ResponseCallback<List<CouponCampaign>> callback) {
        new CouponCampaignListRequest(page, count, callback).execute(null);

    }

    /**
     * 查询优惠券列表
     */
    public void queryCoupons(int page, final int count, int campaignId, final ResponseCallback<List<Coupon>> callback) {
        // Passes 0 for the first two constructor arguments and an empty string in the position
        // where executeCouponQuery passes couponState.
        new CouponListRequest(0, 0, campaignId, page, count, "", callback).execute(null);
    }

    /**
     * 领取优惠券
     */
    public void claimCoupon(int campaignId, Activity activity, boolean isShowWaitingDialog, ResponseCallback<Coupon> callback) {
        new WinCouponRequest(campaignId, activity, isShowWaitingDialog, callback).execute(null);
    }

    /**
     * Variant of queryCoupons that forwards a couponState chosen by the caller instead of the
     * empty string.
     */
    private void executeCouponQuery(int page, final int count,
                                    int campaignId,
                                    final String couponState,
                                    final ResponseCallback<List<Coupon>> callback) {
        CouponListRequest couponListRequest = new CouponListRequest(0, 0, campaignId, page, count, couponState, callback);
        couponListRequest.execute(null);

    }

}

/*
 * Claims the coupon whose id is the command parameter, tracking the attempt and its outcome under
 * source "qr". execute returns once the claim is started. The result arrives in the callback,
 * where success shows a dialog and an error is only tracked.
 */
package urlcommand;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import app.dialog2.DialogLauncher;
import app.coupon.CouponTracker;
import app.net.ResponseCallback;
import com.solnorix.commons.R;
import com.solnorix.couponcampaign.model.Coupon;
import com.solnorix.dialog.model.DialogLevel;
import com.solnorix.dialog.model.DialogParams;
import com.solnorix.httptask.exception.ErrorCode;
import com.solnorix.httptask.task.TaskResult;
import com.solnorix.urlcommand.command.UrlCommand;
import com.solnorix.utils.AppContext;
import com.solnorix.utils.LogUtil;
import coupon.campaign.CouponManager;

public class RetrieveCouponUrlCommand extends UrlCommand {

    public String couponId;

    public RetrieveCouponUrlCommand(String params) {
        super();
        couponId = params;
    }

    @Override
    public CommandStatus execute(Context context) {
        int couponId;
        try {
            // A null or non-numeric id such as "abc" throws and returns Failure before any
            // tracking.
            couponId = Integer.valueOf(this.couponId);
        } catch (Exception e) {
            e.printStackTrace();
            return CommandStatus.Failure;
        }

        // A context that is not an Activity passes null here, and false as the next claimCoupon
        // argument.
        final Activity activity = context instanceof Activity ? (Activity) context : null;

        CouponTracker.trackRetrieve("qr", 0, 0);
        CouponManager.getInstance().claimCoupon(couponId, activity, activity != null, new ResponseCallback<Coupon>() {
            @Override
            public void onResponse(Coupon coupon) {
                CouponTracker.trackRetrieveSuccess("qr", 0, 0);
                showSuccessDialog(coupon);
            }

            @Override
            public void onError(ErrorCode errorCode, TaskResult.Status errorStatus, Throwable throwable) {
                CouponTracker.trackRetrieveResult("qr", 0, 0, buildErrorMessage(errorCode, errorStatus));
            }
        });
        // Success means only that the claim was started, not that the coupon was granted.
        return CommandStatus.Success;
    }

    private void showSuccessDialog(Coupon coupon) {
        // Uses the application context rather than the command's context. If showing the dialog
        // throws, the same title and message appear as a short toast instead.
        Context context = AppContext.getContext();
        String message = context.getString(R.string.coupon_retrieve_success_dialog_message,
                coupon.getPrice(), coupon.getName());
        DialogParams params = new DialogParams(
                context.getString(R.string.coupon_retrieve_success_dialog_title),
                message,
                DialogLevel.ALERT,
                context.getText(R.string.ok));
        try {
            DialogLauncher.createWithTypeOne(context, params, null).show();
        } catch (Exception e) {
            LogUtil.e("RetrieveCouponUrlCommand.class", e.toString());
            Toast.makeText(context, context.getString(R.string.coupon_retrieve_success_dialog_title) + "，"
                    + message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * An error code takes precedence over a status: code 3 gives "errorCode: 3", and when both are
     * null the tracker receives null.
     */
    private String buildErrorMessage(ErrorCode errorCode, TaskResult.Status errorStatus) {
        String message = null;
        if (errorCode != null) {
            message = "errorCode: " + errorCode.getCode();
        }
        if (message == null && errorStatus != null) {
            message = "errorStatus: " + errorStatus.name();
        }
        return message;
    }
}

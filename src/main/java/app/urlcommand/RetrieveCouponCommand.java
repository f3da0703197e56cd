/*
 * Claims a coupon whose id arrives as text, then shows a success dialog or records a failure.
 * execute parses the id, records the start with the tracker, and hands the request to the coupon
 * manager along with a callback. It returns success as soon as the request is handed off, so the
 * claim's outcome never reaches the caller. On success the anonymous callback calls back into the
 * outer instance to show the dialog. On error it passes the tracker a short string built from the
 * error code or status.
 */
package app.urlcommand;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import callback.ResponseCallback;

import com.solnorix.commons.R;
import com.solnorix.couponcampaign.model.Coupon;
import com.solnorix.dialog.model.DialogLevel;
import com.solnorix.dialog.model.DialogParams;
import com.solnorix.httptask.exception.ErrorCode;
import com.solnorix.httptask.task.TaskResult;
import com.solnorix.urlcommand.command.UrlCommand;
import com.solnorix.utils.AppContext;
import com.solnorix.utils.LogUtil;

import couponapi.CouponManager;
import coupontrack.CouponTracker;
import dialogs.DialogFactory;

public class RetrieveCouponCommand extends UrlCommand {
    public String couponId;

    public RetrieveCouponCommand(String couponId) {
        this.couponId = couponId;
    }

    private void showRetrieveSuccessDialog(Coupon coupon) {
        Context context = AppContext.getContext();
        String message = context.getString(R.string.coupon_retrieve_success_dialog_message, coupon.getPrice(), coupon.getName());
        DialogParams params = new DialogParams(
                context.getString(R.string.coupon_retrieve_success_dialog_title),
                message,
                DialogLevel.ALERT, context.getText(R.string.ok));
        // If creating or showing the dialog throws, the same title and message are shown as a
        // short toast instead.
        try {
            DialogFactory.create(context, params, null).show();
        } catch (Exception e) {
            LogUtil.e("RetrieveCouponUrlCommand.class", e.toString());
            Toast.makeText(context, context.getString(R.string.coupon_retrieve_success_dialog_title) + "，" + message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public CommandStatus execute(Context context) {
        int intCouponId = 0;
        try {
            // A non-numeric, empty or null id makes parsing throw, so the command fails before any
            // tracking or request happens.
            intCouponId = Integer.valueOf(this.couponId);
        } catch (Exception e) {
            e.printStackTrace();
            return CommandStatus.Failure;
        }
        Activity activity = null;
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
        CouponTracker.onRetrieveStart("qr", 0, 0);
        // The activity is passed only when the context is one, and the boolean argument is true
        // exactly when an activity is available.
        CouponManager.getInstance().retrieveCoupon(intCouponId, activity, activity != null, new ResponseCallback<Coupon>() {

            @Override
            public void onResponse(Coupon coupon) {
                CouponTracker.onRetrieveSuccess("qr", 0, 0);
                RetrieveCouponCommand.this.showRetrieveSuccessDialog(coupon);
            }

            @Override
            public void onError(ErrorCode errorCode, TaskResult.Status errorType, Throwable throwable) {
                CouponTracker.onRetrieveFailure("qr", 0, 0, buildErrorMessage(errorCode, errorType));
            }
        });
        return CommandStatus.Success;
    }

    private String buildErrorMessage(ErrorCode errorCode, TaskResult.Status networkError) {
        String errorTrace = errorCode != null ? "errorCode: " + errorCode.getCode()
                : null;
        // The error code takes precedence over the status. With both null the result is null. For
        // example, a null code and a status named TIMEOUT give "errorStatus: TIMEOUT".
        errorTrace = errorTrace == null && networkError != null ? "errorStatus: " + networkError.name() : errorTrace;
        return errorTrace;
    }
}

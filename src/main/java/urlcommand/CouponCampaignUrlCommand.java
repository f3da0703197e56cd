/*
 * Opens the coupon campaign screen with source "urlcommand". Success is reported only when
 * startActivity returns true, and a false result or any exception gives Failure.
 */
package urlcommand;

import android.content.Context;

import com.solnorix.couponcampaign.activity.CouponCampaignActivity;
import com.solnorix.urlcommand.command.UrlCommand;

public class CouponCampaignUrlCommand extends UrlCommand {


    @Override
    public CommandStatus execute(Context context) {
        try {
            if (CouponCampaignActivity.startActivity(context, "urlcommand")) {
                return CommandStatus.Success;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return CommandStatus.Failure;
    }
}

/*
 * Opens the coupon campaign screen with the source tag "urlcommand". A false return or any thrown
 * exception becomes a failure status instead of escaping to the caller.
 */
package app.urlcommand;

import android.content.Context;

import com.solnorix.couponcampaign.activity.CouponCampaignActivity;
import com.solnorix.urlcommand.command.UrlCommand;

public class CouponCampaignCommand extends UrlCommand {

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

/*
 * Opens the phone dialer prefilled with the number given as the command parameter.
 */
package urlcommand;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.solnorix.urlcommand.command.UrlCommand;
import com.solnorix.utils.base.StringUtil;

public class DialUrlCommand extends UrlCommand {

    public String phoneNumber;

    public DialUrlCommand(String params) {
        this.phoneNumber = params;
    }

    @Override
    public CommandStatus execute(final Context context) {
        if (StringUtil.isNotBlank(phoneNumber) && context != null) {
            Uri telUri = Uri.parse("tel:" + phoneNumber);
            Intent intent = new Intent(Intent.ACTION_DIAL, telUri);
            if (!(context instanceof Activity)) {
                // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from a context that
                // is not an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
        // Success is returned even when the number is blank or the context is null and nothing was
        // launched.
        return CommandStatus.Success;
    }
}

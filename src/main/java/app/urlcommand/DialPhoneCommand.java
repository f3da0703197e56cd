/*
 * Opens the phone dialer prefilled with the number rather than placing a call, and reports success
 * even when the number is blank or the context is null.
 */
package app.urlcommand;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.solnorix.urlcommand.command.UrlCommand;
import com.solnorix.utils.base.StringUtil;

public class DialPhoneCommand extends UrlCommand {
    public String phoneNumber;

    public DialPhoneCommand(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    @Override
    public CommandStatus execute(Context context) {
        if (StringUtil.isNotBlank(this.phoneNumber) && context != null) {
            Uri uriNumber = Uri.parse("tel:" + this.phoneNumber);
            Intent intent = new Intent(Intent.ACTION_DIAL, uriNumber);
            // Starting an activity from a context that is not an activity needs
            // FLAG_ACTIVITY_NEW_TASK, for example when the application context is passed in.
            if (!(context instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }

        return CommandStatus.Success;
    }

}

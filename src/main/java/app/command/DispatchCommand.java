/*
 * Starts a fixed activity, named by class within the calling context's package, with the stored
 * string as its "data" extra. It returns Success only when startActivity does not throw.
 */
package app.command;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.solnorix.urlcommand.command.UrlCommand;

public class DispatchCommand extends UrlCommand {
    public String data;

    public DispatchCommand(String json) { data = json; }

    @Override
    public CommandStatus execute(final Context context) {
        Intent intent = new Intent();
        intent.setClassName(context, "com.zalvonix.store.ui.DispatchActivity");
        intent.putExtra("data", data);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-Activity
        // context, because such a context has no task to join.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        try {
            context.startActivity(intent);
            return CommandStatus.Success;
        } catch (Exception e) {
        }

        return CommandStatus.Failure;
    }
}

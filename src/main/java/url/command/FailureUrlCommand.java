/*
 * A shared command whose execute always returns CommandStatus.Failure without using the given
 * context.
 */
package url.command;

import android.content.Context;

import com.solnorix.urlcommand.command.UrlCommand;

public class FailureUrlCommand extends UrlCommand {
    public static final FailureUrlCommand INSTANCE = new FailureUrlCommand();

    @Override
    public CommandStatus execute(Context context) {
        return CommandStatus.Failure;
    }
}

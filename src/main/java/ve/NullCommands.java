package ve;

import android.content.Context;

import com.solnorix.urlcommand.command.UrlCommand;

/**
 * Commands that do nothing, for URLs that are no command or that no parser understands.
 */
public final class NullCommands {

    /** Runs nothing and reports Failure, as the URL was not handled. */
    public static final UrlCommand NOOP = new UrlCommand() {
        @Override
        public CommandStatus execute(Context context) {
            return CommandStatus.Failure;
        }
    };

    private NullCommands() {
    }
}

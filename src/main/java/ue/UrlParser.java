package ue;

import com.solnorix.urlcommand.command.UrlCommand;

import url.command.FailureUrlCommand;

/**
 * Splits a wlqq:// command URL into the command name (the part before the first slash after the
 * scheme) and its args (the rest), for CommandDispatcher to look the parser up by name.
 */
public class UrlParser {

    public static boolean isCommandUrl(String url) {
        return url != null && url.startsWith(UrlCommand.SCHEME);
    }

    /**
     * The returned command only carries name and args: executing it reports Failure.
     */
    public static UrlCommand parse(String url) {
        FailureUrlCommand command = new FailureUrlCommand();
        final int i = url.indexOf('/', UrlCommand.SCHEME_LENGTH);
        if (i > 0) {
            command.setName(url.substring(UrlCommand.SCHEME_LENGTH, i));
            command.setArgs(url.substring(i + 1));
        } else {
            command.setName(url.substring(UrlCommand.SCHEME_LENGTH));
            command.setArgs("");
        }
        return command;
    }
}

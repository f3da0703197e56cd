/*
 * Receives the final CommandStatus of a routing request from RouterCompact and its helpers.
 */
package app.router2;

import com.solnorix.urlcommand.command.UrlCommand;

public interface CommandCallback {

    void callback(UrlCommand.CommandStatus result);
}

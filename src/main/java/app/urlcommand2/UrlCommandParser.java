/*
 * Turns a user action string into a UrlCommand object.
 */
package app.urlcommand2;

import com.solnorix.urlcommand.command.UrlCommand;

public interface UrlCommandParser {
    UrlCommand parse(String userAction);
}

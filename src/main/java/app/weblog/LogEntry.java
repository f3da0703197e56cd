/*
 * A plain tag-and-message pair that WebLogAdapter renders as tag::message; create is a static
 * shorthand for the two-argument constructor.
 */
package app.weblog;

public class LogEntry {
    public String message;
    public String tag;

    public LogEntry() {
    }

    public LogEntry(String tag, String message) {
        this.message = message;
        this.tag = tag;
    }

    public static LogEntry create(final String tag, final String message) {
        return new LogEntry(tag, message);
    }
}

package debuglog;

/** One line of the web page's debug log: the time of day it was printed and its text. */
public class LogItem {

    public final String time;
    public final String log;

    public LogItem(String time, String log) {
        this.time = time;
        this.log = log;
    }

    public static LogItem create(String time, String log) {
        return new LogItem(time, log);
    }

    @Override
    public String toString() {
        return time + " " + log;
    }
}

package stats;

import static org.junit.Assert.assertEquals;

import app.stat.StatSink;
import app.stat.StatSinkManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Key-page statistics as the web screen records them: each new page reports the one before it to the
 * statistics sink, flush reports the last one (with the page URL as reserved_2), and nothing goes out twice.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportManagerTest {
    final List<String> seen = new ArrayList<>();

    @After
    public void down() {
        StatSinkManager.getInstance().setSink(null);
    }

    @Test
    public void eachPageIsReportedWhenTheNextStartsAndOnFlush() {
        StatSinkManager.getInstance().setSink(new StatSink() {
            @Override public void setState(int state) { }
            @Override public void flush() { }
            @Override public void beginPage(String name, Map<String, String> params) { seen.add("begin " + name + " " + params); }
            @Override public void endPage(String name) { seen.add("end " + name); }
        });
        ReportManager stats = new ReportManager();

        stats.recordEventWithExtras("order", "https://h/order", new HashMap<>());
        stats.recordEvent("detail");
        stats.flush();
        stats.flush();

        assertEquals(List.of("end order", "begin order {reserved_2=https://h/order}", "end detail", "begin detail {}"), seen);
    }
}

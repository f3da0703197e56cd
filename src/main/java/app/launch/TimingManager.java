/*
 * Times nested named anchors and reports their durations together with device hardware info.
 * startAnchor pushes a key onto the AnchorStack and records the start time. endAnchor must name
 * the current top key; it adds the time since the last start or end to that top, pops it into
 * anchorDurations and adds its total onto the new top, so outer anchors include inner ones. When
 * the stack empties, a report merging hardware info with the recorded durations is sent on a
 * shared handler thread, and later ends are ignored until the next start.
 */
package app.launch;

import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.solnorix.utils.AppContext;
import com.solnorix.utils.LogUtil;
import com.solnorix.utils.collections.CollectionsUtil;
import com.solnorix.utils.io.PreferenceUtil;

import java.util.HashMap;
import java.util.Map;

import app.event.EventBean;
import json.JsonUtils2;
import com.solnorix.eventreporter.bean.EventData;
import util.asynctask.SingleHandlerThread;

public class TimingManager
{

    public static final String EVENT_LAUNCH_SPEND = "event_launch_spend";

    public static final String TIMING = "timing";

    public static final String HARDWARE_INFO_KEY = "hardware_info_key";

    public static final String HARDWARE_INFO_FILE = "hardware_info_file";

    public static final int MIN_HARDWARE_FIELDS = 4;

    /**
     * Written on the caller's thread by endAnchor and read and cleared on the handler thread by
     * buildReport, so both touch it only under its own lock.
     */
    public final Map<String, Long> anchorDurations = new HashMap<>();

    public final AnchorStack anchors = new AnchorStack();

    /**
     * Elapsed-realtime of the latest start or non-final end; -1 after a report means ends are
     * ignored until startAnchor runs again.
     */
    public long lastStartTime = 0;


    public TimingManager()
    {

    }

    public static TimingManager getInstance()
    {
        return Holder.INSTANCE;
    }

    private void cacheHardwareInfo(String json)
    {
        LogUtil.d("LaunchData", String.format("cache hardware info, data is -> %s", json));
        PreferenceUtil.open(AppContext.getContext(), HARDWARE_INFO_FILE)
                .putString(HARDWARE_INFO_KEY, json);
    }


    private void putDuration(String key, long value)
    {
        synchronized (anchorDurations)
        {
            anchorDurations.put(key, value);
        }
    }

    private EventBean buildReport()
    {
        final HashMap<String, Object> wrapper = getHardwareInfo();

        final EventBean data = new EventBean();
        data.eventId = EVENT_LAUNCH_SPEND;
        data.label = TIMING;
        data.values = new HashMap<>();
        data.values.putAll(wrapper);

        synchronized (anchorDurations)
        {
            if (CollectionsUtil.isEmpty(anchorDurations))
            {
                return null;
            }
            data.values.putAll(anchorDurations);

            LogUtil.d("TimingManager", String.format("anchors is -> %s ", JsonUtils2.getInstance().toJson(anchorDurations)));

            // Clearing inside the lock makes each duration go out in one report only.
            anchorDurations.clear();
        }

        LogUtil.d("LaunchData", String.format("reporter data is -> %s", JsonUtils2.getInstance().toJson(data)));

        return data;
    }

    private void sendReport()
    {
        EventBean data = buildReport();

        if (data == null)
        {
            return;
        }

        new EventData(data).send();
    }

    private void resetIfInconsistent()
    {
        // AnchorStack.size returns -1 when its key list and duration map disagree; the stack is
        // then emptied.
        if (anchors.size() < 0)
        {
            anchors.reset();
        }
    }

    public void startAnchor(String key)
    {
        final long lastCreateTime = SystemClock.elapsedRealtime();

        if (TextUtils.isEmpty(key))
        {
            return;
        }

        lastStartTime = lastCreateTime;
        resetIfInconsistent();
        anchors.push(key);
        Log.d("AnchorRunning", "produce start -> " + key + lastCreateTime);
    }

    private String readCachedHardwareInfo()
    {
        return PreferenceUtil.open(
                AppContext.getContext(),
                HARDWARE_INFO_FILE
        ).getString(HARDWARE_INFO_KEY, null);
    }

    private HashMap<String, Object> getHardwareInfo()
    {
        String data = readCachedHardwareInfo();
        LogUtil.d("LaunchData", String.format("get hardware info from cache ,data is -> %s", data));
        if (!TextUtils.isEmpty(data))
        {
            final HashMap dst =
                    (HashMap) JsonUtils2.getInstance()
                            .fromJsonType(
                                    data,
                                    new TypeToken<HashMap<String, Object>>()
                                    {
                                    }.getType()
                            );

            // The cache is used only if it parses to a map with at least the four fields written
            // below; otherwise the hardware is read again and the cache rewritten.
            if (dst != null && dst.size() >= MIN_HARDWARE_FIELDS)
            {
                return dst;
            }
        }

        final HashMap<String, Object> wrapper = new HashMap<>();

        final String cpuFreq = HardwareInfo.getCpuFrequency();
        final String hardwareName = HardwareInfo.getHardware();
        final int cpuCores = HardwareInfo.getCpuCores();
        final String totalMemory = HardwareInfo.getTotalMemory();

        wrapper.put("CPU_freq", cpuFreq);
        wrapper.put("CPU_model", hardwareName);
        wrapper.put("CPU_cores", cpuCores);
        wrapper.put("RAM", totalMemory);

        cacheHardwareInfo(JsonUtils2.getInstance().toJson(wrapper));

        return wrapper;
    }

    public void endAnchor(String key)
    {
        long now = SystemClock.elapsedRealtime();

        // -1 is set after the last anchor ends and is reported, so stray ends before the next
        // start are dropped.
        if (TextUtils.isEmpty(key) || lastStartTime == -1)
        {
            return;
        }

        Log.d("AnchorRunning", "produce end -> " + key + now);

        resetIfInconsistent();

        if (anchors.size() <= 0)
        {
            return;
        }

        // pop失败情况目前只有这一种
        if (!key.equalsIgnoreCase(anchors.peekKey()))
        {
            anchors.reset();
            return;
        }

        // Example: if the top anchor began or was last resumed 200 ms ago, 200 is added to its
        // total before popping.
        final long costTime = now - lastStartTime;
        anchors.addToTop(costTime);
        final long totalCost = anchors.pop();
        putDuration(key, totalCost);

        if (anchors.size() == 0)
        {
            // Posting to the shared handler thread's looper keeps hardware reads, preference
            // access and JSON work off the caller's thread.
            Handler anchorHandler = new Handler(SingleHandlerThread.getInstance().getLooper());

            anchorHandler.post(new Runnable()
            {
                @Override
                public void run()
                {
                    sendReport();
                }
            });

            lastStartTime = -1;
            return;
        }

        // The popped total is added onto the parent: an inner anchor of 200 ms adds 200 to the
        // outer one, whose next interval starts now.
        anchors.addToTop(totalCost);
        lastStartTime = now;
    }

    /**
     * Holds the single instance, created when this class is first initialized, which the JVM does
     * once even under concurrent calls.
     */
    public static class Holder
    {
        public static final TimingManager INSTANCE = new TimingManager();
    }
}

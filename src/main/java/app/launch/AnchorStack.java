/*
 * Keeps a stack of anchor keys, newest at list index 0, each paired with an accumulated duration
 * in a map. Every operation except push and reset first checks that the list and map have equal
 * sizes. Pushing a key already on the stack breaks that, giving two list entries but one map
 * entry. On such a mismatch the peeks return null or -1, pop returns 0, addToTop does nothing and
 * size returns -1.
 */
package app.launch;

import android.text.TextUtils;

import com.solnorix.utils.LogUtil;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class AnchorStack
{
    public final Map<String, Long> durations;

    public final List<String> keys;

    public AnchorStack()
    {
        keys = new LinkedList<>();
        durations = new HashMap<>();
    }

    /**
     * 重置
     */
    public void reset()
    {
        keys.clear();
        durations.clear();
    }

    /**
     * 查看栈顶元素 (只能查看key）
     */
    public String peekKey()
    {
        final int listSize = keys.size();

        if (listSize != durations.size() || listSize == 0)
        {
            return null;
        }

        return keys.get(0);
    }

    /**
     * 查看栈顶元素 (只能查看value）
     */
    public long peekDuration()
    {
        final int listSize = keys.size();

        if (listSize != durations.size() || listSize == 0)
        {
            return -1;
        }

        String key = keys.get(0);

        return durations.get(key);
    }

    /**
     * 给栈顶元素增加时长
     *
     * @param costTime 增加的时间
     */
    public void addToTop(long costTime)
    {
        final int listSize = keys.size();

        if (listSize == durations.size() && listSize != 0)
        {
            String topKey = keys.get(0);
            Long topValue = durations.get(topKey);
            LogUtil.d("LaunchTrackerLog", String.format("topKey is %1s, top value %d-> ", topKey, topValue));
            topValue += costTime;
            durations.put(topKey, topValue);
            LogUtil.d("LaunchTrackerLog", String.format("modify end topKey is %1s, top value %d-> ", topKey, topValue));
        }
    }

    /**
     * 弹出栈元素
     *
     * @return value
     */
    public long pop()
    {
        final int listSize = keys.size();
        if (listSize == durations.size() && listSize != 0)
        {
            String key = keys.get(0);
            Long v = durations.remove(key);

            // The map entry and the list head are removed together so the two stay the same size.
            keys.remove(0);//顶部

            return v;
        } else
        {
            return 0;
        }
    }

    /**
     * 入栈元素
     *
     * @param key anchor key
     */
    public void push(String key)
    {
        if (TextUtils.isEmpty(key))
        {
            return;
        }
        // Adding at index 0 makes the new key the top; its duration starts at 0, replacing any
        // earlier value for the same key.
        keys.add(0, key);
        durations.put(key, 0L);
    }

    /**
     * 大小
     *
     * @return stack size
     */
    public int size()
    {
        int i = keys.size();

        final int listSize = i;

        // -1 marks a list/map size mismatch; TimingManager empties the stack when it sees it.
        return listSize != durations.size() ? -1 : i;
    }
}

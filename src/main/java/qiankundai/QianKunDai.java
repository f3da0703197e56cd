package qiankundai;

import java.util.ArrayList;
import java.util.List;

import android.util.SparseArray;

import debugtool.DebugTool;

/**
 * The debug kit's tool registry: tools are added under a category type (0 settings, 1 tools, 10 other) and the
 * debug panel shows one page per category that has any.
 */
public class QianKunDai {

    private static final QianKunDai INSTANCE = new QianKunDai();

    private final SparseArray<List<DebugTool>> tools = new SparseArray<>();

    public static QianKunDai getInstance() {
        return INSTANCE;
    }

    public synchronized void addTool(int type, DebugTool tool) {
        List<DebugTool> list = tools.get(type);
        if (list == null) {
            list = new ArrayList<>();
            tools.put(type, list);
        }
        list.add(tool);
    }

    /** A copy of the category's tools, in the order they were added; empty when it has none. */
    public synchronized List<DebugTool> getTools(int type) {
        List<DebugTool> list = tools.get(type);
        return list == null ? new ArrayList<DebugTool>() : new ArrayList<>(list);
    }
}

/*
 * Starts the DebugTaskRunner with the application and a task list that holds DefaultDebugTask in
 * debug builds and is empty otherwise.
 */
package app.init;

import com.lorvonix.lib.commonbusiness.ymmbase.config.BuildConfigUtil;
import com.lorvonix.lib.commonbusiness.ymmbase.util.ContextUtil;
import com.lorvonix.lib.init.InitTask;

import java.util.ArrayList;
import java.util.List;

import debugkit.DebugTask;
import debugrunner.DebugTaskRunner;
import debugtasks.DefaultDebugTask;

/**
 * 调试工具初始化任务
 * - 仅在 debug 构建下加入调试任务
 */
public class DebugToolsInitTask implements InitTask {

    private List<DebugTask> createDebugTasks() {
        List<DebugTask> result = new ArrayList<>();
        result.add(new DefaultDebugTask());
        return result;
    }

    @Override
    public void init() {
        List<DebugTask> debugTasks = new ArrayList<>();
        if (BuildConfigUtil.isDebug()) {
            debugTasks.addAll(createDebugTasks());
        }
        // The runner is started in every build; only the contents of the list depend on
        // BuildConfigUtil.isDebug().
        DebugTaskRunner.getInstance().start(ContextUtil.getApplication(), debugTasks);
    }
}

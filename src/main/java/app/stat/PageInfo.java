package app.stat;

import java.util.Map;

/**
 * 页面信息接口
 */
public interface PageInfo {

    /**
     * 获取页面统计项目名称
     *
     * @return 页面统计项目名称
     */
    String getModuleName();

    /**
     * 获取业务别名，用于区分同一个页面从不同入口进入时的pv上报.<br>
     *
     * @return 页面别名
     */
    String getAlias();

    /**
     * 获取页面参数
     *
     * @return 页面参数
     */
    Map<String, String> getValues();
}

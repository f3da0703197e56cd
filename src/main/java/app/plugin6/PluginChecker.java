package app.plugin6;

import plugin.model.PluginListResponse;

import com.solnorix.plugin.sdk.bean.PluginCheckRequest;

import plugin4.ApiRequest;
import plugin4.ResponseCallback;

/**
 * 插件监测执行者
 */
public class PluginChecker {

    /**
     * 执行监测程序
     * @param request 请求参数
     * @param clazz - {@link ApiRequest} sub class
     * @param callback 请求回调
     */
    public void runCheck(PluginCheckRequest request, Class<? extends ApiRequest> clazz, ResponseCallback<PluginListResponse> callback) {
        // clazz needs an accessible no-argument constructor. Otherwise the exception is only
        // printed and the callback is never invoked.
        try {
            /// 通过反射的方式创建已继承ApiRequest的实类，封装请求
            ApiRequest api = clazz.newInstance();
            api.request(request, callback);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
    }
}

/*
 * Lets plugins load function groups under a parent id and open a function by its URL. Loading goes
 * through FunctionGroupCache asynchronously and hands the callback a JSON array string, or null on
 * failure. Opening builds a FunctionBean and passes it to FunctionRouter.
 */
package com.beltetia.client.osgiservice;

import com.google.gson.reflect.TypeToken;
import com.solnorix.host.HostService;
import com.solnorix.phantom.communication.PhantomService;
import com.solnorix.phantom.communication.RemoteMethod;
import com.solnorix.utils.AppContext;
import com.beltetia.client.function.bean.FunctionBean;
import com.beltetia.client.function.bean.FunctionGroupBean;

import app.callback2.Result2;
import async.ResultCallback;
import app.router.FunctionRouter;
import app.session.FunctionGroupCache;

import java.util.List;

@PhantomService(name = "FunctionService", version = 1)
public class FunctionServiceImpl {

    @RemoteMethod(name = "loadFunctionList")
    public void loadFunctionList(long parentId, final HostService.Callback callback) {
        FunctionGroupCache.getInstance().requestFunctionGroupsWithCache(parentId, false, new ResultCallback<List<FunctionGroupBean>>() {
            @Override
            public void onResult(Result2<List<FunctionGroupBean>> result) {
                // A null callback silently drops the result, but the cache request has still run.
                if (callback == null) return;
                // A missing result and an unsuccessful one are both reported as null data, so the
                // caller cannot tell them apart.
                if (result == null || !result.success) {
                    callback.onData(null);
                    return;
                }
                // The anonymous TypeToken keeps the generic List<FunctionGroupBean> type for JSON
                // serialization.
                callback.onData(json.JsonUtils2.getInstance().toJsonType(result.value, new TypeToken<List<FunctionGroupBean>>() {
                }.getType()));
            }
        });
    }

    @RemoteMethod(name = "openFunctionUrl")
    public void openFunctionUrl(long parentId, String name, String url) {
        FunctionBean functionBean = new FunctionBean();
        // parentId becomes the bean's own id. Only id, name and routerUrl are set.
        functionBean.id = parentId;
        functionBean.name = name;
        functionBean.routerUrl = url;

        FunctionRouter.navigateToFunction(AppContext.getContext(), functionBean);
    }


}

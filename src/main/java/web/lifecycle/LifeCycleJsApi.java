/*
 * JavaScript bridge API named "LifeCycleApi" that tells the H5 page when it becomes visible or
 * invisible. Each listener callback logs the event and calls invokeCallback with the state string,
 * a null value and the fixed arguments "0" and "".
 */
package web.lifecycle;

import com.solnorix.utils.LogUtil;
import com.solnorix.websupport.JavascriptApi;

/**
 * <p>
 * 通知 H5 页面可见 / 不可见
 * </p>
 */
public class LifeCycleJsApi extends JavascriptApi implements PageLifecycleListener {


    public static final String TAG = "WLWeb.LifeCycleApi";
    public static final String API_NAME = "LifeCycleApi";

    public static final String PAGE_VISIBLE = "pageVisible";
    public static final String PAGE_INVISIBLE = "pageInvisible";


    private void notifyPage(String state) {
        invokeCallback(state, null, "0", "");
    }


    @Override
    public void onPageVisible() {
        LogUtil.d(TAG, "visible");
        notifyPage(PAGE_VISIBLE);
    }

    @Override
    public void onPageInvisible() {
        LogUtil.d(TAG, "invisible");
        notifyPage(PAGE_INVISIBLE);

    }

    @Override
    public String getName() {
        return API_NAME;
    }


}

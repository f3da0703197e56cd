/*
 * Cordova plugin that maps JavaScript actions to PosSdkHelper calls. execute forwards to
 * handleAction, which reads the first argument as a JSON object and dispatches on the action name
 * to a transaction, print, system-info or cash-box call. Constructing the plugin registers it in
 * UPosActivity.plugin, and every call overwrites the static callbackContext.
 */
package upos.cordova;

import android.util.Log;

import org.apache.cordova.api.CallbackContext;
import org.apache.cordova.api.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import update.PosSdkHelper;

public class UPosPlugin extends CordovaPlugin{
    public static final String TAG = "UPosPlugin";
    public static CallbackContext callbackContext;
    public UPosPlugin(){
        UPosActivity.plugin = this;
    }

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        return handleAction(action, args, callbackContext);
    }
    /**
     * 处理js调用
     * @param action js的调用方法名
     * @param args 调用参数(json格式)
     * @param callbackContext 结果回调对象
     * @return 调用是否被接受
     * @throws JSONException 参数解析失败时抛出
     */
    public boolean handleAction(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        // The field is static even though it is reached through this, so overlapping calls share
        // it and each call replaces the context of the one before.
        this.callbackContext = callbackContext;
        if (args.length() < 1) {
            callbackContext.error("需要传入至少1个参数!");
            return false;
        }

        // If the first argument is not a JSON object, getJSONObject throws JSONException, which
        // propagates out of execute.
        JSONObject requestObj = args.getJSONObject(0);
        Log.d(TAG, "执行调用方法:" + action + " 输入参数:" + requestObj.toString());

        if ("CallTrans".equals(action)) {
            String appName = requestObj.getString("AppName");
            String bizName = requestObj.getString("BizName");
            JSONObject transData = requestObj.getJSONObject("TransData");
            PosSdkHelper.callTrans(cordova.getActivity(), appName, bizName, transData);
            return true;
        } else if ("CallPrint".equals(action)) {
            String filePath = requestObj.getString("FilePath");
            PosSdkHelper.callPrint(cordova.getActivity(), filePath);
        	return true;
        } else if ("GetBaseSysInfo".equals(action)) {
            // Only GetBaseSysInfo answers through the callback in this method; the other supported
            // branches return true without calling success or error here.
            callbackContext.success(PosSdkHelper.getBaseSysInfo(cordova.getActivity()));
            return true;
        } else if ("CallCashBox".equals(action)) {
        	PosSdkHelper.callCashBox(cordova.getActivity());
        	return true;
        }

        callbackContext.error("不支持的调用功能");
        return false;
    }
}

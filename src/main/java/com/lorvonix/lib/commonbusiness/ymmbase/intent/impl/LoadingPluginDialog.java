/*
 * Shows a cancelable loading dialog while a plugin is loaded through the IPluginController
 * obtained from ApiManager, then reports the outcome to optional success or failure callbacks.
 * Callers set the plugin with setPlugin and the callbacks before show(). show() answers at once
 * without displaying anything when the ID is empty or the plugin is already loaded at the required
 * version. Otherwise it starts an async load and displays the dialog, and the load listener holds
 * the dialog only weakly.
 */
package com.lorvonix.lib.commonbusiness.ymmbase.intent.impl;

import android.content.Context;
import android.text.TextUtils;

import com.dravelix.lib.base.activity.R;
import com.fentadex.ymm.widget.loading.YmmLoadingDialog;
import com.lorvonix.lib.componentcore.ApiManager;
import com.lorvonix.lib.plugin.service.IPluginController;

import java.lang.ref.WeakReference;

public class LoadingPluginDialog extends YmmLoadingDialog {

    public interface OnFailureListener {
        void onFailure(String reason);
    }

    public interface OnSuccessListener {
        void onSuccess();
    }

    public MyPluginLoadListener mPluginLoadListener;

    public OnSuccessListener mOnSuccessListener;

    public OnFailureListener mOnFailureListener;

    public String mPluginID;

    public int mMinVersionCode;

    /**
     * Holds the dialog through a WeakReference so a pending load cannot keep it reachable.
     * Callbacks act only while the dialog is still showing, so a dismissed or collected dialog
     * ignores late results.
     */
    public static class MyPluginLoadListener implements IPluginController.OnPluginLoadListener {

        public WeakReference<LoadingPluginDialog> wDialog;

        public MyPluginLoadListener(LoadingPluginDialog dialog) {
            this.wDialog = new WeakReference<>(dialog);
        }

        @Override
        public void onLoadFail(String pluginId, String errorHint) {
            if (wDialog != null
                    && wDialog.get() != null
                    && wDialog.get().isShowing()) {
                // Dismissing first also unregisters this listener through the dismiss listener set
                // in the constructor, before the failure callback runs.
                wDialog.get().dismiss();
                wDialog.get().onFailure(errorHint);
            }
        }

        @Override
        public void onLoadFinish(String pluginId) {
            if (wDialog != null
                    && wDialog.get() != null
                    && wDialog.get().isShowing()) {
                wDialog.get().dismiss();
                wDialog.get().onSuccess();
            }
        }
    }

    public IPluginController mController;

    public LoadingPluginDialog(Context context) {
        super(context, context.getString(R.string.amh_lib_base_activity_loading_plugin));
        setCancelable(true);
        setCanceledOnTouchOutside(false);

        mController = ApiManager.getImpl(IPluginController.class);
        mPluginLoadListener = new MyPluginLoadListener(this);
        // Every dismissal, whether from a load result or from the user cancelling, unregisters the
        // listener for the current plugin ID.
        setOnDismissListener(dialog ->
                mController.removeOnPluginLoadListener(mPluginID, mPluginLoadListener));
    }

    private void onFailure(String reason) {
        if (mOnFailureListener != null) {
            mOnFailureListener.onFailure(reason);
        }
    }

    private void onSuccess() {
        if (mOnSuccessListener != null) {
            mOnSuccessListener.onSuccess();
        }
    }

    public void setOnFailureListener(OnFailureListener l) {
        mOnFailureListener = l;
    }

    public void setOnSuccessListener(OnSuccessListener l) {
        mOnSuccessListener = l;
    }

    public void setPlugin(String pluginID, int minVersionCode) {
        mPluginID = pluginID;
        mMinVersionCode = minVersionCode;
    }

    @Override
    public void show() {
        // An empty or null ID fails with a fixed reason instead of loading, and no dialog is
        // shown.
        if (TextUtils.isEmpty(mPluginID)) {
            onFailure("pluginID not defined...");
            return;
        }
        if (mController.hasLoadedPlugin(mPluginID, mMinVersionCode)) {
            onSuccess();
            return;
        }

        mController.loadPluginAsync(mPluginID, mMinVersionCode, mPluginLoadListener);
        super.show();
    }
}

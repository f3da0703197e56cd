/*
 * Starts a UnionPay payment through UPPayAssistEx in mode "00" and, when the SDK reports the
 * plugin missing or in need of an upgrade, asks the user to install it. A caller-supplied
 * OnShowNeedInstall decides how to ask and receives a NeedInstallPluginCallback that starts the
 * install. Without one, a Chinese confirm dialog is shown whose positive button installs and whose
 * negative button does nothing. The other two pay overloads forward to this path with no callback.
 */
package com.fentadex.logistics.lib.unionpay;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.unionpay.UPPayAssistEx;

/**
 * 该针对银联支付控件所做出的封装
 */
public class UnionPayX {

	public static final String LOG_TAG = "UP-X";

	/** 没有安装银联支付控件 **/
	public static final int PLUGIN_NOT_INSTALLED = -1;
	/** 已经安装银联支付控件（当前版本是有效的，且不需要进行升级） **/
	public static final int PLUGIN_VALID = 0;
	/** 银联支付控件需要升级 **/
	public static final int PLUGIN_NEED_UPGRADE = 2;

	@Deprecated
	public static void pay(Activity activity, String tn, boolean needInstall) {
		// needInstall is ignored, so this behaves exactly like pay(activity, tn).
		pay(activity, tn);
	}

	public static void pay(Activity activity, String tn) {
		pay(activity, tn, null);
	}

	/**
	 * @param activity
	 * @param tn 交易流水号
	 * @param showNeedInstall 提示需要安装才能完成支付的回调
	 */
	public static void pay(final Activity activity, String tn, OnShowNeedInstall showNeedInstall) {
		String mode = "00";
		/*************************************************
		 * 步骤2：通过银联工具类启动支付插件
		 ************************************************/
		int ret = UPPayAssistEx.startPay(activity, null, null, tn, mode);
		// Only these two return codes lead to the install prompt. PLUGIN_VALID and any other
		// result return without further action here.
		if (ret == PLUGIN_NOT_INSTALLED || ret == PLUGIN_NEED_UPGRADE) {
			if (showNeedInstall != null) {
				showNeedInstall.onShowNeedInstall(new NeedInstallPluginCallback() {
					@Override
					public void onNeedInstall() {
						/*************************************************
						 * 步骤3：安装银联支付控件
						 ************************************************/
						UPPayAssistEx.installUPPayPlugin(activity);
					}
				});
			} else {
				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				builder.setTitle("提示");
				builder.setMessage("完成购买需要安装银联支付控件，是否安装？");

				builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						/*************************************************
						 * 步骤3：安装银联支付控件
						 ************************************************/
						UPPayAssistEx.installUPPayPlugin(activity);
					}
				});

				builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});
				builder.show();
			}
		}
	}

	/** 支付插件需要安装的时候显示给用户的回调 **/
	public static interface OnShowNeedInstall {
		void onShowNeedInstall(NeedInstallPluginCallback cb);
	}

	public static interface NeedInstallPluginCallback {
		void onNeedInstall();
	}
}

/*
 * Routes outgoing intents: it checks package installation, chooses a launch intent or a web
 * fallback, and turns payment-app URL schemes into activity starts. handleWebPayScheme tries the
 * two scheme handlers in turn. Both handlers go through startActivity, which resolves the intent
 * first and shows a toast on the current activity when nothing can handle it. A true return means
 * the scheme was consumed, even if no app opened.
 */
package com.fentadex.logisitcs.websdk.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.fentadex.logisitcs.websdk.WebUI;
import com.fentadex.logistics.lib.websdk.R;
import com.lorvonix.lib.commonbusiness.ymmbase.util.ActivityStack;
import com.lorvonix.lib.commonbusiness.ymmbase.util.ContextUtil;
import com.lorvonix.lib.commonbusiness.ymmbase.util.ToastUtil;

import java.net.URISyntaxException;
import java.util.List;

public class SchemeUtil {

    public static boolean checkAppInstalled(Context context, String pkgName) {
        if (TextUtils.isEmpty(pkgName)) {
            return false;
        }
        PackageManager manager = context.getPackageManager();
        List<PackageInfo> pkgList = manager.getInstalledPackages(0);
        if (null == pkgList) {
            return false;
        }

        // This is a linear scan of every installed package, matched by exact package name.
        for (int i = 0; i < pkgList.size(); i++) {
            if (pkgName.equals(pkgList.get(i).packageName)) {
                return true;
            }
        }
        return false;
    }

    @NonNull
    public static Intent getOuterAppLaunchIntent(Context ctx, String packageName, String defaultURL) {
        if (ctx == null) {
            ctx = ContextUtil.get();
        }
        // If the package has no launcher intent, or its intent resolves to no activity, the caller
        // gets a WebUI intent for defaultURL instead.
        Intent intent = ctx.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null || intent.resolveActivityInfo(ctx.getPackageManager(), PackageManager.MATCH_DEFAULT_ONLY) == null) {
            intent = new WebUI.Builder(ctx).setUrl(defaultURL).create();
        }
        return intent;
    }

    public static boolean handleAliPayScheme(String scheme) {
        if (scheme.startsWith("alipays://") || scheme.startsWith("alipay://")) {
            try {
                Intent intent = Intent.parseUri(scheme, Intent.URI_INTENT_SCHEME);
                intent.addCategory("android.intent.category.BROWSABLE");
                // Clearing the component and selector stops the parsed URI from naming an explicit
                // target. Resolution then depends only on its action, data and the BROWSABLE
                // category.
                intent.setComponent(null);
                intent.setSelector(null);
                if (!SchemeUtil.startActivity(ContextUtil.get(), intent)) {
                    ToastUtil.showToast(ActivityStack.getInstance().getCurrent(), ContextUtil.get().getString(R.string.msg_with_no_alipay), 1);
                }
                // Returns true even when no app handled the intent, since the user already saw the
                // toast. False comes only from a prefix mismatch or a URI parse failure.
                return true;
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public static boolean handleWeChatPayScheme(String scheme) {
        if (scheme.startsWith("weixin://wap/pay")) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(scheme));
            if (!SchemeUtil.startActivity(ContextUtil.get(), intent)) {
                ToastUtil.showToast(ActivityStack.getInstance().getCurrent(), ContextUtil.get().getString(R.string.msg_without_wechat), 1);
            }
            return true;
        }
        return false;
    }

    /**
     * 处理pay协议
     *
     * @param scheme(alipay, alipays, weixin)
     * @return
     */
    public static boolean handleWebPayScheme(String scheme) {
        // The two-scheme handler runs first. A scheme matching neither prefix returns false, so
        // the caller can process the URL another way.
        if (handleAliPayScheme(scheme)) {
            return true;
        }
        if (handleWeChatPayScheme(scheme)) {
            return true;
        }
        return false;
    }

    public static boolean startActivity(Context context, Intent intent) {
        if (intent == null) {
            return false;
        }

        // Checking resolution first avoids ActivityNotFoundException and gives callers a boolean
        // to show a fallback.
        if (intent.resolveActivityInfo(context.getPackageManager(), PackageManager.MATCH_DEFAULT_ONLY) == null) {
            return false;
        }

        if (context instanceof Activity) {
            context.startActivity(intent);
        } else {
            // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
            // Note that the flag is added to the caller's Intent object.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }

        return true;
    }

}

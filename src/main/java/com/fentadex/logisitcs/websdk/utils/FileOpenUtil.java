/*
 * Opens a local file in another app. It builds a content URI for the path, guesses the MIME type
 * from the extension, and starts a view intent. It falls back to a share chooser when the type is
 * unknown or opening fails. For APK files, the user is first sent to the install-permission
 * settings screen if that permission is missing. Toasts are posted to the UI thread so these
 * methods can run on background threads.
 */
package com.fentadex.logisitcs.websdk.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.Settings;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import com.solnorix.utils.HubbleLogUtil;
import com.solnorix.utils.UI_Utils;
import com.lorvonix.lib.commonbusiness.ymmbase.util.ContextUtil;
import com.lorvonix.lib.commonbusiness.ymmbase.util.ToastUtil;
import com.lorvonix.lib.log.statistics.Ymmlog;

import java.io.File;

/**
 * Description：打开文件工具类
 */
public class FileOpenUtil {
    public static final String TAG = "FileOpenUtil";

    /**
     * 判断 APP 是否拥有未知应用安装权限
     */
    public static boolean hasPackageInstallPermission(Context context){
        // canRequestPackageInstalls exists from Android O; earlier versions have no per-app
        // setting here, so the method returns true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            PackageManager pm = context.getPackageManager();
            return pm.canRequestPackageInstalls();
        }
        return true;
    }

    // 打开文件
    public static void open(Context context, String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            showToast("文件路径为空");
            return;
        }
        try {
            File file = new File(filePath);
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(ContextUtil.get(), "com.lorvonix.app_crm.fileprovider", file);
            } else {
                uri = Uri.fromFile(file);
            }
            // The extension comes from the URI string; for example, "…/report.pdf" gives "pdf" and
            // "application/pdf". No extension or an unknown one gives a null MIME type.
            String fileExtension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
            String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension);
            Ymmlog.d(TAG, "extension = " + fileExtension + ", mimetype = " + mimeType);
            HubbleLogUtil.log("filePath = " + filePath + ", extension = " + fileExtension + ", mimetype = " + mimeType);
            if (mimeType == null) {
                shareFile(context, filePath);
            } else {
                if ("apk".equals(fileExtension)){
                    // Without permission, the user is sent to this app's settings page and the
                    // method returns. Nothing reopens the file afterward, so the caller must call
                    // open again.
                    if (!hasPackageInstallPermission(context)) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            Uri packageUri = Uri.parse("package:" + context.getPackageName());
                            Intent unknownAppSourcesIntent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageUri);
                            unknownAppSourcesIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(unknownAppSourcesIntent);
                        }
                        return;
                    }
                }

                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The read grant lets the receiving app read the content URI.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(uri, mimeType);
                context.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
            HubbleLogUtil.logError("FileOpenUtil open() error = " + e.getMessage());
            showToast("打开文件失败，可能未安装相应的软件~");
            shareFile(context, filePath);
        }
    }

    // 打开文件夹
    public static void openDownloadDir(Context context) {
        // Below Android O this does nothing. The URI points the picker at the Downloads folder of
        // primary storage. startActivity is used, so no picked document comes back.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Uri uri = Uri.parse("content://com.android.externalstorage.documents/document/primary:" + Environment.DIRECTORY_DOWNLOADS);
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("*/*");
            intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, uri);
            context.startActivity(intent);
        }
    }

    // 无法识别文件类型，分享文件
    public static void shareFile(Context context, String filePath) {
        if (TextUtils.isEmpty(filePath)) return;
        try {
            File file = new File(filePath);
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(ContextUtil.get(), "com.lorvonix.app_crm.fileprovider", file);
            } else {
                uri = Uri.fromFile(file);
            }
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            shareIntent.setType("*/*");
            context.startActivity(Intent.createChooser(shareIntent, "分享"));
        } catch (Exception e) {
            HubbleLogUtil.logError("FileOpenUtil shareFile() error = " + e.getMessage());
        }
    }

    public static void showToast(final String msg) {
        UI_Utils.postToUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showToast(ContextUtil.get(), msg);
            }
        });
    }

}

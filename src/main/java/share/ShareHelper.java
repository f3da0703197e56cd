/*
 * Runs a share to QQ, QZone, Wechat, WechatMoments, SMS or the clipboard from a ShareData.
 * showPlatformPicker opens the platform dialog and sends the chosen platform to
 * shareWithImageCheck, which first downloads a remote-only image to the external cache through
 * ImageDownloadTask and then calls doShare. doShare handles the clipboard and SMS cases itself.
 * For the other platforms it registers a callback on the ShareManager instance, checks that the
 * client app is installed, builds platform-specific parameters and hands them to the SDK platform.
 * Results are tracked through ShareTracker, shown as toasts and forwarded to the caller's
 * ShareListener.
 */
package share;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import resources.R;

import cn.ixvetec.ShareData;
import cn.ixvetec.SharePlatform;
import cn.sharesdk.ActionShare;
import cn.sharesdk.InnerShareListener;
import cn.sharesdk.ShareManager;
import cn.sharesdk.params.QQParams;
import cn.sharesdk.params.QzoneParams;
import cn.sharesdk.params.ShareParams;
import cn.sharesdk.params.WeChatParams;
import cn.sharesdk.platform.Platform;

import com.solnorix.httptask.task.AsyncTask;
import com.solnorix.utils.LogUtil;
import com.solnorix.utils.encrypt.thirdpart.DigestUtil;
import com.solnorix.utils.io.IoUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import toast2.ToastHub;

public class ShareHelper {
    public static final String TAG = "ShareHelper";

    /**
     * Goes straight to doShare without the image download step, and ImageDownloadTask calls this
     * once the image is saved.
     */
    public static void share(Activity activity, SharePlatform platform, ShareData shareData, ShareListener listener) {
        doShare(activity, platform, shareData, listener);
    }

    /**
     * A ShareData of type 2 sends only the local image path. Every other type sends a link with
     * title, summary, both image sources and the app name from resources.
     */
    public static QQParams buildQQParams(Context context, ShareData shareData) {
        QQParams.Builder qqParamsBuilder = new QQParams.Builder();
        if (shareData.getShareType() == 2) {
            qqParamsBuilder.setShareType(5)
                    .setImagePath(shareData.getImagePath());
        } else {
            qqParamsBuilder.setTitle(shareData.getTitle())
                    .setShareType(1)
                    .setTargetUrl(shareData.getUrl())
                    .setSummary(shareData.getText())
                    .setImageUrl(shareData.getImageUrl())
                    .setImagePath(shareData.getImagePath())
                    .setAppName(context.getString(R.string.app_name));
        }
        return qqParamsBuilder.build();
    }

    public static QzoneParams buildQzoneParams(ShareData shareData){
        QzoneParams.Builder qzoneParamsBuilder = new QzoneParams.Builder();
        // The remote URL comes first and the local path second, and each is added only when
        // non-empty, so the list can be empty.
        ArrayList<String> imageUrls = new ArrayList<>();
        if (!TextUtils.isEmpty(shareData.getImageUrl())) {
            imageUrls.add(shareData.getImageUrl());
        }
        if (!TextUtils.isEmpty(shareData.getImagePath())) {
            imageUrls.add(shareData.getImagePath());
        }
        qzoneParamsBuilder.setShareType(1)
                .setTitle(shareData.getTitle())
                .setTargetUrl(shareData.getUrl())
                .setSummary(shareData.getText())
                .setImageUrlList(imageUrls);
        return qzoneParamsBuilder.build();
    }

    /**
     * flag is passed to the builder as the scene: doShare passes 0 for Wechat and 1 for
     * WechatMoments. When the data cannot be shared, this shows a toast, calls listener.onError
     * and returns null, and doShare then sends nothing.
     */
    public static WeChatParams buildWeChatParams(Context context, SharePlatform platform, ShareData shareData, ShareListener listener, int flag) {
        WeChatParams.Builder weChatParamsBuilder = new WeChatParams.Builder();
        weChatParamsBuilder.setScene(flag);
        int type = shareData.getShareType();
        // Type 2 passes the image path, URL and bitmap without any text.
        if (type == 2) {
            weChatParamsBuilder.setShareType(2)
                    .setImagePath(shareData.getImagePath())
                    .setImageUrl(shareData.getImageUrl())
                    .setBitmap(shareData.getImageData());
        } else if (type == 6) {
            // Type 6 is rejected for WechatMoments with an unsupported-type error.
            if (SharePlatform.WechatMoments.equals(platform)) {
                ToastHub.getMainController()
                        .withTextRes(R.string.unsupported_share_type)
                        .show();
                if (listener != null) {
                    listener.onError(platform, new IllegalArgumentException(context.getResources().getString(R.string.unsupported_share_type)));
                }
                return null;
            } else {
                String miniProgramUserName = shareData.getMiniProgramUserName();
                String miniProgramPath = shareData.getMiniProgramPath();
                // For Wechat, type 6 needs both the user name and the path, and the share is
                // rejected if either is null or empty.
                if (TextUtils.isEmpty(miniProgramUserName) || TextUtils.isEmpty(miniProgramPath)) {
                    ToastHub.getMainController()
                            .withTextRes(R.string.miss_miniprogram_must_data)
                            .show();
                    if (listener != null) {
                        listener.onError(platform, new IllegalArgumentException(context.getResources().getString(R.string.miss_miniprogram_must_data)));
                    }
                    return null;
                }
                weChatParamsBuilder.setShareType(6)
                        .setUsername(miniProgramUserName)
                        .setPath(miniProgramPath)
                        .setTitle(shareData.getTitle())
                        .setText(shareData.getText())
                        .setDescription(shareData.getText())
                        .setUrl(shareData.getUrl())
                        .setImageUrl(shareData.getImageUrl())
                        .setImagePath(shareData.getImagePath())
                        .setBitmap(shareData.getImageData());
            }
        } else {
            // Every type other than 2 and 6 is sent as share type 5 with the link and all image
            // sources, and the text fills both text and description.
            weChatParamsBuilder.setShareType(5)
                    .setTitle(shareData.getTitle())
                    .setText(shareData.getText())
                    .setDescription(shareData.getText())
                    .setUrl(shareData.getUrl())
                    .setImageUrl(shareData.getImageUrl())
                    .setImagePath(shareData.getImagePath())
                    .setBitmap(shareData.getImageData());
        }
        return weChatParamsBuilder.build();
    }

    @SuppressWarnings("deprecation")
    public static void copyToClipboard(Context context, String text) {
        ClipboardManager clip = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The text is trimmed before it is copied, and doShare passes the share URL here.
        clip.setText(text.trim());
        Toast.makeText(context, R.string.clipboard_succeed, Toast.LENGTH_SHORT).show();
    }

    /**
     * Selecting a platform shares through shareWithImageCheck. Closing the dialog reports onCancel
     * with a null platform, since none was chosen.
     */
    public static void showPlatformPicker(final Activity activity,
                                  List<SharePlatform> platforms,
                                  final ShareData data,
                                  final ShareListener listener) {
        showPlatformDialog(activity, platforms, new PlatformSelectListener() {

            @Override
            public void platformSelected(SharePlatform platform) {
                ShareHelper.shareWithImageCheck(activity, platform, data, listener);
            }

            @Override
            public void cancel() {
                if (listener != null) listener.onCancel(null);
            }
        });
    }

    public static void doShare(final Activity activity, final SharePlatform platform, final ShareData shareData, final ShareListener listener) {
        // A missing activity, platform or data ends the call without notifying the listener.
        if (activity == null || platform == null || shareData == null) {
            return;
        }
        // CopyLink completes at once: the URL is copied, success is tracked and onComplete is
        // called without the share SDK.
        if (SharePlatform.CopyLink.equals(platform)) {
            copyToClipboard(activity, shareData.getUrl());
            ShareTracker.trackShare(shareData, platform, "success");
            if (listener != null) listener.onComplete(platform);
            return;
        } else if(SharePlatform.ShortMessage.equals(platform)) {
            // The SMS case is tracked as success before the composer opens, and it does not call
            // the listener; the text goes in as the message body.
            ShareTracker.trackShare(shareData, platform, "success");
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
            intent.putExtra("sms_body", shareData.getText());
            activity.startActivity(intent);
            return;
        }


        LogUtil.d(TAG,platform.getName());
        LogUtil.d(TAG,shareData.toString());
        // The callback is registered before the install checks and parameter building, so it is
        // set even when a step below returns early. Each callback maps the SDK platform back to
        // the SharePlatform captured here, tracks the result, shows a toast and forwards to the
        // listener.
        ShareManager.getInstance().setInnerShareListener(new InnerShareListener() {
            @Override
            public void onComplete(Platform sdkPlatform) {
                ShareTracker.trackShare(shareData, platform, "success");
                ToastHub.getMainController().withText(activity.getString(R.string.share_succeed)).show();
                if(listener!=null){
                    listener.onComplete(platform);
                }
            }

            @Override
            public void onError(Platform sdkPlatform, Throwable throwable) {
                ShareTracker.trackShare(shareData, platform, "error");
                ToastHub.getMainController().withText(activity.getString(R.string.share_failed)).show();
                if(listener!=null){
                    listener.onError(platform,throwable);
                }
            }

            @Override
            public void onCancel(Platform sdkPlatform) {
                ShareTracker.trackShare(shareData, platform, "cancel");
                ToastHub.getMainController().withText(activity.getString(R.string.share_cancel)).show();
                if(listener!=null){
                    listener.onCancel(platform);
                }
            }
        });

        ShareParams shareParams = null;

        // Each branch checks the matching client app first and stops with a toast, without calling
        // the listener, when that app is missing.
        switch (platform) {
            case QQ:
                if (!PlatformUtil.isQqInstalled(activity)) {
                    ToastHub.getMainController().withTextRes(R.string.not_install_qq).show();
                    return;
                }
                shareParams = buildQQParams(activity, shareData);
                break;
            case QZone:
                if (!PlatformUtil.isQqInstalled(activity)) {
                    ToastHub.getMainController().withTextRes(R.string.not_install_qq).show();
                    return;
                }
                shareParams = buildQzoneParams(shareData);
                break;
            case Wechat:
                if (!PlatformUtil.isWechatInstalled(activity)) {
                    ToastHub.getMainController().withTextRes(R.string.not_install_weixin).show();
                    return;
                }
                shareParams = buildWeChatParams(activity, platform, shareData, listener, 0);
                break;
            case WechatMoments:
                if (!PlatformUtil.isWechatInstalled(activity)) {
                    ToastHub.getMainController().withTextRes(R.string.not_install_weixin).show();
                    return;
                }
                shareParams = buildWeChatParams(activity, platform, shareData, listener, 1);
                break;
            // Any other platform leaves shareParams null, so nothing is shared below.
            default:
                break;
        }
        ActionShare sharePlatform = ShareManager.getInstance().getPlatform(platform,activity);
        // Both a missing SDK platform and null parameters, such as a rejected mini program share,
        // skip the call here.
        if(null!=sharePlatform&&shareParams!=null){
            sharePlatform.share(shareParams);
        }
    }

    public static void shareWithImageCheck(final Activity activity, final SharePlatform platform, final ShareData shareData, final ShareListener listener) {
        if (activity == null || platform == null || shareData == null) {
            return;
        }
        LogUtil.d(TAG, "sharedata:" + shareData.toString());
        // Downloads only when there is a remote URL but no local path. For example, an image URL
        // with an empty path goes through ImageDownloadTask, while data with a path, or with
        // neither, goes straight to doShare.
        if (TextUtils.isEmpty(shareData.getImagePath()) && !TextUtils.isEmpty(shareData.getImageUrl())) {
            new ImageDownloadTask().execute(activity, platform, shareData, listener);
        } else {
            doShare(activity, platform, shareData, listener);
        }
    }

    /**
     * Downloads the share image to a file, stores its path in the ShareData and then shares. The
     * four execute arguments must be the activity, platform, data and listener in that order,
     * because the casts in doInBackground read them that way.
     */
    public static class ImageDownloadTask extends AsyncTask<Object, Void, Boolean> {
        public Activity activity;
        public SharePlatform platform;
        public ShareData data;
        public ShareListener listener;
        @Override
        public Boolean doInBackground(Object... params) {
            activity = (Activity) params[0];
            platform = (SharePlatform) params[1];
            data = (ShareData) params[2];
            listener = (ShareListener) params[3];
            // The file sits in the external cache directory and is named by the MD5 hex of the
            // image URL, so the same URL always maps to the same file and a later download
            // overwrites it.
            String savePath = activity.getExternalCacheDir() + File.separator + DigestUtil.md5Hex(data.getImageUrl());
            boolean result = downloadImage(data.getImageUrl(), savePath);
            LogUtil.d(TAG, "download imageUrl success:" + result + "\nsavedPath:" + savePath);
            // The path is stored only when the download succeeded.
            if (result) data.setImagePath(savePath);
            return result;
        }

        @Override
        public void onPostExecute(Boolean result) {
            if (result) {
                // share skips the image check, and the path is now set anyway, so this does not
                // start another download.
                share(activity, platform, data, listener);
            } else {
                // The resource string is a format pattern that receives the image URL.
                String errorMessage = String.format(activity.getString(R.string.download_image_failed),data.getImageUrl());
                LogUtil.d(TAG,errorMessage);
                if (listener != null) listener.onError(platform, new Throwable(errorMessage));
            }
        }

        public boolean downloadImage(String imgUrl, String savedPath) {
            InputStream inputStream = null;
            OutputStream outputStream = null;
            try {
                // A malformed URL, an HTTP failure or an unwritable path each ends in a catch
                // below that returns false, which onPostExecute turns into listener.onError.
                URL url = new URL(imgUrl);
                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setDoInput(true);
                urlConnection.connect();
                inputStream = urlConnection.getInputStream();
                outputStream = new FileOutputStream(savedPath);
                // Copies in 8 KiB chunks until read returns -1 at the end of the stream.
                byte[] buffer = new byte[1024 * 8];
                int n;
                while ((n = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, n);
                }
                outputStream.flush();
                return true;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return false;
            } catch (MalformedURLException e) {
                e.printStackTrace();
                return false;
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            } finally {
                // Runs on success and on each failure, so the streams are released either way; a
                // stream not yet opened is still null here.
                IoUtil.closeQuietly(inputStream, outputStream);
            }

        }
    }

    /**
     * Constructs and shows a new dialog on each call, and the listener receives the selection or
     * the cancel.
     */
    public static void showPlatformDialog(Activity activity, List<SharePlatform> platforms, PlatformSelectListener listener) {
        new SharePlatformDialog(activity, platforms, listener).show();
    }

}

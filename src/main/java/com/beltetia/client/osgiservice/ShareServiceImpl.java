/*
 * Lets plugins share an image and show a platform chooser through the share library. Plugin-side
 * codes from SharePlatform (1 and 2) are mapped to and from the library's SharePlatform enum.
 * Outcomes are reported through observer.update with null as the first argument. The second
 * argument is a Result code, or for the chooser, the chosen platform code. Only the two mapped
 * platforms are supported; other codes are rejected or dropped.
 */
package com.beltetia.client.osgiservice;

import android.app.Activity;
import android.content.Context;

import cn.ixvetec.ShareData;

import com.solnorix.phantom.communication.PhantomService;
import com.solnorix.phantom.communication.RemoteMethod;
import com.lorvonix.app_crm.R;

import share.PlatformSelectListener;
import share.ShareHelper;
import share.ShareListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Observer;

import toast2.ToastHub;

@PhantomService(name = "ShareService", version = 1)
public class ShareServiceImpl {

    @RemoteMethod(name = "shareImage")
    public void shareImage(Context context, int platform, String filePath, final Observer observer)
    {
        // A null or non-Activity context makes the call return without touching the observer.
        if (null != context && context instanceof Activity)
        {
            cn.ixvetec.SharePlatform converted = null;
            try {
                // An unmapped code, such as 3, throws and is reported at once as ERROR_FAILED.
                converted = convertPlatform(platform);
            } catch (Exception e) {
                observer.update(null, Result.ERROR_FAILED);
                return;
            }

            ShareData shareData = new ShareData();
            shareData.setImagePath(filePath);
            shareData.setShareType(2);
            ShareHelper.shareWithImageCheck(
                    (Activity) context,
                    converted,
                    shareData,
                    new ShareListener() {
                        @Override
                        public void onComplete(cn.ixvetec.SharePlatform sharePlatform)
                        {
                            // Each listener event maps to one Result code: complete to SUCCESS,
                            // error to ERROR_FAILED, and cancel to CANCELED.
                            observer.update(null, Result.SUCCESS);
                        }

                        @Override
                        public void onError(cn.ixvetec.SharePlatform sharePlatform, Throwable throwable)
                        {
                            observer.update(null, Result.ERROR_FAILED);
                        }

                        @Override
                        public void onCancel(cn.ixvetec.SharePlatform sharePlatform)
                        {
                            observer.update(null, Result.CANCELED);
                        }
                    }
            );
        }
    }


    @RemoteMethod(name = "showShareMenu")
    public void showShareMenu(Activity activity, List<Integer> platforms, final Observer observer) {


        // Unsupported codes are dropped silently, so [1, 5] becomes only Wechat. Elements must be
        // non-null, because the loop unboxes each one.
        List<cn.ixvetec.SharePlatform> converted = convertPlatforms(platforms);
        // If no platform is left to offer, a share-failed toast is shown and the observer is never
        // called.
        if (converted.isEmpty()) {
            ToastHub.getMainController().show(R.string.share_failed);
            return;
        }

        ShareHelper.showPlatformDialog(
                activity,
                converted,
                new PlatformSelectListener()
                {
                    @Override
                    public void cancel()
                    {
                        observer.update(null, Result.CANCELED);
                    }

                    @Override
                    public void platformSelected(cn.ixvetec.SharePlatform sharePlatform)
                    {

                        try {
                            // The chosen platform is mapped back to its plugin code, so
                            // WechatMoments becomes 2. An unmapped platform throws, and the
                            // observer gets no update.
                            observer.update(null, convertPlatform(sharePlatform));
                        } catch (Exception e) {
                        }
                    }
                }
        );
    }

    /**
     * This is the reverse of convertPlatform(int). Any other enum constant throws.
     */
    private int convertPlatform(cn.ixvetec.SharePlatform platform) throws Exception
    {
        switch (platform)
        {
            case Wechat:
                return SharePlatform.WECHAT;

            case WechatMoments:
                return SharePlatform.WECHAT_MOMENTS;

            default:
                throw new Exception("unknown platform");
        }
    }

    private cn.ixvetec.SharePlatform convertPlatform(int platform) throws Exception
    {
        switch (platform)
        {
            case SharePlatform.WECHAT:
                return cn.ixvetec.SharePlatform.Wechat;

            case SharePlatform.WECHAT_MOMENTS:
                return cn.ixvetec.SharePlatform.WechatMoments;

            default:
                throw new Exception("Not supported platform");
        }
    }

    private List<cn.ixvetec.SharePlatform> convertPlatforms(List<Integer> platforms)
    {
        List<cn.ixvetec.SharePlatform> converted = new ArrayList<>();
        // Each failed conversion is caught, so one bad code does not stop the remaining ones from
        // converting.
        for (int platform: platforms)
        {
            try {
                converted.add(convertPlatform(platform));
            } catch (Exception e) {
            }
        }
        return converted;
    }

    /**
     * These are the plugin-facing platform codes. They must agree with the cases in both
     * convertPlatform methods.
     */
    public static class SharePlatform
    {
        public static final int WECHAT = 1;
        public static final int WECHAT_MOMENTS = 2;
    }

    /**
     * Status codes sent through observer.update. CANCELED also covers dismissing the chooser
     * dialog.
     */
    public static class Result
    {
        public static final int SUCCESS = 0;
        public static final int CANCELED = -1;
        public static final int ERROR_FAILED = -2;
    }

}

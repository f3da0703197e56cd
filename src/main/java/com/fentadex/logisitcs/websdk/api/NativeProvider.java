package com.fentadex.logisitcs.websdk.api;

import android.content.Context;

import com.fentadex.logisitcs.websdk.model.PicRequest;
import com.fentadex.logisitcs.websdk.support.ShareSupport;

/**
 * What the v1 bridge (JavaScriptBridge and its support objects) needs from the app: sharing, and
 * through the nested providers the hosting screen's title bar, pictures, storage results and
 * native payment.
 */
public interface NativeProvider {

    /** Shares the page's share JSON; the callback gets the channel and status (0 success). */
    void share(Context context, String shareDto, ShareSupport.ShareCallback callback);

    /** The hosting screen's title bar and pictures. */
    interface UiProvider {
        void onSetTitle(String title);

        void onSetLeftButton(String callback);

        void onSetRightBtnText(String text, String callback);

        void onCloseWindow();

        void getPicture(int width, int topSizeInByte, String callback);

        String fetchPicBase64();

        String getBase64Picture(String url);

        void selectPictures(PicRequest request, String callback);
    }

    /** Tells the page whether a store call succeeded. */
    interface StorageProvider {
        void reportStoreResult(boolean result, String callback);
    }

    /** Starts a native payment and calls the page back with its result. */
    interface NativePayProvider {
        void startNativePay(String payInfo, String callback);
    }
}

/*
 * Exposes QR-code helpers as remote methods registered as QRScanService version 1. Each one passes
 * its arguments straight to QrCodeHelper: making a w by h QR bitmap from text, measuring a bitmap,
 * or saving a screenshot of a view under a directory.
 */
package com.solnorix.host.impl;

import android.graphics.Bitmap;
import android.view.View;

import com.solnorix.phantom.communication.PhantomService;
import com.solnorix.phantom.communication.RemoteMethod;

import qrcode.QrCodeHelper;

@PhantomService(name = "QRScanService", version = 1)
public class QRScanServiceImpl {

    @RemoteMethod(name = "createQRImg")
    public Bitmap createQRImg(String text, int w, int h) {
        return QrCodeHelper.createQrImage(text, w, h);
    }

    @RemoteMethod(name = "getBitmapSize")
    public int getBitmapSize(Bitmap target) {
        return QrCodeHelper.getBitmapSize(target);
    }

    @RemoteMethod(name = "saveScreenshot")
    public String saveScreenshot(String fileDir, View view) {
        return QrCodeHelper.saveScreenshot(fileDir, view);
    }

}

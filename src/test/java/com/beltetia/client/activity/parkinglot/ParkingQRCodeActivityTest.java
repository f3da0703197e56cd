/*
 * Starts the park QR code screen for park 7 under Robolectric with native graphics, so the image
 * view holds a real bitmap. It copies that bitmap's pixels and decodes them as a QR code with
 * ZXing. It then checks that the command parser reads the decoded text back as ScanPark with a
 * JSON argument holding the park id.
 */
package com.beltetia.client.activity.parkinglot;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.lorvonix.app_crm.R;
import com.solnorix.urlcommand.command.UrlCommand;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import ue.UrlParser;

/** The park's QR code carries the ScanPark command with the park id, as the command parser reads it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ParkingQRCodeActivityTest {

    @Test
    public void showsTheScanParkCommandOfThePark() throws Exception {
        // The id goes in as a long extra, and the expected arguments below show it as the JSON
        // number 7.
        Intent intent = new Intent().putExtra("parkId", 7L);
        ParkingQRCodeActivity activity = Robolectric.buildActivity(ParkingQRCodeActivity.class, intent).setup().get();
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.img_park_qrcode)).getDrawable()).getBitmap();
        // getPixels fills one int per pixel, row after row, so the array needs width times height
        // entries and a stride equal to the width; RGBLuminanceSource reads it in that same
        // layout.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // HybridBinarizer turns the luminance into black and white modules; decode throws when it
        // finds no QR code, and that fails the test before any assertion runs.
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();

        UrlCommand command = UrlParser.parse(text);
        assertEquals("ScanPark", command.getName());
        assertEquals("{\"parkId\":7}", command.getArgs());
    }
}

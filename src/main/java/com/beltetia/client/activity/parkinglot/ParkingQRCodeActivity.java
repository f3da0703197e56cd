/*
 * Shows a QR code for a parking lot and lets the user save or share it. onCreate encodes a
 * ScanPark command URL holding the parkId extra into a square bitmap. Saving writes the displayed
 * image to external storage and keeps the path in shareImagePath; sharing reuses that path or
 * saves first, then sends the file through a system chooser.
 */
package com.beltetia.client.activity.parkinglot;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solnorix.urlcommand.command.UrlCommand;
import com.solnorix.utils.StorageUtils;
import com.beltetia.client.activity.BaseActivity;
import com.beltetia.client.util.QRCodeUtils;
import com.lorvonix.app_crm.R;

import com.solnorix.utils.app.ScreenUtil;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class ParkingQRCodeActivity extends BaseActivity {

    /**
     * Path of the last saved image; null until the first save, and once non-empty the share button
     * sends this file without saving again.
     */
    private String shareImagePath = null;
    /**
     * Name passed to QRCodeUtils.saveImage for both save and share, so each save uses the same
     * name.
     */
    private static final String QR_PARK_FILE_NAME = "QRParkFileName";
    @Bind(R.id.img_park_qrcode)
    ImageView mImgParkQrCode;
    @Bind(R.id.btn_share)
    Button mBtnShare;
    @Bind(R.id.btn_save)
    Button mBtnSave;
    @Bind(com.lorvonix.lib.rn.R.id.title)
    TextView mTvTitle;
    @Bind(R.id.backImageView)
    ImageView mBackImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.parking_qr_code);
        ButterKnife.bind(this);
        initTitle();
        bindClicks();

        JSONObject jsonObject = new JSONObject();
        // A missing parkId defaults to -1, and zero is skipped as well, so the command then
        // carries an empty JSON object "{}"; for parkId 42 it carries {"parkId":42}.
        long parkId = getIntent().getLongExtra("parkId", -1);
        if (parkId > 0) {
            try {
                jsonObject.put("parkId", parkId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        String url = UrlCommand.buildCommandUrl("ScanPark", jsonObject.toString());
        // 250 dp is converted to pixels for the current screen and used for both width and height.
        int size = ScreenUtil.dp2px(this, 250);
        Bitmap bitmap = QRCodeUtils.createQrCodeBitmap(url, size,
                size);
        mImgParkQrCode.setImageBitmap(bitmap);
    }


    private void initTitle() {
        mTvTitle.setText(R.string.parking_qrcode);
        mBackImageView.setVisibility(View.VISIBLE);
    }

    private void bindClicks() {
        mBackImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ParkingQRCodeActivity.this.finish();
            }
        });

        mBtnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean flag = saveQrCode(QR_PARK_FILE_NAME);
                // A false result means no external storage is present or the image could not be
                // written. Sharing shows the same message when it cannot save.
                if (flag) {
                    showToast(getString(R.string.save_success));
                } else {
                    showToast(getString(R.string.no_sdk));
                }
            }
        });

        mBtnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no saved path the image is saved first and shared only if that works;
                // otherwise the earlier path is shared as is.
                if (TextUtils.isEmpty(shareImagePath)) {
                    if (saveQrCode(QR_PARK_FILE_NAME)) {
                        shareImage(ParkingQRCodeActivity.this, shareImagePath, getString(R.string.share_qrcode));
                    } else {
                        showToast(getString(R.string.no_sdk));
                    }
                } else {
                    shareImage(ParkingQRCodeActivity.this, shareImagePath, getString(R.string.share_qrcode));
                }
            }
        });

    }

    /**
     * 保存图片
     */
    private boolean saveQrCode(String fileName) {
        // Returns true only when external storage exists and saveImage gives back a non-empty path.
        // shareImage then returns false for an empty path or a missing file.
        if (StorageUtils.hasExternalStorage()) {
            shareImagePath = QRCodeUtils.saveImage(fileName, mImgParkQrCode);
            return !TextUtils.isEmpty(shareImagePath);
        }
        return false;
    }

    /**
     * 分享图片
     */
    private boolean shareImage(Context context, String imagePath, String title) {
        // Returns false without starting anything for a null context, an empty path or title, or a
        // file that no longer exists.
        if (context == null || TextUtils.isEmpty(imagePath) || TextUtils.isEmpty(title)) {
            return false;
        }
        File file = new File(imagePath);
        if (!file.exists()) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The image is attached as a file Uri built by Uri.fromFile, with a wildcard image type.
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
        context.startActivity(Intent.createChooser(intent, title));
        return true;
    }
}

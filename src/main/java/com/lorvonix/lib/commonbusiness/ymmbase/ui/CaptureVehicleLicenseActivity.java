/*
 * Runs a full-screen camera capture for a vehicle license card, crops the photo to the on-screen
 * card frame and returns the saved image URI. onCreate calls startFunc, which reads the intent,
 * builds the views and starts the preview, or asks for camera permission first. A capture tap
 * leads to photoCallback and then saveImage, which crops, scales and writes the file on a worker
 * thread. It then switches the screen to a review state on the UI thread. Confirm returns the URI,
 * and cancel either goes back to the preview or leaves the screen.
 */
package com.lorvonix.lib.commonbusiness.ymmbase.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;

import com.dravelix.lib.base.activity.R;
import com.fentadex.ymm.widget.CardLayout;
import com.lorvonix.lib.camera.CameraObj;
import com.lorvonix.lib.camera.CameraView;
import com.lorvonix.lib.camera.OopsListener;
import com.lorvonix.lib.camera.PermissionHelper;
import com.lorvonix.lib.camera.PhotoCallback;
import com.lorvonix.lib.camera.PhotoTask;
import com.lorvonix.lib.commonbusiness.ymmbase.YmmActivity;
import com.lorvonix.lib.commonbusiness.ymmbase.stat.auto.name.PageName;
import com.lorvonix.lib.commonbusiness.ymmbase.util.FileUtils;
import com.lorvonix.lib.commonbusiness.ymmbase.util.GS_IO;
import com.lorvonix.lib.commonbusiness.ymmbase.util.ToastUtil;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

/**
 * Callers should build the launch intent with buildIntent. The output URI goes under the "output"
 * key and the width under PARAM_OUTPUT_SIZE.
 */
@PageName("capture_license")
public class CaptureVehicleLicenseActivity extends YmmActivity {

    // intent uri -- 图片存储地址 "output"
    // intent int -- 图片的宽度 PARAM_OUTPUT_SIZE
    public static final String PARAM_OUTPUT_SIZE = "param_size";

    public ImageView image;
    public CardLayout cardMask;
    public TextView hintHead, hintFoot;
    public View btnCapture, btnConfirm, btnCancel;

    /**
     * Starts as the caller's output URI. If the caller gave none, saveImage fills it with a
     * timestamped temp file before the first write.
     */
    public Uri saveUri = null;
    public CameraView camera;
    /**
     * sizeW is the width the saved image is capped at. sizeH is always 0.7 of it, so the default
     * 640 gives 448.
     */
    public int sizeW, sizeH;
    /**
     * True while a captured image is on review. It tells the cancel button whether to go back to
     * the preview or close the screen.
     */
    public boolean imgSaved = false;

    public static Intent buildIntent(Context context, Uri outUri, int size) {
        return new Intent(context, CaptureVehicleLicenseActivity.class)
                .putExtra("output", outUri)
                .putExtra(PARAM_OUTPUT_SIZE, size);
    }


    /**
     * One listener serves all three buttons and branches on the view id. Confirm returns saveUri
     * as the result data.
     */
    public View.OnClickListener clickL = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.btn_confirm) {
                setResult(RESULT_OK, new Intent().setData(saveUri));
                finish();
            }
            if (id == R.id.btn_cancel) {
                // After a capture, cancel drops the shown image and restarts the preview so the
                // user can shoot again, and only a second cancel closes the screen.
                if (imgSaved) {
                    imgSaved = false;
                    image.setImageURI(null);
                    camera.setVisibility(View.VISIBLE);
                    camera.startPreview();
                    btnConfirm.setVisibility(View.GONE);
                    btnCapture.setVisibility(View.VISIBLE);
                } else {
                    finish();
                }
            }
            if (id == R.id.btn_capture) {
                camera.takePhoto(photoCallback);
                // Capture and cancel stay disabled until the save thread turns them back on. This
                // keeps a second capture from starting while one is in flight.
                btnCapture.setEnabled(false);
                btnCancel.setEnabled(false);
            }
        }
    };


    public PhotoCallback photoCallback = new PhotoCallback() {

        @Override
        public void onPhotoReady(PhotoTask task, byte[] data) {
            // The JPEG bytes go to saveImage, and the onPhotoTaken hook does nothing.
            saveImage(data);
        }

        @Override
        public void onPhotoTaken(PhotoTask task) {

        }
    };

    /**
     * Any camera failure the CameraView reports shows an error toast and closes the screen.
     */
    public OopsListener oops = new OopsListener() {
        @Override
        public void oops(Throwable e) {
            ToastUtil.showToast(CaptureVehicleLicenseActivity.this,
                    getString(R.string.amh_lib_base_activity_hint_camera_device_error));
            finish();
        }
    };

    private void saveImage(final byte[] data) {
        // Decoding, cropping and writing run off the main thread. Every view change waits for the
        // runOnUiThread block at the end.
        new Thread() {
            @Override
            public void run() {
                Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                Rect outrect = new Rect();
                // Takes the card frame's bounds in its parent's coordinates. The camera view maps
                // them into the rectangle that becomes the crop bounds in the decoded photo.
                RectF mask = new RectF(
                        cardMask.getLeft(),
                        cardMask.getTop(),
                        cardMask.getRight(),
                        cardMask.getBottom()
                );
                RectF mapped = new RectF();
                camera.getCameraRect(mask, mapped);
                mapped.round(outrect);

                Bitmap b = Bitmap.createBitmap(
                        bitmap,
                        outrect.left,
                        outrect.top,
                        outrect.width(),
                        outrect.height()
                );

                // Scales down only when the crop is wider than sizeW, and always to sizeW by
                // sizeH. A 1200x840 crop with the default size becomes 640x448, while narrower
                // crops keep their size.
                if (b.getWidth() > sizeW) {
                    b = Bitmap.createScaledBitmap(b, sizeW, sizeH, false);
                }

                if (saveUri == null) {
                    saveUri = Uri.fromFile(new File(FileUtils.getTempFilePath() + System.currentTimeMillis()));
                }

                OutputStream out = null;
                try {
                    // The URI goes through the content resolver, so both file and content URIs
                    // given by the caller can be written.
                    out = getContentResolver().openOutputStream(saveUri);
                    if (out != null) {
                        b.compress(Bitmap.CompressFormat.JPEG, 100, out);
                        out.write(data);
                    }
                } catch (IOException e) {

                } finally {
                    GS_IO.close(out);
                }

                // Once the write is done, the UI thread shows the saved file, stops the preview
                // and swaps the capture button for confirm.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        imgSaved = true;
                        btnCapture.setEnabled(true);
                        btnCancel.setEnabled(true);
                        image.setImageURI(saveUri);
                        camera.stopPreview();
                        camera.setVisibility(View.GONE);
                        btnConfirm.setVisibility(View.VISIBLE);
                        btnCapture.setVisibility(View.GONE);
                    }
                });
            }
        }.start();
    }

    /**
     * Must run after setContentView can be called, which is why onCreate calls it. With no camera
     * found, it leaves before any layout is set.
     */
    private void startFunc() {
        List<CameraObj> cams = CameraObj.getAll(this);
        if (cams.size() <= 0) {
            ToastUtil.showToast(this, getString(R.string.amh_lib_base_activity_hint_camera_no_back));
            finish();
            return;
        }

        Intent intent = getIntent();
        saveUri = intent.getParcelableExtra("output");
        sizeW = intent.getIntExtra(PARAM_OUTPUT_SIZE, 640);
        // The height follows from the width at a fixed 0.7 ratio. A width of 1000 gives 700.
        sizeH = (int) ((float) sizeW * 0.7f);

        setContentView(R.layout.amh_lib_base_activity_capture_vehicle_license);
        image = findViewById(R.id.image);
        cardMask = findViewById(R.id.card_mask);
        hintHead = findViewById(R.id.hint_head);
        hintFoot = findViewById(R.id.hint_foot);

        CharSequence hintFootText = hintFoot.getText();
        if (hintFootText != null) {
            // Colors the two-character word "主页" in the footer hint with the fixed ARGB color. The
            // end index is home + 2 for that reason.
            int home = hintFootText.toString().indexOf("主页");
            if (home >= 0) {
                SpannableString spannableString = new SpannableString(hintFootText);
                spannableString.setSpan(new ForegroundColorSpan(0xfffa871e), home, home + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                hintFoot.setText(spannableString);
            }
        }

        btnCapture = findViewById(R.id.btn_capture);
        btnConfirm = findViewById(R.id.btn_confirm);
        btnCancel = findViewById(R.id.btn_cancel);

        btnCapture.setOnClickListener(clickL);
        btnConfirm.setOnClickListener(clickL);
        btnCancel.setOnClickListener(clickL);

        // Confirm is hidden until a photo has been saved.
        btnConfirm.setVisibility(View.GONE);

        camera = findViewById(R.id.camera);

        camera.setOopsListener(oops);
        camera.setCamera(cams.get(0));
        camera.setPhotoTask(new PhotoTask.Builder().build());
        // Tapping the preview asks the camera to focus.
        camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                camera.autoFocus();
            }
        });


        // With camera permission, the preview starts right away, and a failure to open it ends the
        // screen. Without permission, the request is made only when
        // shouldShowRequestPermissionRationale returns true, and otherwise the screen toasts and
        // closes.
        if (PermissionHelper.hasCameraPermission(this)) {
            try {
                camera.startPreview();
            } catch (Exception e) {
                ToastUtil.showToast(this, this.getString(R.string.amh_lib_base_activity_hint_camera_open_error));
                finish();
            }
        } else {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.CAMERA)) {
                ActivityCompat.requestPermissions(
                        CaptureVehicleLicenseActivity.this,
                        PERMISSIONS,
                        PERMISSION_REQUEST);
            } else {
                ToastUtil.showToast(this, this.getString(R.string.amh_lib_base_activity_hint_camera_perm_error));
                finish();
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        startFunc();
    }

    public static final int PERMISSION_REQUEST = 101;
    /**
     * Both entries must be granted in onRequestPermissionsResult for the preview to start.
     */
    public static final String[] PERMISSIONS = {
            android.Manifest.permission.CAMERA,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case PERMISSION_REQUEST: {
                boolean all = true;
                // Any denied entry fails the whole request. An empty grantResults array leaves all
                // true, so the preview starts.
                for (int r : grantResults) {
                    if (r != PackageManager.PERMISSION_GRANTED) {
                        all = false;
                        break;
                    }
                }
                if (all) {
                    camera.startPreview();
                } else {
                    ToastUtil.showToast(this,
                            getString(R.string.amh_lib_base_activity_hint_no_perm_4_capture));
                    finish();
                }
            }
        }
    }
}

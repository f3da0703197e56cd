package com.lorvonix.zxing;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * QR code scanner: decodes the camera preview with ZXing, or a picture picked from the album.
 * The text comes back to the caller as RESULT_OK (read it with ScanHelper.getScanResult); a
 * camera that cannot be opened comes back as ScanHelper.RESULT_CAMERA_UNAVAILABLE.
 */
public class YmmScanActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    public static final int REQ_PICK_ALBUM = 1000;

    private SurfaceView mSurfaceView;
    private TextView mScanFromAlbumTv;
    private Camera mCamera;
    private ExecutorService mDecodeExecutor;
    private boolean mDecoding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        mSurfaceView = new SurfaceView(this);
        root.addView(mSurfaceView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mScanFromAlbumTv = new TextView(this);
        mScanFromAlbumTv.setText("从相册选取二维码");
        mScanFromAlbumTv.setTextColor(Color.WHITE);
        mScanFromAlbumTv.setPadding(40, 40, 40, 40);
        mScanFromAlbumTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                pick.setType("image/*");
                startActivityForResult(pick, REQ_PICK_ALBUM);
            }
        });
        root.addView(mScanFromAlbumTv, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        setContentView(root);
        mDecodeExecutor = Executors.newSingleThreadExecutor();
        mSurfaceView.getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            onCameraUnavailable();
            return;
        }
        try {
            mCamera = Camera.open();
            if (mCamera == null) {
                onCameraUnavailable();
                return;
            }
            mCamera.setDisplayOrientation(90);
            mCamera.setPreviewDisplay(holder);
            mCamera.setPreviewCallback(this);
            mCamera.startPreview();
        } catch (Exception e) {
            releaseCamera();
            onCameraUnavailable();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        releaseCamera();
    }

    @Override
    public void onPreviewFrame(final byte[] data, Camera camera) {
        if (mDecoding || isFinishing() || data == null) {
            return;
        }
        mDecoding = true;
        final Camera.Size size = camera.getParameters().getPreviewSize();
        mDecodeExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final String text = DecodeUtils.decodeYuv(data, size.width, size.height);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mDecoding = false;
                        onDecoded(text, false);
                    }
                });
            }
        });
    }

    /**
     * A decoded text ends the scan; with none, a picture from the album says so and the preview
     * keeps scanning.
     */
    void onDecoded(String text, boolean fromPicture) {
        if (text != null) {
            setResult(RESULT_OK, ScanHelper.resultOf(text));
            finish();
        } else if (fromPicture) {
            Toast.makeText(this, "未识别到二维码", Toast.LENGTH_SHORT).show();
        }
    }

    private void onCameraUnavailable() {
        setResult(ScanHelper.RESULT_CAMERA_UNAVAILABLE, new Intent());
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQ_PICK_ALBUM && resultCode == RESULT_OK && data != null && data.getData() != null) {
            new DecodeUtils.DecodeAsyncTask(this).execute(readPicture(data.getData()));
        }
    }

    private Bitmap readPicture(Uri uri) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            options.inSampleSize = CommonUtils.sampleSize(options.outWidth, options.outHeight);
            options.inJustDecodeBounds = false;
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (Exception e) {
            return null;
        }
    }

    private void releaseCamera() {
        if (mCamera != null) {
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (isFinishing()) {
            releaseCamera();
        }
    }

    @Override
    protected void onDestroy() {
        releaseCamera();
        if (mDecodeExecutor != null) {
            mDecodeExecutor.shutdownNow();
        }
        super.onDestroy();
    }
}

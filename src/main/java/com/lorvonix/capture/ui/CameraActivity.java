/*
 * Shows a full-screen portrait camera that takes a photo or records a video, hands the file path
 * back to the calling activity and closes. onCreate reads the capture mode and duration bounds
 * from the launching Intent, configures the camera view and attaches its listeners. A photo is
 * written to disk on an IO thread while a progress dialog shows, and a video path is returned
 * directly, each under a "path" extra with its own result code. onStart reapplies full-screen
 * flags, and onResume and onPause forward to the camera view.
 */
package com.lorvonix.capture.ui;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.solnorix.utils.HubbleLogUtil;
import com.solnorix.utils.MemoryUtil;
import com.solnorix.utils.UI_Utils;
import com.lorvonix.capture.cameralibrary.JCameraView;
import com.lorvonix.capture.picturelibrary.MimeType;
import com.lorvonix.capture.picturelibrary.filter.GifSizeFilter;
import com.lorvonix.lib.commonbusiness.ymmbase.ui.YmmProgressDialog;
import com.lorvonix.lib.schedulers.impl.Action;
import com.lorvonix.lib.schedulers.impl.MBSchedulers;

import config.FileProviderConfig;

import java.io.File;

import resources.ResourceIds;

import app.callback.ClickListener;
import ui.ErrorListener;
import ui.JCameraListener;

import util.BitmapSaver;
import util.CaptureInfo;

import picker.PictureSelector;

import engine.ImageEngine;

public class CameraActivity extends AppCompatActivity {
    /**
     * Set in onCreate from the layout; onResume and onPause call into it, which the activity
     * lifecycle runs only after onCreate.
     */
    public JCameraView jCameraView;

    /**
     * Sent with a saved photo path; the caller compares resultCode with this and RESULT_CODE_VIDEO
     * to tell the two results apart.
     */
    public final static int RESULT_CODE_IMAGE = 101;

    public final static int RESULT_CODE_VIDEO = 102;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //设置竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(ResourceIds.layout.activity_camera_preview);
        // If an extra is missing its default is used: capture type 257, an upper bound of 15 and a
        // lower bound of 0. These values go to the camera view unchanged.
        int captureType = getIntent().getIntExtra("CAMERA_TYPE", 257);
        int maxDuration = getIntent().getIntExtra("CAMERA_LENGTH", 15);
        int minDuration = getIntent().getIntExtra("CAMERA_MIN_LENGTH", 0);
        jCameraView = findViewById(ResourceIds.id.camera);
        //设置视频保存路径
        jCameraView.setSaveVideoPath(Environment.getExternalStorageDirectory().getPath() + File.separator + "JCamera");
        // The tip below follows the same value: 257 clears it, 258 and 259 set their own hints,
        // and any other value leaves the view's tip as it was.
        jCameraView.setFeatures(captureType);
        if (captureType == 257) {
            jCameraView.setTip("");
        } else if (captureType == 258) {
            jCameraView.setTip("长按摄像");
        } else if (captureType == 259) {
            jCameraView.setTip("轻触拍照，长按摄像");
        }

        jCameraView.setDuration(maxDuration);
        jCameraView.setMinDuration(minDuration);
        jCameraView.setMediaQuality(1600000);
        //JCameraView监听
        jCameraView.setErrorLisenter(new ErrorListener() {
            @Override
            public void onError() {
                Log.i("CJT", "camera error");
                Intent intent = new Intent();
                // Ends with code 103 and an empty Intent, so the caller gets no path and can tell
                // this case from the image and video codes.
                setResult(103, intent);
                finish();
            }

            @Override
            public void onAudioPermissionDenied() {
                // Only informs the user; the screen stays open and no result is set.
                Toast.makeText(CameraActivity.this, "请在设置中打开录音权限", Toast.LENGTH_SHORT).show();
            }
        });
        jCameraView.setJCameraLisenter(new JCameraListener() {
            @Override
            public void onCaptureSuccess(Bitmap bitmap) {

                // The dialog is created and shown on the UI thread before the work moves to the IO
                // scheduler, so progress is visible while the bitmap is written.
                final YmmProgressDialog progressDialog = new YmmProgressDialog(CameraActivity.this);
                progressDialog.show();

                MBSchedulers.io().schedule(new Action() {
                    @Override
                    public void action() {
                        // The timer starts on the IO thread, so the logged cost covers the save
                        // plus the wait to get back onto the UI thread.
                        final long captureTime = SystemClock.elapsedRealtime();
                        // The disk write runs off the main thread, and the path it returns is what
                        // the caller receives under the path key.
                        final String savedPath = BitmapSaver.saveBitmap("JCamera", bitmap);
                        // Dismissing the dialog, setting the result and finishing are posted back to
                        // the UI thread instead of being called from the IO thread.
                        UI_Utils.postToUiThread(new Runnable() {
                            @Override
                            public void run() {
                                progressDialog.dismiss();
                                HubbleLogUtil.log("CameraActivity captureSuccess timeCost = " + (SystemClock.elapsedRealtime() - captureTime));
                                Intent intent = new Intent();
                                intent.putExtra("path", savedPath);
                                // setResult comes before finish so the result is set when the
                                // activity closes.
                                setResult(RESULT_CODE_IMAGE, intent);
                                finish();
                            }
                        });
                    }
                });
            }

            @Override
            public void onRecordSuccess(String filePath, Bitmap bitmap) {
                HubbleLogUtil.log("CameraActivity recordSuccess");
                // The camera view has already written the video, so its path is returned at once
                // with no dialog or background step.
                Intent intent = new Intent();
                intent.putExtra("path", filePath);
                setResult(RESULT_CODE_VIDEO, intent);
                finish();
            }
        });
        jCameraView.setLeftClickListener(new ClickListener() {
            @Override
            public void onClick() {
                // Closes without calling setResult, so the caller gets the default canceled result
                // and no path.
                finish();
            }
        });
        jCameraView.setRightClickListener(new ClickListener() {
            @Override
            public void onClick() {

                // Opens an image picker for up to nine images with request code 1009. The
                // selection and check listeners only log, and the toast below shows right after
                // launch, not after a pick.
                PictureSelector.from(CameraActivity.this)
                        .choose(MimeType.ofImage(), false)
                        .countable(true)
                        .theme(ResourceIds.style.Matisse_Dracula)
                        .capture(true)
                        .fileProviderConfig(new FileProviderConfig(true, "com.zhihu.matisse.sample.fileprovider", "test"))
                        .maxSelectable(9)
                        .addFilter(new GifSizeFilter(320, 320, 5242880))
                        .gridExpectedSize(getResources().getDimensionPixelSize(ResourceIds.dimen.grid_expected_size))
                        .restrictOrientation(1)
                        .thumbnailScale(0.85f)
                        .imageEngine(new ImageEngine())
                        .setOnSelectedListener((uriList, pathList) -> Log.e("onSelected", "onSelected: pathList=" + pathList))
                        .showSingleMediaType(true)
                        .originalEnable(true)
                        .maxOriginalSize(10)
                        .autoHideToolbarOnSingleTap(true)
                        .setOnCheckedListener(isChecked -> Log.e("shao", "onCheck: isChecked=" + isChecked))
                        .forResult(1009);
                Toast.makeText(CameraActivity.this, "Right", Toast.LENGTH_SHORT).show();
            }
        });
        // Logs capture info and memory state once per creation.
        Log.i("CJT", CaptureInfo.getInfo());
        MemoryUtil.hubbleLog(this, "CameraActivity onCreate");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume and is paired with the call in onPause on the same view.
        jCameraView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        jCameraView.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
        final View decorView = getWindow().getDecorView();
        // Flags are reapplied on every start. The immersive and layout flags arrived in KitKat, so
        // older versions get only the plain fullscreen flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | //hide navigation bar
                    View.SYSTEM_UI_FLAG_FULLSCREEN);
        } else {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }
}

/*
 * Runs live plate recognition on the back camera's preview. Creating the surface starts a
 * camera-permission check. On grant, a back-facing camera is opened, given the preview callback
 * and surface, and previewed. Each preview frame goes to PlateRecog.recogYUV_NV21, and every
 * non-empty result is tallied in recogCounts. When one string reaches RECOG_THRESHOD, recogDone
 * stops further recognition and PlateRecogResultActivity opens to confirm it. If that screen
 * returns RESULT_OK, the static plateRecogResultListener receives lastResult and this activity
 * finishes. onResume clears recogDone, so recognition restarts after returning without
 * confirmation.
 */
package com.lorvonix.ocr;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvonix.lib.permission.Action;
import com.lorvonix.lib.permission.PermissionChecker;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import support.R;

/**
 * 车牌识别界面
 */
public class PlateRecogPreviewActivity extends Activity{

    public static final String TAG = "PlateRecogPreviewActivi";

    public SurfaceHolder surfaceHolder;
    public Camera camera;
    public int cameraId;
    public Camera.Parameters cameraParameters;
    public SurfaceView surfaceView;
    public FrameLayout backButton;
    public TextView resultText;
    public Button testButton;
    public ImageView detectView1,detectView2;

    /**
     * Counts how often each plate string has been recognized since the last clear. A different
     * string does not reset another's count, and the whole map is cleared only when some string
     * reaches the threshold.
     */
    public HashMap<String,Integer> recogCounts = new HashMap<>();

    /**
     * Request code that onActivityResult matches to recognise the return from the result screen.
     */
    public static final int RESQUEST_SET_RESULT = 1;
    /**
     * Example: with 5, the fifth time recordResult receives the same non-empty string, the result
     * screen opens.
     */
    public static final int RECOG_THRESHOD = 5;    //连续识别多少次相同,认为识别成功

    public SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder surfaceHolder) {
            // The preview is wired up in onGranted once the camera has been opened.
            openCameraWithPermission();
        }

        @Override
        public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
            // surfaceChanged can arrive before onGranted has opened a camera, or after permission
            // was denied; in both cases there is nothing to configure.
            if(camera==null) return;
            // This path configures the preview only after a successful focus. A failed focus
            // leaves the preview as onGranted set it.
            camera.autoFocus(new Camera.AutoFocusCallback() {
                @Override
                public void onAutoFocus(boolean success, Camera camera) {
                    if (success) {
                        configureAndStartPreview();
                        camera.cancelAutoFocus();
                    }
                }
            });
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
            // The camera is released whenever the surface goes away. surfaceCreated reopens it
            // through the permission check.
            releaseCamera();
            System.gc();
        }
    };

    /**
     * Reads the current parameters, sets JPEG picture format, continuous-picture focus mode and
     * display orientation, then starts the preview. It is called from onGranted and again after a
     * successful autofocus, so it can run more than once per camera.
     */
    private void configureAndStartPreview(){
        if(camera!=null) {
            cameraParameters = camera.getParameters();
            cameraParameters.setPictureFormat(ImageFormat.JPEG);
            cameraParameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            setCameraDisplayOrientation(cameraId, camera);
            camera.setParameters(cameraParameters);
            camera.startPreview();
            // Cancelling any pending autofocus lets the continuous focus mode set above drive
            // focusing.
            camera.cancelAutoFocus();
        }
    }

    public PlateRecog plateRecog;

    public Bitmap bitmap ;

    /**
     * Set around each processFrame call so that frames arriving while one is being processed are
     * dropped rather than queued.
     */
    public volatile boolean processing = false;

    /**
     * Set when a string reaches the threshold and cleared in onResume. While it is true, frames
     * are ignored.
     */
    public volatile boolean recogDone = false;

    public Camera.PreviewCallback previewCallback = new Camera.PreviewCallback() {
        @Override
        public void onPreviewFrame(byte[] bytes, Camera camera) {
            if(processing) return;
            processing = true;  //耗时操作
            processFrame(bytes,camera);
            processing = false;
        }
    };

    private void processFrame(byte[] bytes,Camera camera){

        if(bitmap!=null){
            bitmap.recycle();
            bitmap = null;
        }

        if(recogDone){
            return ;
        }

        Log.d(TAG,"onPreviewFrame1: tttt "+recogDone);

        try {

            // The preview size is read for every frame and gives the dimensions the recognizer
            // needs to interpret the byte array.
            Camera.Size size = camera.getParameters().getPreviewSize();

            String plate = plateRecog.recogYUV_NV21(bytes,size.width,size.height);

            // Assigned before recordResult, so when the threshold is hit lastResult equals the
            // string shown on the result screen. recogDone then stops later frames from
            // overwriting it.
            lastResult = plate;

            recordResult(plate);

        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    private void  recordResult(String result){
        // Null or empty results are not counted.
        if(TextUtils.isEmpty(result)) return;

        int count = 0;
        if(recogCounts.containsKey(result)){
            count = recogCounts.get(result);
            if(count<0) count = 0;
        }

        count = count + 1;

        Log.d(TAG, "onRecog: "+result+" "+count+"次");

        recogCounts.put(result,count);
        // Clearing the map means a later recognition round starts every string from zero.
        if(count >= RECOG_THRESHOD){
            recogCounts.clear();
            recogDone = true;
            Intent intent = new Intent(PlateRecogPreviewActivity.this,PlateRecogResultActivity.class);
            // The "result" key is the one PlateRecogResultActivity reads to display the plate.
            intent.putExtra("result",result);
            PlateRecogPreviewActivity.this.startActivityForResult(intent,RESQUEST_SET_RESULT);
        }
    }

    private void openCameraWithPermission(){

            PermissionChecker.checkWithRequest(getApplicationContext(), new Action() {
                @Override
                public void onGranted(List<String> permission) {
                    //获取摄像头个数
                    int numCameras = Camera.getNumberOfCameras();
                    Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
                    // The loop does not break. With several back cameras, each earlier one is
                    // released and the last one stays open, with cameraId matching it.
                    for (int i = 0; i < numCameras; ++i) {
                        Camera.getCameraInfo(i, cameraInfo);
                        if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                            if (camera != null) {
                                camera.release();
                            }
                            camera = Camera.open(i);
                            cameraId = i;
                        }
                    }
                    try {
                        if(camera!=null) {
                            // If setPreviewDisplay throws IOException, the error is only logged
                            // and the preview is not started.
                            camera.setPreviewCallback(previewCallback);
                            camera.setPreviewDisplay(surfaceHolder);
                            configureAndStartPreview();
                            camera.startPreview();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        Log.e(TAG,"相机设置预览失败");
                    }
                }

                @Override
                public void onDenied(List<String> permission) {
                    // On denial camera stays null, so surfaceChanged returns early and no frames
                    // are processed.
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.hint_no_perm_4_capture), Toast.LENGTH_SHORT).show();
                }
            }, Manifest.permission.CAMERA);

    }

    private void releaseCamera(){
        if(camera!=null){
            try{
                // The callback is cleared first so that no further frames reach processFrame while
                // the camera is being stopped and released.
                camera.setPreviewCallback(null);
                camera.stopPreview();
                camera.release();
                camera = null;
            }catch(Exception ex){
                ex.printStackTrace();
            }
        }
    }

    public String lastResult = "";

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode,resultCode,data);
        // The result screen's back button finishes without setting a result. That gives
        // RESULT_CANCELED, so this screen stays open and onResume re-enables recognition.
        if(requestCode == RESQUEST_SET_RESULT && resultCode == RESULT_OK){
            if(plateRecogResultListener!=null){
                plateRecogResultListener.onResult(lastResult);
            }
            // The listener is static, and clearing it here limits it to one delivery per
            // registration.
            plateRecogResultListener = null;
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_plate_recog_preview);

        surfaceView = findViewById(R.id.surface_view);
        backButton = findViewById(R.id.btn_back);
        resultText = findViewById(R.id.tv_recog_result);
        detectView1 = findViewById(R.id.iv_detect_1);
        detectView2 = findViewById(R.id.iv_detect_2);
        testButton = findViewById(R.id.btn_test);

        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.setKeepScreenOn(true);
        surfaceHolder.addCallback(surfaceCallback);

        plateRecog = new PlateRecog(PlateRecogPreviewActivity.this);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        testButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Averages are whole-number divisions of PlateRecog's counters; for example,
                // processCount 4 and detectTime 1000 log 250ms.
                Log.d(TAG, String.format("识别%d次, bitmap平均用时:%dms, detect平均用时:%dms, predict平均用时:%dms", plateRecog.processCount, plateRecog.bitmapProcessTime / plateRecog.processCount, plateRecog.detectTime / plateRecog.processCount, plateRecog.predictTime / plateRecog.processCount));
            }
        });
    }

    @Override
    public void onDestroy() {
        if(plateRecog!=null){
            // Native resources are released before the reference is dropped.
            plateRecog.destory();
            plateRecog = null;
        }
        if(bitmap!=null){
            bitmap.recycle();
            bitmap = null;
        }
        plateRecogResultListener = null;
        super.onDestroy();
        // releaseCamera is a no-op if surfaceDestroyed already released the camera and set it to
        // null.
        releaseCamera();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {

        super.onResume();

        // Re-enables frame processing when returning from the result screen.
        recogDone = false;
    }

    /**
     * Converts display rotation to degrees and combines it with the sensor orientation. Back
     * camera, sensor 90, rotation 0: (90 - 0 + 360) % 360 = 90. Front camera, sensor 270, rotation
     * 90: (270 + 90) % 360 = 0, then (360 - 0) % 360 = 0.
     */
    public void setCameraDisplayOrientation(int cameraId, Camera camera) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int rotation = getWindowManager().getDefaultDisplay()
                .getRotation();
        int degrees = 0;
        switch (rotation) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }

        int previewRotation = 0;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            previewRotation = (info.orientation + degrees) % 360;
            previewRotation = (360 - previewRotation) % 360;  // compensate the mirror
        } else {  // back-facing
            previewRotation = (info.orientation - degrees + 360) % 360;
        }
        camera.setDisplayOrientation(previewRotation);
    }

    /** 车牌识别结果监听 */
    public interface PlateRecogResultListener {
        void onResult(String plateStr);
    }

    /** 车牌识别结果监听 */
    public static PlateRecogResultListener plateRecogResultListener;

}

/*
 * Keeps one Camera open and shows its preview on the VideoView's surface, which starts only once
 * the camera is open and the surface exists, whichever comes second. CaptureLayout drives capture
 * through the CaptureListener callbacks: a tap calls takePictures, and a press calls recordStart
 * and then recordEnd or recordShort. onResume, onPause and switchCamera share mCamera and
 * mRecorder. stopRecorder is the single place that stops a recording, relocks the camera and
 * decides whether the file stays. Errors are logged and passed to the error listener, and nothing
 * is thrown to the host.
 */
package com.lorvonix.capture.cameralibrary;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.core.content.ContextCompat;

import com.lorvonix.app_crm.R;

import java.io.File;

import app.callback.ClickListener;
import ui.ErrorListener;
import ui.JCameraListener;

/**
 * Camera screen content (layout camera_view): the live preview, the capture controls, a switch
 * between back and front camera and the flash toggle. A tap takes a picture and a long press
 * records a video into the save path; the listener gets the bitmap or the file. The host calls
 * {@link #F()} from onResume to open the camera and {@link #E()} from onPause to release it; a
 * camera that cannot be opened is reported to the error listener.
 */
public class JCameraView extends FrameLayout implements SurfaceHolder.Callback, CaptureLayout.CaptureListener {
    public static final String TAG = "JCameraView";

    public static final int BUTTON_STATE_ONLY_CAPTURE = 0x101;
    public static final int BUTTON_STATE_ONLY_RECORDER = 0x102;
    public static final int BUTTON_STATE_BOTH = 0x103;

    public VideoView mVideoView;
    public ImageView mPhoto;
    public ImageView mSwitchCamera;
    public ImageView mFlashLamp;
    public CaptureLayout mCaptureLayout;
    public FoucsView mFoucsView;

    public Camera mCamera;
    /**
     * Used both as the id given to Camera.open and as the facing that picks the 90 or 270 degree
     * rotation; switchCamera toggles it.
     */
    public int mCameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
    public boolean mFlashOn;
    /**
     * Set and cleared by the surface callbacks, so onResume knows whether it can start the preview
     * now or must leave that to surfaceCreated.
     */
    public boolean mSurfaceReady;
    /**
     * Non-null only while a recording runs; onPause checks it so a recording is stopped before the
     * camera is released.
     */
    public MediaRecorder mRecorder;
    /**
     * Path of the current or last recording, set in recordStart and read by stopRecorder and
     * recordEnd.
     */
    public String mVideoPath;
    public String mSaveVideoPath;
    /**
     * Video bit rate in bits per second, handed to setVideoEncodingBitRate; the default is 1.6
     * Mbit/s.
     */
    public int mMediaQuality = 1600000;

    public ErrorListener mErrorListener;
    public JCameraListener mJCameraListener;
    public ClickListener mLeftClickListener;
    public ClickListener mRightClickListener;

    public JCameraView(Context context) {
        this(context, null);
    }

    public JCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attaching to this layout is what lets the findViewById calls below find the children.
        LayoutInflater.from(context).inflate(R.layout.camera_view, this, true);
        mVideoView = findViewById(R.id.video_preview);
        mPhoto = findViewById(R.id.image_photo);
        mSwitchCamera = findViewById(R.id.image_switch);
        mFlashLamp = findViewById(R.id.image_flash);
        mCaptureLayout = findViewById(R.id.capture_layout);
        mFoucsView = findViewById(R.id.fouce_view);
        // The preview cannot start before surfaceCreated has run, which is why these callbacks are
        // registered here.
        mVideoView.getHolder().addCallback(this);
        mCaptureLayout.setCaptureLisenter(this);
        // The host listener is read at click time, so it may be set before or after construction.
        mCaptureLayout.setLeftClickListener(() -> {
            if (mLeftClickListener != null) {
                mLeftClickListener.onClick();
            }
        });
        mCaptureLayout.setRightClickListener(() -> {
            if (mRightClickListener != null) {
                mRightClickListener.onClick();
            }
        });
        mSwitchCamera.setOnClickListener(v -> switchCamera());
        mFlashLamp.setOnClickListener(v -> setFlash(!mFlashOn));
    }

    /** Opens the camera (host's onResume). */
    public void onResume() {
        // A second call while the camera is open does nothing, so the camera is never opened
        // twice.
        if (mCamera != null) {
            return;
        }
        try {
            // Camera.open throws a RuntimeException when the camera is in use or unavailable; both
            // that and a null result lead to the error report below.
            mCamera = Camera.open(mCameraId);
        } catch (RuntimeException e) {
            mCamera = null;
        }
        if (mCamera == null) {
            Log.w(TAG, "camera cannot be opened");
            if (mErrorListener != null) {
                mErrorListener.onError();
            }
            return;
        }
        // If the surface does not exist yet, surfaceCreated starts the preview later.
        if (mSurfaceReady) {
            startPreview(mVideoView.getHolder());
        }
    }

    /** Releases the camera and ends a recording (host's onPause). */
    public void onPause() {
        // The recording is stopped and its file deleted before the camera it unlocked is released.
        if (mRecorder != null) {
            stopRecorder(false);
        }
        if (mCamera != null) {
            // The field is set to null after release, so the next onResume opens the camera again.
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    private void startPreview(SurfaceHolder holder) {
        try {
            mCamera.setPreviewDisplay(holder);
            // A fixed 90 degree rotation is applied for both the back and the front camera.
            mCamera.setDisplayOrientation(90);
            mCamera.startPreview();
        } catch (Exception e) {
            Log.w(TAG, "preview failed", e);
            if (mErrorListener != null) {
                mErrorListener.onError();
            }
        }
    }

    public void switchCamera() {
        // With a single camera the current one stays open.
        if (Camera.getNumberOfCameras() < 2) {
            return;
        }
        // Closes the current camera, which also discards any running recording, then flips between
        // back and front and reopens through onResume.
        onPause();
        mCameraId = mCameraId == Camera.CameraInfo.CAMERA_FACING_BACK
                ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        onResume();
    }

    public void setFlash(boolean on) {
        mFlashOn = on;
        // The icon state and mFlashOn change even when no camera is open or the mode is refused.
        mFlashLamp.setSelected(on);
        if (mCamera != null) {
            try {
                Camera.Parameters parameters = mCamera.getParameters();
                // setParameters throws a RuntimeException when the camera does not support the
                // mode; that is only logged.
                parameters.setFlashMode(on ? Camera.Parameters.FLASH_MODE_ON : Camera.Parameters.FLASH_MODE_OFF);
                mCamera.setParameters(parameters);
            } catch (RuntimeException e) {
                Log.w(TAG, "flash not supported", e);
            }
        }
    }

    /**
     * Takes a JPEG, rotates it upright, shows it over the preview and hands it to the listener;
     * only the JPEG callback is passed.
     */
    @Override
    public void takePictures() {
        if (mCamera == null) {
            return;
        }
        mCamera.takePicture(null, null, (data, camera) -> {
            Bitmap bitmap = data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
            if (bitmap != null) {
                Matrix matrix = new Matrix();
                // The back camera gets 90 degrees and the front camera 270, so a 4000x3000 JPEG
                // becomes a 3000x4000 bitmap.
                matrix.setRotate(mCameraId == Camera.CameraInfo.CAMERA_FACING_BACK ? 90 : 270);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                mPhoto.setImageBitmap(bitmap);
                mPhoto.setVisibility(VISIBLE);
            }
            // A JPEG that cannot be decoded is silently dropped; the listener is called only with
            // a bitmap.
            if (mJCameraListener != null && bitmap != null) {
                mJCameraListener.onCaptureSuccess(bitmap);
            }
        });
    }

    /**
     * Starts a recording into a new MP4 in the save path, or in the cache directory when no save
     * path is set.
     */
    @Override
    public void recordStart() {
        // The recorder uses the microphone, so a missing audio permission is reported before any
        // file or recorder is made.
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            if (mErrorListener != null) {
                mErrorListener.onAudioPermissionDenied();
            }
            return;
        }
        if (mCamera == null) {
            return;
        }
        File dir = new File(mSaveVideoPath == null ? getContext().getCacheDir().getPath() : mSaveVideoPath);
        dir.mkdirs();
        // The millisecond timestamp gives each recording its own name, such as
        // video_1700000000000.mp4.
        mVideoPath = new File(dir, "video_" + System.currentTimeMillis() + ".mp4").getPath();
        try {
            // The camera must be unlocked before MediaRecorder.setCamera can use it.
            mCamera.unlock();
            mRecorder = new MediaRecorder();
            mRecorder.setCamera(mCamera);
            // MediaRecorder requires this order: sources, then output format, then encoders and
            // settings, then prepare and start; a call out of order throws and ends up in the
            // catch below.
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mRecorder.setVideoEncodingBitRate(mMediaQuality);
            // Uses the same 90 or 270 degree rotation as a still picture, so players show the
            // video upright.
            mRecorder.setOrientationHint(mCameraId == Camera.CameraInfo.CAMERA_FACING_BACK ? 90 : 270);
            mRecorder.setOutputFile(mVideoPath);
            mRecorder.setPreviewDisplay(mVideoView.getHolder().getSurface());
            mRecorder.prepare();
            mRecorder.start();
        } catch (Exception e) {
            // On failure the recorder is released and the camera relocked, so the preview and
            // later pictures keep working.
            Log.w(TAG, "recording failed", e);
            if (mRecorder != null) {
                mRecorder.release();
            }
            mRecorder = null;
            try {
                mCamera.lock();
            } catch (RuntimeException lockError) {
                Log.w(TAG, "camera lock failed", lockError);
            }
            if (mErrorListener != null) {
                mErrorListener.onError();
            }
        }
    }

    /**
     * Hands the recording and its first-frame thumbnail to the listener only when stopRecorder
     * kept the file; the time argument is not used.
     */
    @Override
    public void recordEnd(long time) {
        if (stopRecorder(true) && mJCameraListener != null) {
            Bitmap firstFrame = ThumbnailUtils.createVideoThumbnail(mVideoPath, MediaStore.Images.Thumbnails.MINI_KIND);
            mJCameraListener.onRecordSuccess(mVideoPath, firstFrame);
        }
    }

    /**
     * A recording shorter than the minimum is deleted, and the layout shows a tip that the
     * recording was too short.
     */
    @Override
    public void recordShort(long time) {
        stopRecorder(false);
        mCaptureLayout.setTip("录制时间过短");
    }

    /** Stops the recorder; keep false deletes the file. Returns whether a file was kept. */
    private boolean stopRecorder(boolean keep) {
        // Returns false with no side effects when nothing is recording, so onPause and recordShort
        // may call it at any time.
        if (mRecorder == null) {
            return false;
        }
        boolean ok = true;
        try {
            // MediaRecorder.stop throws a RuntimeException when no valid data was recorded, for
            // example just after start; that file is then treated as unusable.
            mRecorder.stop();
        } catch (RuntimeException e) {
            ok = false;
        }
        // The recorder is released whether or not stop succeeded.
        mRecorder.release();
        mRecorder = null;
        if (mCamera != null) {
            // Relocking hands the camera back from the recorder so preview and pictures can use it
            // again.
            mCamera.lock();
        }
        // The file is deleted when the caller does not keep it or when stop failed.
        if (!keep || !ok) {
            new File(mVideoPath).delete();
            return false;
        }
        return true;
    }

    /**
     * Records that the surface exists and starts the preview when the camera is already open.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mSurfaceReady = true;
        if (mCamera != null) {
            startPreview(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Only the flag changes; the preview is stopped when onPause releases the camera.
        mSurfaceReady = false;
    }

    public void setSaveVideoPath(String path) {
        mSaveVideoPath = path;
    }

    public void setFeatures(int state) {
        mCaptureLayout.setButtonFeatures(state);
    }

    public void setTip(String tip) {
        mCaptureLayout.setTip(tip);
    }

    /** Longest recording, in seconds. */
    public void setDuration(int duration) {
        // Seconds become milliseconds for the layout: 10 becomes 10000.
        mCaptureLayout.setDuration(duration * 1000);
    }

    /** Shortest recording kept, in seconds. */
    public void setMinDuration(int minDuration) {
        // Converts seconds to milliseconds the same way, for example 3 becomes 3000.
        mCaptureLayout.setMinDuration(minDuration * 1000);
    }

    public void setMediaQuality(int quality) {
        // Takes effect at the next recordStart; a recording already running keeps its rate.
        mMediaQuality = quality;
    }

    public void setErrorLisenter(ErrorListener listener) {
        mErrorListener = listener;
    }

    public void setJCameraLisenter(JCameraListener listener) {
        mJCameraListener = listener;
    }

    public void setLeftClickListener(ClickListener listener) {
        mLeftClickListener = listener;
    }

    public void setRightClickListener(ClickListener listener) {
        mRightClickListener = listener;
    }
}

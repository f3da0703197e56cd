/*
 * Runs one camera scan session at a time in its own WindowManager window and reports the outcome
 * through a ScanCallback. startScan sets running and posts StartScanRunnable to the main looper;
 * the setup builds the views, opens the camera once the surface exists and starts the timeout
 * timer. The decode, timeout and back-button callbacks each report a code and call
 * stopFromCallback, which clears running and posts StopScanRunnable to undo the setup. initContext
 * must run first, because the handlers use the main looper of context and the views use
 * appContext.
 */
package ui.scanner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;

import com.ums.upos.sdk.scanner.innerscanner.zxing.view.ViewfinderView;

import java.io.IOException;

import camera.CameraManager;
import decoding.DecodeListener;
import decoding.ScanDecoder;
import decoding.ScanTimer;
import decoding.TimeoutListener;
import scanner.ScanCallback;

// 内置扫码类
public class InnerScanner {
    public static final String TAG = "InnerScanner";

    //////////////////////////////////////////////////////////////////////////////////////////////
    // 内置扫码的上下文
    public Context context; // 原始Context，用于获取主线程Looper
    public Context appContext; // AppContext，用于初始化摄像头和创建视图

    // 运行标志。true - 正在扫码；false - 空闲状态
    public volatile boolean running = false;
    // 扫码Surface Ready标志，由SurfaceCallback更新
    public boolean surfaceReady;
    // 扫码结果回调
    public ScanCallback resultCallback;
    // 当前操作的超时时间
    public int timeout;

    //////////////////////////////////////////////////////////////////////////////////////////////
    // 下面都是内置扫码的组件
    // 每个扫码过程创建一套；结束时释放

    // surfaceView + surfaceCallback
    public SurfaceView surfaceView;
    public SurfaceHolder surfaceHolder;
    /**
     * One instance per scanner, reused across sessions; addViews registers it on the new
     * SurfaceHolder when the surface is not yet ready.
     */
    public SurfaceHolder.Callback surfaceCallback = new ScannerSurfaceCallback(this);

    // viewfinder - scanner
    public ViewfinderView viewfinder;
    /**
     * Null between sessions: openCamera creates it after the camera opens, and removeViews quits
     * and clears it.
     */
    public ScanDecoder decoder;
    public DecodeListener decodeCallback = new DecodeCallback(this);

    // 超时监测
    // 仅在打开扫码界面时启动超时定时器
    public ScanTimer timer;
    public TimeoutListener timeoutCallback = new TimeoutCallback(this);

    // 返回按钮
    public Button backButton;

    // 容器
    public FrameLayout container;
    /**
     * Kept so that removeViews removes the container from the same WindowManager that added it.
     */
    public WindowManager windowManager;

    // 初始化扫码的Context
    public void initContext(Context context) {
        Log.d(TAG, "initScannerContext");
        this.context = context;
        this.appContext = context.getApplicationContext();

        // Drops any callback left from a previous session; startScan supplies the next one.
        this.resultCallback = null;
        // 默认超时值为Integer.MAX_VALUE
        this.timeout = Integer.MAX_VALUE;
    }

    // 设置扫码参数
    // 当前仅记录日志
    public void applyParams(Bundle params) {
        Log.d(TAG, "initScannerParam :" + params);
    }

    // 打开扫码
    public boolean startScan(int timeout, ScanCallback scanCallback) {
        Log.d(TAG, "startScanner");
        // A start during a running session returns false and leaves the current timeout and
        // callback unchanged.
        if (this.running) {
            return false;
        }
        // 标记扫码正在运行中
        this.running = true;
        this.timeout = timeout;
        this.resultCallback = scanCallback;

        // Views must be built on the main thread, so the setup is posted and startScan returns
        // before the window appears.
        Handler handler = new Handler(this.context.getMainLooper());
        handler.post(new StartScanRunnable(this));
        return true;
    }

    // 关闭扫码
    public void stopScan() {
        Log.d(TAG, "stopScanner");
        this.requestStop();
    }

    ////////////////////////////////////////////////////////////////////////////////////////
    // 扫码方法

    // 请求停止扫码：清除运行标志，在主线程移除视图
    private void requestStop() {
        // running is cleared before the teardown is posted, so startScan can be accepted again as
        // soon as this returns.
        this.running = false;
        Handler handler = new Handler(this.context.getMainLooper());
        handler.post(new StopScanRunnable(this));
    }

    // 设置SurfaceView是否准备完毕
    public void setSurfaceReady(boolean ready) {
        this.surfaceReady = ready;
    }

    // 检查SurfaceView是否准备完毕
    public boolean isSurfaceReady() {
        return this.surfaceReady;
    }

    // 初始化SurfaceView上的摄像头
    public void initCameraOnSurface(SurfaceHolder surfaceHolder) {
        this.openCamera(surfaceHolder);
    }

    // 回调中请求停止扫码
    public void stopFromCallback() {
        this.requestStop();
    }

    // 添加视图
    public void setupViews() {
        this.addViews();
    }

    // 移除视图
    public void teardownViews() {
        this.removeViews();
    }

    // 获取扫码结果回调接口
    public ScanCallback getResultListener() {
        return this.resultCallback;
    }

    // 打开摄像头，并在需要时创建解码器
    // 摄像头打开失败时直接返回
    private void openCamera(SurfaceHolder surfaceHolder) {
        // If open throws, the method returns before creating a decoder; the timer started in
        // addViews still runs.
        try {
            // 开启摄像头
            CameraManager.get().open(surfaceHolder);
        } catch (IOException ioe) {
            return;
        } catch (RuntimeException e) {
            return;
        }
        // Skips creation when surfaceCreated fires again within a session whose decoder already
        // exists.
        if (this.decoder == null) {
            // Uses the current viewfinder, so this must run after addViews has created it.
            this.decoder = new ScanDecoder(this.viewfinder, this.decodeCallback, null, null);
        }
    }

    // 移除视图：停止解码和超时监测，关闭摄像头，再移除窗口中的视图
    private void removeViews() {
        if (this.decoder != null) {
            this.decoder.quit();
            this.decoder = null;
        }
        if (this.timer != null) {
            this.timer.cancel();
            this.timer = null;
        }
        CameraManager.get().close();
        try {
            // container is null after an earlier teardown, so a repeated stop skips the view
            // removal.
            if (this.container != null) {
                // The window is removed first, then the three children are detached from the
                // container.
                this.windowManager.removeView(this.container);
                this.container.removeView(this.surfaceView);
                this.container.removeView(this.viewfinder);
                this.container.removeView(this.backButton);
                this.container = null;

                this.surfaceView = null;
                this.viewfinder = null;
                this.backButton = null;
            }
        } catch (Exception e) {
            // 移除视图失败时忽略
        }
    }

    // 添加视图
    private void addViews() {
        CameraManager.init(this.appContext);
        this.viewfinder = new ViewfinderView(this.appContext);
        this.backButton = new Button(this.appContext);
        this.backButton.setText("返回");
        this.backButton.setOnClickListener(new BackButtonListener(this));
        // Each session starts with the surface marked not ready; ScannerSurfaceCallback sets the
        // flag once the new surface exists.
        this.surfaceReady = false;
        this.surfaceView = new SurfaceView(this.appContext);
        this.surfaceHolder = this.surfaceView.getHolder();
        // 容器：surfaceView + viewfinder + backButton
        this.container = new FrameLayout(this.appContext);

        // The camera surface fills the container. The viewfinder sits on top at its own size, and
        // the back button, added last, is drawn above both.
        FrameLayout.LayoutParams cameraParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        this.surfaceView.setLayoutParams(cameraParams);
        this.container.addView(this.surfaceView);

        FrameLayout.LayoutParams scannerParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        this.viewfinder.setLayoutParams(scannerParams);
        this.container.addView(this.viewfinder);

        FrameLayout.LayoutParams backButtonParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM);
        // The back button spans the width minus 100 px on each side and sits 50 px above the
        // bottom edge.
        backButtonParams.setMargins(100, 0, 100, 50);
        this.backButton.setTextColor(Color.BLACK);
        this.backButton.setBackgroundColor(Color.parseColor("#AAFFFFFF"));
        this.backButton.setLayoutParams(backButtonParams);
        this.container.addView(this.backButton);
        // window layout params
        WindowManager.LayoutParams wlp = new WindowManager.LayoutParams();
        this.windowManager = (WindowManager) this.appContext.getSystemService(Context.WINDOW_SERVICE);
        wlp.type = WindowManager.LayoutParams.TYPE_PHONE;
        wlp.format = PixelFormat.RGBA_8888;
        // The window is not focusable, so key input goes to windows behind it, and the screen
        // stays on while it is shown.
        wlp.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        wlp.gravity = Gravity.LEFT | Gravity.TOP;
        Display display = this.windowManager.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        wlp.x = 0;
        wlp.y = 0;
        // The window takes the full display size, read from getDefaultDisplay, with its origin at
        // the top-left corner.
        wlp.width = size.x;
        wlp.height = size.y;

        this.windowManager.addView(this.container, wlp);

        // Opens the camera now if the surface is already ready; otherwise surfaceCallback opens it
        // from surfaceCreated.
        if (this.surfaceReady) {
            this.openCamera(this.surfaceHolder);
        } else {
            this.surfaceHolder.addCallback(this.surfaceCallback);
            this.surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        // The timer starts on every setup with the timeout passed to startScan, even when the
        // camera fails to open.
        this.timer = new ScanTimer(this.timeoutCallback, this.timeout);
        this.timer.start();
    }
}

/*
 * Runs a voice call as a foreground service and shows a small draggable overlay window with the
 * call's status, driven by events from the GartaRel SDK listener registered in onCreate. A start
 * command of 100 builds or re-shows the overlay. Tapping it opens GateWayActivity and hides the
 * overlay until the next command. SDK events update the window text and GartarelCallHelper's status,
 * and "accepted" starts a one-second Timer whose ticks pass through a Handler to show the elapsed
 * mm:ss. Network failures or the SDK's own destroy call release2, which stops the service.
 * onDestroy then cancels the timer, clears GartarelCallHelper, broadcasts ACTION_GARTAREL_RELEASE,
 * requests the server release and removes the overlay.
 */
package com.lorvonix.crm.gartarel.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.sytenix.janussdk.plugin.OnEventListener;
import com.sytenix.janussdk.plugin.GartaRel;
import com.sytenix.janussdk.utils.LogUtils;
import com.solnorix.utils.HubbleLogUtil;
import com.solnorix.utils.MemoryUtil;
import com.solnorix.utils.UI_Utils;
import com.lorvonix.crm.gartarel.activity.GateWayActivity;
import com.lorvonix.crm.gartarel.model.GartarelReleaseResp;
import com.lorvonix.lib.log.statistics.Ymmlog;
import com.lorvonix.lib.network.core.Call;
import com.lorvonix.lib.network.core.Callback;
import com.lorvonix.lib.network.core.Response;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

import app.phone.GartarelCallHelper;

import resources.R;

import com.solnorix.utils.app.ScreenUtil;

import support.TiphoneSdkClient;

/**
 * 电话窗口服务
 */
public class FloatVideoWindowService extends Service {
    public static final String TAG = "FloatVideoWindowService";
    /**
     * 启动参数指令
     */
    public static final String EXTRA_COMMAND = "command";
    
    /**
     * 启动参数，标记页面由服务启动
     */
    public static final String EXTRA_START_FROM_SERVICE = "START_FROM_SERVICE";
    /**
     * Local broadcast action sent from onDestroy so in-process receivers learn the call service
     * has ended.
     */
    public static final String ACTION_GARTAREL_RELEASE = "GartaRelRelease";

    
    /**
     * Notification channel id shared by channel creation and the foreground notification builder.
     */
    public static final String CHANNEL_ID = "gartarel_window";
    /**
     * Intent extra read in onBind and written straight into the overlay's text view.
     */
    public static final String EXTRA_CURRENT = "Current";

    /**
     * Set by the first "accepted" event and cleared by "hangup", so repeated "accepted" events
     * start only one timer per connection.
     */
    private boolean callConnected = false;
    /**
     * Set at the start of onDestroy; every SDK callback checks it first, so events arriving after
     * teardown change nothing.
     */
    private boolean destroyed = false;
    /**
     * Reset on ACTION_DOWN and set on ACTION_UP when the pointer moved beyond the touch slop;
     * onTouch returns it to decide whether the tap reaches the click listener.
     */
    private boolean dragging;

    /**
     * Screen coordinates of the previous touch event, used to turn each ACTION_MOVE into a pixel
     * delta.
     */
    private int lastRawX;
    private int lastRawY;
    /**
     * Screen coordinates at ACTION_DOWN, compared on ACTION_UP to tell a drag from a tap.
     */
    private int lastX;
    private int lastY;

    
    private View floatView;
    private TextView infoText;
    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;

    
    /**
     * Latest status text (state label or mm:ss) that is pushed to GartarelCallHelper.showStatus.
     */
    private String currentText;
    private Timer timer = null;
    private TimerTask timerTask = null;
    private Handler handler = null;
    /**
     * Milliseconds of talk time shown so far, advanced by 1000 on each handler tick.
     */
    private long elapsedTime = 0;
    
    // 和 activity 绑定
    public class LocalBinder extends Binder {
        /**
         * Lets a bound client call public methods such as changeWindowContent2 on this running
         * instance.
         */
        public FloatVideoWindowService getService() {
            return FloatVideoWindowService.this;
        }
    }

    // 拖动监听
    @SuppressLint("ClickableViewAccessibility")
    private class FloatWindowTouchListener implements View.OnTouchListener {
        /**
         * Returns false for DOWN and MOVE, so the view's own click handling still sees the
         * gesture. On UP it returns true only after a drag, which consumes the release and
         * suppresses the click.
         */
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    dragging = false;
                    lastRawX = (int) event.getRawX();
                    lastRawY = (int) event.getRawY();
                    lastX = (int) event.getRawX();
                    lastY = (int) event.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    int rawX = (int) event.getRawX();
                    int rawY = (int) event.getRawY();

                    // Gravity is TOP|RIGHT, so x counts from the right edge. A finger moving 30 px
                    // right gives rawX - lastRawX = 30, and x drops by 30, moving the window
                    // right. y counts from the top and simply adds the delta.
                    layoutParams.x -= (rawX - lastRawX);
                    layoutParams.y += (rawY - lastRawY);

                    // Skips the layout update when the overlay is not attached, since
                    // updateViewLayout needs a view that is in the window manager.
                    if (floatView != null && floatView.isAttachedToWindow()) {
                        windowManager.updateViewLayout(floatView, layoutParams);
                    }

                    lastRawX = rawX;
                    lastRawY = rawY;
                    break;
                case MotionEvent.ACTION_UP:
                    int x = (int) event.getRawX();
                    int y = (int) event.getRawY();
                    int slop = ViewConfiguration.get(v.getContext()).getScaledTouchSlop();

                    // A difference beyond the touch slop in the screen release position counts
                    // as a drag, which blocks the click.
                    if (Math.abs(lastX - x) > slop || Math.abs(lastY - y) > slop) {
                        dragging = true;
                    }
                    break;
                default:
                    break;
            }
            // 拖动时消费事件，避免触发点击
            return dragging;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Registering here, before any window exists, means call events are handled even while the
        // overlay is hidden or not yet shown.
        registerEventListener();
    }
    
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        Ymmlog.d(TAG,"onBind()");
        // infoText exists only after showFloatWindow has run.
        if(intent.hasExtra(EXTRA_CURRENT)){
            String str = intent.getStringExtra(EXTRA_CURRENT);
            if (null != infoText) {
                infoText.setText(str);
            }
        }
        
        return new LocalBinder();
    }
    

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        boolean clickZoomFromUser = false;

        // Called on every start command, so the service stays in the foreground under a single
        // notification however often it is started.
        createNotification2();

        if (intent != null && intent.hasExtra(EXTRA_COMMAND)) {
            int command = intent.getIntExtra(EXTRA_COMMAND, 0);
            // Only command 100 shows the window. Any command extra marks the start as
            // user-initiated, but that flag is only logged.
            if (command == 100) {
                showFloatWindow();
            }
            clickZoomFromUser = true;
        }
        HubbleLogUtil.log(TAG + " onStartCommand() clickZoomFromUser = " + clickZoomFromUser);

        // If the process is killed, the system does not recreate the service; a new start command
        // is needed.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        HubbleLogUtil.log(TAG + " onDestroy()");

        destroyed = true;
        
        stopCallTimer();
        handler = null;


        GartarelCallHelper.clear();

        // 通知服务已释放
        LocalBroadcastManager.getInstance(getApplicationContext())
                .sendBroadcast(new Intent(ACTION_GARTAREL_RELEASE));
      
        requestVoipRelease(GartarelCallHelper.uniqueId);

        // The view is removed only if attached; otherwise the field keeps its reference.
        if (floatView != null && floatView.isAttachedToWindow()) {
            windowManager.removeView(floatView);
            floatView = null;
        }
    }

    /**
     * Stops the talk-time ticks, on hangup and in onDestroy. The handler itself is kept.
     */
    private void stopCallTimer() {
        // Cancelling the Timer stops its background thread, so no more tick messages are queued.
        if(null != timer){
            timer.cancel();
            timer = null;
        }

        timerTask = null;

        if(null != handler){
            // Drops tick messages still queued, so no elapsed-time update runs after teardown.
            handler.removeCallbacksAndMessages(null);
        }
    }

    private void release2() {
        HubbleLogUtil.log(TAG + " release()");

        // Removes the foreground notification, then stopSelf leads to onDestroy, which does the
        // actual cleanup.
        stopForeground(true);
        stopSelf();
    }

    public void createNotification2() {
        HubbleLogUtil.log(TAG + " createNotification()");

        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
        // Notification channels exist only from Android O, and a notification posted there needs
        // its channel registered first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "Service notification channel",
                    NotificationManager.IMPORTANCE_LOW);
            // The channel and the builder both clear the sound, so refreshing the notification
            // stays silent.
            channel.setSound(null, null);

            notificationManager.createNotificationChannel(channel);
        }

        Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setPriority(NotificationCompat.PRIORITY_LOW)
                .setSound(null).setContentTitle("语音通话")
                .build();

        // A fixed notification id, so each call replaces the same notification instead of adding
        // another.
        startForeground(666, notification);
    }

    private void showFloatWindow() {
        // Covers reopening after a tap hid the window or a repeated command while it is shown: the
        // existing view is made visible instead of inflating and adding another.
        if (floatView != null) {
            floatView.setVisibility(View.VISIBLE);
            return;
        }
        windowManager = (WindowManager) getApplicationContext().getSystemService(WINDOW_SERVICE);
        layoutParams = createLayoutParams();
        layoutParams.gravity = Gravity.TOP | Gravity.RIGHT;
        // Starts at the right edge (x = 0 from the right) and 260 dp below the top.
        layoutParams.x = ScreenUtil.dp2px(this, 0);
        layoutParams.y = ScreenUtil.dp2px(this, 260);
        floatView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.view_services_float_layout, null);

        infoText = floatView.findViewById(R.id.tv_info);
        // Shows the status last stored in GartarelCallHelper, so a re-created window does not start
        // blank mid-call.
        infoText.setText(GartarelCallHelper.callStatus);
        
        windowManager.addView(floatView, layoutParams);
        floatView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent newIntent = new Intent(new Intent(FloatVideoWindowService.this, GateWayActivity.class));
                // Starting an activity from a Service context needs FLAG_ACTIVITY_NEW_TASK.
                newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                newIntent.putExtra(EXTRA_START_FROM_SERVICE,true);
                startActivity(newIntent);
                // Hides rather than removes, so showFloatWindow can bring the same view back.
                if(null != floatView){
                    floatView.setVisibility(View.GONE);
                }
            }
        });
        floatView.setOnTouchListener(new FloatWindowTouchListener());

    }

    /**
     * Also assigns the layoutParams field, which the touch listener later mutates in place.
     */
    private WindowManager.LayoutParams createLayoutParams() {
        layoutParams = new WindowManager.LayoutParams();
        // From Android O, overlays must use TYPE_APPLICATION_OVERLAY; older releases use
        // TYPE_SYSTEM_ALERT.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }

        // NOT_FOCUSABLE keeps key input with the app underneath, and NOT_TOUCH_MODAL passes
        // touches outside the 80 dp box to other windows.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN |
                WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR |
                WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.width = ScreenUtil.dp2px(getApplicationContext(), 80);
        layoutParams.height = ScreenUtil.dp2px(getApplicationContext(), 80);

        return layoutParams;
    }

    /**
     * Does nothing for null or empty text or before the window exists. Any exception from setText
     * is logged instead of thrown.
     */
    public void changeWindowContent2(String text) {
        try {
            if (!TextUtils.isEmpty(text) && null != infoText) {
                infoText.setText(text);
            }
        } catch (Exception e) {
            HubbleLogUtil.log(TAG + " changeWindowContent() error = " + e.getMessage());
        }
    }

    private void registerEventListener() {
        GartaRel.getInstance().setOnEventListener(new OnEventListener() {            
            @Override
            public void onDestroy() {
                // Same guard in each callback: once onDestroy has begun, SDK events are ignored.
                if (destroyed) {
                    return;
                }
                HubbleLogUtil.log("VOIP callback onDestroy()");
                LogUtils.e("onDestroy");
                release2();
            }

            @Override
            public void onError(final String msg) {
                if (destroyed) {
                    return;
                }
                HubbleLogUtil.log("VOIP callback onError");
                LogUtils.e(msg);

                // The SDK callback thread is not assumed to be the UI thread, so the toast is
                // posted there.
                UI_Utils.postToUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onEventChange(String event, String msg) {
                if (destroyed) {
                    return;
                }                
                switch (event) {
                    case "registration_failed":
                        HubbleLogUtil.log("VOIP CallStatus.registration_failed msg = " + msg);

                        UI_Utils.postToUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                            }
                        });
                        break;
                    // A broken or closed network connection ends the call by stopping the service.
                    case "netIOFailed":
                    case "netPeerClosed":
                        HubbleLogUtil.log("VOIP CallStatus." + event + " msg = " + msg);
                        release2();
                        break;
                    case "paramsKeyIncorrect":
                        HubbleLogUtil.log("VOIP CallStatus." + event + " msg = " + msg);
                        break;
                    case "paramsValueIncorrect":
                        HubbleLogUtil.log("VOIP CallStatus." + event + " msg = " + msg);
                        break;
                    case "paramsMountIncorrect":
                        HubbleLogUtil.log("VOIP CallStatus." + event + " msg = " + msg);
                        break;
                    case "paramsKeyUsed":
                        HubbleLogUtil.log("VOIP CallStatus." + event + " msg = " + msg);
                        break;
                    case "paramRequestUniqueId":
                        HubbleLogUtil.log("VOIP CallStatus." + event + " msg = " + msg);
                        break;
                    case "repeatCall":
                        HubbleLogUtil.log("VOIP CallStatus." + event + " msg = " + msg);
                        break;
                    case "registered":
                        HubbleLogUtil.log("VOIP CallStatus.registered");
                        break;
                    case "hangup":
                        // Marks the call as ended so a later "accepted" starts a fresh timer.
                        HubbleLogUtil.log("VOIP CallStatus." + event + " msg = " + msg);
                        callConnected = false;
                        stopCallTimer();
                        currentText = "已挂断";
                        changeWindowContent2("已挂断");
                        break;
                    case "keepAliveTime":
                        break;
                    case "calling":
                        changeWindowContent2("呼叫中");
                        GartarelCallHelper.showStatus(getApplicationContext(),"呼叫中");
                        break;
                    case "ringing":
                    case "progress":
                        // Stops the local call tone once the remote side is ringing or reports
                        // progress.
                        TiphoneSdkClient.getInstance().stop();
                        break;
                    case "accepted":
                        MemoryUtil.hubbleLog(getApplicationContext(),"VOIP CallStatus.accepted");
                        TiphoneSdkClient.getInstance().stop();
                        if(!callConnected){
                            callConnected = true;
                            currentText = "通话中";
                            changeWindowContent2("通话中");
                            GartarelCallHelper.showStatus(getApplicationContext(),currentText);
                            
                            elapsedTime = 0;
                            timer = new Timer();
                            // The Handler uses the Looper of the thread that handles "accepted",
                            // and its ticks run on that thread.
                            handler = new Handler(){
                                @Override
                                public void handleMessage(@NonNull Message msg) {
                                    super.handleMessage(msg);

                                    // elapsedTime is formatted before it is incremented, so the
                                    // first tick shows 00:00. At 65000 ms the text is 01:05. UTC
                                    // keeps a local zone offset out of the duration, and mm wraps
                                    // after an hour, so 3600000 ms shows 00:00.
                                    if(msg.what == 100){
                                        Date date = new Date(elapsedTime);
                                        elapsedTime+=1000;

                                        SimpleDateFormat format = new SimpleDateFormat("mm:ss");
                                        format.setTimeZone(TimeZone.getTimeZone("UTC"));
                                        String time_str = format.format(date);
                                        currentText = time_str;
                                        GartarelCallHelper.showStatus(getApplicationContext(),currentText);
                                        changeWindowContent2(time_str);
                                    }
                                }
                            };
                            
                            timerTask = new TimerTask() {
                                @Override
                                public void run() {
                                    // TimerTask runs on the Timer's own thread, so it only sends
                                    // message 100 and leaves view updates to the handler.
                                    if(null != handler){
                                        handler.sendEmptyMessage(100);
                                    }
                                }
                            };
                            
                            // First tick immediately, then one every 1000 ms until hangup or
                            // onDestroy cancels the timer.
                            timer.schedule(timerTask,0,1000);
                        }
                        break;
                    default:
                }
            }
        });
    }

    private void requestVoipRelease(final String uniId) {
        HubbleLogUtil.log(TAG + " voipRelease()");

        // No request is sent when the id is null or empty. The result is only logged, and a
        // failure does not change the service.
        if (!TextUtils.isEmpty(uniId)) {
            Call<GartarelReleaseResp> respCall = GartarelCallHelper.voipRelease(uniId);

            respCall.enqueue(new Callback<GartarelReleaseResp>() {
                @Override
                public void onFailure(Call<GartarelReleaseResp> call, Throwable t) {
                    HubbleLogUtil.log(TAG + " voipRelease() error = " + t.getMessage());
                }

                @Override
                public void onResponse(Call<GartarelReleaseResp> call, Response<GartarelReleaseResp> response) {
                    HubbleLogUtil.log(TAG + " voipRelease() success");
                }
            });
        }
    }
}

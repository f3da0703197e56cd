/*
 * Runs the in-call screen: it reads the number and extras, strips separators, masks 11-digit
 * numbers, asks for record-audio permission, then places the call through GartaRel and plays a
 * ringback tone. Call-status broadcasts from LocalBroadcastManager either update the status text
 * or close the screen, and an RxJava interval shows a colour-coded download speed. Hang-up ends
 * the call and stops FloatVideoWindowService; the shrink button asks for overlay permission or
 * starts that service with command 100 and closes. initView must run before initData, because
 * initData writes into tvPhoneNum.
 */
package com.lorvonix.crm.gartarel.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetFileDescriptor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.sytenix.janussdk.plugin.GartaRel;
import com.sytenix.janussdk.utils.LogUtils;
import com.sytenix.janussdk.utils.MainThreadUtil;
import com.lorvonix.crm.gartarel.service.FloatVideoWindowService;
import com.lorvonix.crm.gartarel.view.FloatPermissionDialog;
import com.lorvonix.lib.permission.Action;
import com.lorvonix.lib.permission.PermissionChecker;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import resources.R;

import app.phone.GartarelCallHelper;
import support.TiphoneSdkClient;
import support.TrafficCounter;

/**
 * 呼叫中，接通后的界面
 */
public class GateWayActivity extends AppCompatActivity implements View.OnClickListener {

    public TextView tvPhoneNum;
    public ImageView hangup;
    /**
     * Holds the dialled digits once separators are removed; initData fills it and callPhone reads
     * it.
     */
    public StringBuffer phoneNumBuffer;
    public CheckBox checkboxMute;
    public CheckBox checkboxSpeaker;
    public ImageView floatScale;
    public LinearLayout llCallBtn;
    public TextView tvContent;
    /**
     * Passed to the call as its second argument.
     */
    public String obClidNumber;
    /**
     * Raw JSON from the launch intent; callPhone sends it under the "callVariables" key.
     */
    public String mapJsonStr;

    public TextView netTextView;
    public Disposable mDisposable;
    /**
     * Baseline for the next timer tick; each tick replaces it with the new total byte count.
     */
    public long lastTotalRxBytes = 0;
    /**
     * Millisecond time of the previous sample; the speed divides by the gap from this value.
     */
    public long lastTimeStamp = 0;
    public FloatPermissionDialog permissionDialog;

    @RequiresApi(api = Build.VERSION_CODES.N)
    private void callPhone() {
        // Stays null when no JSON was passed, so the call then gets no variables map.
        Map<String, String> map = null;
        if (!TextUtils.isEmpty(mapJsonStr)) {
            map = new HashMap<>();
            map.put("callVariables", mapJsonStr);
        }
        MainThreadUtil.getInstance().startMainHandler();
        //显示呼叫状态
        GartarelCallHelper.showStatus(getApplicationContext(), "呼叫中");
        //呼叫
        GartaRel.getInstance().call(
            phoneNumBuffer.toString(),
            obClidNumber,
            "",
            map);
        // Ringback plays while the call is being set up; onStop and onDestroy stop it, and
        // onResume starts it again while the status is still "呼叫中".
        AssetFileDescriptor afd = getResources().openRawResourceFd(R.raw.phone);
        TiphoneSdkClient.getInstance()
            .playRingback(this, afd, new TiphoneSdkClient.PlaybackCallback() {
                @Override
                public void onStart() {
                }

                @Override
                public void onComplete() {

                }
            });
    }

    /**
     * Registered in onCreate and unregistered in onDestroy, so it only acts while the screen
     * exists.
     */
    public class CallStateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // "GartaRelRelease" closes this screen; any other status update only changes the status
            // text.
            if (action.equals("GartaRelRelease")) {
                finish();
            } else if (action.equals(GartarelCallHelper.ACTION_CALL_STATUS)) {
                String s = intent.getStringExtra(GartarelCallHelper.EXTRA_STATUS_TEXT);
                // The "初始化" status is skipped, so it never replaces the text already on screen.
                if (tvContent != null && !s.equals("初始化")) {
                    tvContent.setText(s);
                }
            }
        }
    }

    /**
     * When permission is granted the call is placed; when it is denied a centred long toast
     * appears and no call is made, but the screen stays open.
     */
    private void handlePermission() {
        //动态申请权限
        PermissionChecker.checkWithRequest(
            getApplicationContext(),
            new Action() {
                @RequiresApi(api = Build.VERSION_CODES.N)
                @Override
                public void onGranted(List<String> permissionList) {
                    //已经有权限
                    LogUtils.d("permission", "已经有权限");
                    callPhone();
                }

                @Override
                public void onDenied(List<String> permissionList) {
                    Toast stateToast =
                        Toast.makeText(getApplicationContext(), "请在设置页面打开应用的录音权限",
                            Toast.LENGTH_LONG);
                    stateToast.setGravity(Gravity.CENTER, 0, 0);
                    stateToast.show();
                }
            }, Manifest.permission.RECORD_AUDIO);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public void initView() {
        tvPhoneNum = findViewById(R.id.tv_phone_num);
        tvContent = findViewById(R.id.tv_content);

        checkboxMute = findViewById(R.id.checkbox_mute);
        checkboxSpeaker = findViewById(R.id.checkbox_speaker);
        llCallBtn = findViewById(R.id.ll_call_btn);
        floatScale = findViewById(R.id.iv_float_scale);
        hangup = findViewById(R.id.hangup);

        // net
        netTextView = findViewById(R.id.tv_net);

        llCallBtn.setVisibility(View.VISIBLE);
        //请求浮窗权限dialog
        permissionDialog = new FloatPermissionDialog(this, () -> {
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
            intent.setData(Uri.parse("package:" + getPackageName()));
            startActivityForResult(intent, 100);
        });
        permissionDialog.setCanceledOnTouchOutside(true);

        checkboxMute.setOnCheckedChangeListener(
            (buttonView, isChecked) -> GartaRel.getInstance().setMicrophoneMute(isChecked));

        // The speaker setting goes to both GartaRel and TiphoneSdkClient so the two stay in step.
        checkboxSpeaker.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                GartaRel.getInstance().setEnableSpeakerphone(isChecked);
                TiphoneSdkClient.getInstance().setSpeakerOn(getApplicationContext(), isChecked);
            }
        });

        //set textview select
        tvPhoneNum.setSelected(true);
        //bind event
        floatScale.setOnClickListener(this);
        hangup.setOnClickListener(this);
        // setChecked only fires the listener when the state changes, so the next call sets
        // TiphoneSdkClient directly in every case.
        checkboxSpeaker.setChecked(GartaRel.getInstance().isSpeakerphoneEnabled());
        TiphoneSdkClient.getInstance().setSpeakerOn(getApplicationContext(),
            GartaRel.getInstance().isSpeakerphoneEnabled());
    }

    public void initData() {
        Intent intent = getIntent();
        // The number comes from the static GartarelCallHelper.phoneNumber, not from the intent.
        String phoneNumber = GartarelCallHelper.phoneNumber;
        String showNum = intent.getStringExtra("showNum");
        obClidNumber = intent.getStringExtra("obClidNumber");
        mapJsonStr = intent.getStringExtra("mapJsonValue");
        phoneNumBuffer = new StringBuffer();
        //如果获取不到手机号，则关闭页面
        if (TextUtils.isEmpty(phoneNumber)) {
            // Returning right after finish() lets onCreate see isFinishing() and skip placing the
            // call.
            finish();
            return;
        }
        //去除空格及 - * + # 符号
        char[] charArray = phoneNumber.toCharArray();
        for (char c : charArray) {
            // Example: "138-1234-5678" becomes "13812345678"; digits and any other characters are
            // kept.
            if ((c != ' ') & (c != '-') & (c != '*') & (c != '+') & (c != '#')) {
                phoneNumBuffer.append(c);
            }
        }
        // When showNum is given, this method does not set tvPhoneNum.
        if (TextUtils.isEmpty(showNum)) {
            String phone = phoneNumBuffer.toString();
            if (phone.length() == 11) {
                // Example: "13812345678" is shown as "138" + "****" + "5678", i.e. "138****5678";
                // other lengths are shown in full.
                String securityPhone = phone.substring(0, 3) + "****" + phone.substring(7, 11);
                tvPhoneNum.setText(securityPhone);
            } else {
                tvPhoneNum.setText(phoneNumBuffer.toString());
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.hangup) {
            // Hangs up, stops the float window service and closes the screen.
            GartaRel.getInstance().hangup();
            stopService(new Intent(getApplicationContext(), FloatVideoWindowService.class));
            finish();
        } else if (id == R.id.iv_float_scale) {
            requestFloatPermission();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sipgate_way);
        setTransparent(getWindow());
        // The service starts before the views are built; on Android O and later it is started as a
        // foreground service.
        startCallService();

        Intent intent = getIntent();
        // Defaults to false, so a normal launch places a new call.
        boolean isStartFromService = intent.getBooleanExtra("START_FROM_SERVICE", false);

        initView();
        initData();
        // The call is only placed when the screen is not started with START_FROM_SERVICE set;
        // reopening from the service reuses the existing call. Nor is it placed when initData
        // closed the screen for want of a number.
        if (!isStartFromService && !isFinishing()) {
            handlePermission();
        }

        // Listens for both the release action and status updates.
        mReceiver = new CallStateReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("GartaRelRelease");
        intentFilter.addAction(GartarelCallHelper.ACTION_CALL_STATUS);
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, intentFilter);

        // Sampling starts after the first interval has passed.
        startTimer();
    }

    public CallStateReceiver mReceiver;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The timer and playback stop before the receiver is removed, so no update reaches the
        // finished screen.
        stopTimer();
        TiphoneSdkClient.getInstance().stop();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void onResume() {
        super.onResume();
        // Since onStop stops playback, this restarts the ringback when the user comes back while
        // the call is still dialling.
        if (GartarelCallHelper.callStatus.equals("呼叫中")) {
            AssetFileDescriptor afd = getResources().openRawResourceFd(R.raw.phone);
            TiphoneSdkClient.getInstance()
                .playRingback(this, afd, new TiphoneSdkClient.PlaybackCallback() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
        }
    }

    @Override
    public void onStop() {
        TiphoneSdkClient.getInstance().stop();
        super.onStop();
    }

    /**
     * Lets the layout extend under a transparent status bar while the layout stays stable.
     */
    public static void setTransparent(@NonNull Window window) {
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        window.getDecorView().setSystemUiVisibility(
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * On Android M and later, without overlay permission only the dialog is shown and the screen
     * stays open; once permission is granted the float window service starts and the screen
     * closes.
     */
    private void requestFloatPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(this)) {
                if (null != permissionDialog && !permissionDialog.isShowing()) {
                    permissionDialog.show();
                }
            } else {
                Intent intent = new Intent(getApplicationContext(), FloatVideoWindowService.class);
                // Tells the service which action to take; the same value is used in both branches.
                intent.putExtra("command", 100);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    getApplication().startForegroundService(intent);
                } else {
                    getApplication().startService(intent);
                }
                finish();
            }
        } else {
            Intent intent = new Intent(getApplicationContext(), FloatVideoWindowService.class);
            intent.putExtra("command", 100);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                getApplication().startForegroundService(intent);
            } else {
                getApplication().startService(intent);
            }
            finish();
        }
    }

    /**
     * Starts FloatVideoWindowService with no command extra, unlike requestFloatPermission.
     */
    public void startCallService() {
        Intent intent = new Intent(getApplicationContext(), FloatVideoWindowService.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(intent);
        } else {
            getApplication().startService(intent);
        }
    }

    /**
     * Setting the field to null makes repeated calls harmless, for example from onDestroy.
     */
    public void stopTimer() {
        if (mDisposable != null) {
            mDisposable.dispose();
            mDisposable = null;
        }
    }

    private void startTimer() {
        // The interval is netCheckIntervalSec seconds turned into milliseconds; emissions arrive
        // on the main thread, so the TextView can be updated directly.
        mDisposable = Observable.interval(GartarelCallHelper.netCheckIntervalSec * 1000,
            TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Consumer<Long>() {
                @RequiresApi(api = Build.VERSION_CODES.M)
                @Override
                public void accept(@NonNull Long aLong) throws Exception {
                    long totalRxBytes = TrafficCounter.getTotalRxBytes();
                    long curStamp = System.currentTimeMillis();
                    // Bytes per second since the last tick: 50,000 new bytes over 2,000 ms gives
                    // 50000*1000/2000 = 25,000.
                    long netSpeed = (totalRxBytes - lastTotalRxBytes)
                        * 1000 / (curStamp - lastTimeStamp);
                    lastTimeStamp = curStamp;
                    lastTotalRxBytes = totalRxBytes;
                    netTextView.setText(netSpeed + " kb/s");
                    // Only speeds strictly above the threshold are green; a speed equal to it is
                    // red.
                    if (netSpeed > GartarelCallHelper.netSpeedThreshold) {
                        netTextView.setTextColor(getResources().getColor(R.color.net_green));
                    } else {
                        netTextView.setTextColor(getResources().getColor(R.color.net_red));
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(@NonNull Throwable throwable) throws Exception {
                    // An error ends the interval stream, so no more samples are taken after this.
                    throwable.printStackTrace();
                }
            });
    }
}

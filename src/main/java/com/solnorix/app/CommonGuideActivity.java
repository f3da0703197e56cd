/*
 * Shows a sequence of guide images, given as drawable resource ids in the intent, one at a time,
 * and closes itself after the last one. onCreate binds the ImageView, then initData reads the
 * extras, shows the first image, optionally schedules a delayed handler message and attaches the
 * full-screen click listener. Both the delayed message and a tap end in showNext, which either
 * advances the shared index mShowPosition or finishes. In timer mode at most one delayed message
 * is pending: showNext queues the next one, and a tap cancels the pending one before advancing.
 */
package com.solnorix.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.solnorix.commons.R;

import java.util.ArrayList;

import app.ui.events.DebouncedClickListener;

/**
 * <p/>
 * 通用向导展示页
 * <p/>
 * 通用的向导，提供自动切换和手动切换图片，
 * 图片个数任意，并保证传入的图片的大小是固定的，否则将会拉伸失真。
 * <p/>
 * 可以设置是否自动跳转，如果自动跳转，可以配置跳转的时间
 * <p/>
 * 1.自动跳转：点击全屏，立刻切换。
 * 2.手动跳转：点击全屏后进行图片切换，如果手动切换了一次，那么将取消未点击的前提下的跳转消息。
 */
public class CommonGuideActivity extends BaseManagerActivity {

    /**
     * Extra keys written by the startActivity helpers and read back in initData.
     */
    public final static String INTENT_TIMER_ENABLE = "intent_timer_enable";
    public final static String INTENT_IMGS = "intent_imgs";
    public final static String INTENT_TIME_INTERVAL = "intent_time_interval";

    public final static int TIME_INTERVAL_DEFAULT = 5000;

    /**
     * A single message code, used both to schedule the next image and to cancel it with
     * removeMessages.
     */
    public final static int HANDLER_MESSAGE_WHAT = 1;

    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg != null) {
                if (msg.what == HANDLER_MESSAGE_WHAT) {
                    // 展示下一个，如果没有，则关闭当前的页面。
                    showNext();
                }
            }
        }
    };

    /**
     * Delay in milliseconds between automatic image changes; it is only used when mTimerEnable is
     * true.
     */
    public int mTimeInterval = TIME_INTERVAL_DEFAULT;

    public ImageView mImageGuide;
    public ArrayList<Integer> mImgArrayList;
    /**
     * Index into mImgArrayList of the image on screen; it stays between 0 and size - 1.
     */
    public int mShowPosition = 0;

    /**
     * 是否采用定时跳转模式，默认为手动跳转
     */
    public boolean mTimerEnable = false;

    /**
     * No interval is passed here, so initData falls back to TIME_INTERVAL_DEFAULT (5000 ms).
     */
    public static void startActivity(Context context, ArrayList<Integer> mImgArrayList, boolean mTimerEnable) {
        Intent intent = new Intent(context, CommonGuideActivity.class);
        intent.putExtra(INTENT_IMGS, mImgArrayList);
        intent.putExtra(INTENT_TIMER_ENABLE, mTimerEnable);
        context.startActivity(intent);
    }

    public static void startActivity(Context context, ArrayList<Integer> mImgArrayList, boolean mTimerEnable, int intervalTime) {
        Intent intent = new Intent(context, CommonGuideActivity.class);
        intent.putExtra(INTENT_IMGS, mImgArrayList);
        intent.putExtra(INTENT_TIMER_ENABLE, mTimerEnable);
        intent.putExtra(INTENT_TIME_INTERVAL, intervalTime);
        context.startActivity(intent);
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            // 获取是否定时跳转
            mTimerEnable = intent.getBooleanExtra(INTENT_TIMER_ENABLE, false);
            // 获取图片切换间隔时间
            mTimeInterval = intent.getIntExtra(INTENT_TIME_INTERVAL, TIME_INTERVAL_DEFAULT);

            // 获取要加载的图片
            mImgArrayList = (ArrayList<Integer>) intent.getSerializableExtra(INTENT_IMGS);
            // A null or empty list closes the guide at once, and no click listener is registered.
            if (mImgArrayList != null && mImgArrayList.size() > 0) {
                mShowPosition = 0;
                mImageGuide.setImageResource(mImgArrayList.get(0));
                if (mTimerEnable) {
                    mHandler.sendEmptyMessageDelayed(HANDLER_MESSAGE_WHAT, mTimeInterval);
                }
                registerListeners();

            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    private void registerListeners() {

        findViewById(R.id.base_guide_layout).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                if (mTimerEnable) {
                    // Dropping the queued message first keeps only one pending; otherwise the old
                    // timer would still fire and skip an image right after the tap.
                    mHandler.removeMessages(HANDLER_MESSAGE_WHAT);
                }
                showNext();
            }
        });

    }

    /**
     * 显示下一个图片，或者关闭当前向导
     */
    private void showNext() {
        // With three images, successive calls move the index from 0 to 1 and from 1 to 2; at index
        // 2 the test 2 >= 3 - 1 is true, so the next tap or timer finishes the activity.
        if (mImgArrayList == null || mShowPosition >= mImgArrayList.size() - 1) {
            finish();
        } else {
            if (mTimerEnable) {
                mHandler.sendEmptyMessageDelayed(HANDLER_MESSAGE_WHAT, mTimeInterval);
            }
            mImageGuide.setImageResource(mImgArrayList.get(++mShowPosition));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_common_guide);

        // This must run before initData, which sets the first image on this view.
        mImageGuide = (ImageView) findViewById(R.id.base_guide_imageview);

        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears a pending timer so that showNext cannot run after the activity is destroyed.
        if (mHandler.hasMessages(HANDLER_MESSAGE_WHAT)) {
            mHandler.removeMessages(HANDLER_MESSAGE_WHAT);
        }
    }
}

/*
 * Hosts a swipeable pager over a list of work items passed in through an intent, with one page per
 * item and a floating button that moves to the next one. buildIntent packs the start index and the
 * serialized list, and onCreate wires the pager and adapter. initData then reads the intent back,
 * and initView decides whether to show a one-time GIF guide that blocks paging until it is tapped.
 * gotoNextWorkFlow is called from the button or from the JS bridge and moves forward, drops the
 * current item, or closes the page after the last one. Page selection and exit post JS message
 * events over EventBus carrying the shown item's id.
 */
package com.lorvonix.app_crm.modules.workflow.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.solnorix.utils.HubbleLogUtil;
import com.fentadex.logisitcs.websdk.utils.ThemeUtil;
import com.lorvonix.app_crm.R;
import com.lorvonix.app_crm.base.CrmBaseActivity;
import com.lorvonix.app_crm.modules.workflow.adapter.WorkFlowPageAdapter;
import com.lorvonix.app_crm.modules.workflow.model.WorkItem;
import com.lorvonix.app_crm.modules.workflow.view.RightFloatView;
import com.lorvonix.app_crm.modules.workflow.view.WorkFlowViewPager;
import com.lorvonix.lib.commonbusiness.ymmbase.util.LifecycleUtils;
import com.lorvonix.lib.commonbusiness.ymmbase.util.YmmLogger;
import com.lorvonix.lib.log.statistics.Ymmlog;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.List;

import app.util2.StatusBarUtil2;

import jsbridge.DefaultRequestHandler;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

import pl.droidsonroids.gif.AnimationListener;
import pl.droidsonroids.gif.GifDrawable;

import com.beltetia.client.util.PreferenceUtil;

/**
 * Registers itself as the pager's change listener, so every selected page refreshes the counter
 * text and posts the current-item event.
 */
public class WorkFlowActivity extends CrmBaseActivity implements ViewPager.OnPageChangeListener {
    public final static String TAG = "WorkFlowActivity";
    public static final String LIST_DATA = "ListData";
    public static final String CURRENT_INDEX = "CurrentIndex";

    /**
     * The same list object is handed to the adapter, and gotoNextWorkFlow removes from it in
     * place, so its indices must always line up with pager positions.
     */
    public List<WorkItem> mListData;
    public WorkFlowViewPager mWorkFlowViewPager;
    public WorkFlowPageAdapter mWorkFlowPagerAdapter;
    public GifImageView mGifGuide;
    public ImageView mPressImage;
    public RightFloatView mTipButton;
    public View mBackGround;
    /**
     * Created on the main looper so the delayed close runs on the UI thread; onDestroy clears its
     * pending callbacks.
     */
    public WorkHandler mWorkHandler;

    //退出页面事件
    public static final String EVENT_BACK_PRESS = "workflow.backWithDetailId";
    //当前停留页事件
    public static final String EVENT_CURRENT_PAGE = "workflow.currentStayId";
    //是否显示过gif论调图
    public static final String SHOW_GIF = "ShowGif";

    public static final String PAGE_NAME = "continuous-processing";

    /**
     * 连续处理页buildIntent
     * @param index 起始跳转item下标
     * @param list 数据
     */
    public static Intent buildIntent(final Context context, final int index, final List<WorkItem> list) {
        HubbleLogUtil.log("WorkFlowActivity buildIntent");
        Intent intent = new Intent(context, WorkFlowActivity.class);
        intent.putExtra(CURRENT_INDEX, index);
        Bundle bundle = new Bundle();
        // The list is cast to Serializable and nested in a bundle under "key", and initData reads
        // it back with the same two keys; a list implementation that is not Serializable throws
        // ClassCastException here.
        bundle.putSerializable(LIST_DATA, (Serializable) list);
        intent.putExtra("key", bundle);
        return intent;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HubbleLogUtil.log("WorkFlowActivity onCreate start");

        ThemeUtil.setTheme(this);
        StatusBarUtil2.setStatusBar(true, this);

        setContentView(R.layout.activity_work_flow);
        mWorkFlowViewPager = findViewById(R.id.container);
        mGifGuide = findViewById(R.id.gif_guide);
        mPressImage = findViewById(R.id.iv_press);
        mTipButton = findViewById(R.id.btn_right_float);
        mBackGround = findViewById(R.id.bg_work);

        mWorkFlowPagerAdapter = new WorkFlowPageAdapter(getSupportFragmentManager(), mWorkFlowViewPager, this);
        mWorkFlowViewPager.setAdapter(mWorkFlowPagerAdapter);
        // Keeps one page on each side of the current one alive in the adapter.
        mWorkFlowViewPager.setOffscreenPageLimit(1);
        mWorkFlowViewPager.addOnPageChangeListener(this);
        mWorkHandler = new WorkHandler(Looper.getMainLooper(), this);

        YmmLogger.commonLog().page(PAGE_NAME).elementId("pageview").view().enqueue();
        YmmLogger.commonLog().page(PAGE_NAME).elementPageView().view().enqueue();

        // Both calls need the adapter already attached, because initData sets the data and current
        // item and initView toggles paging on the pager.
        initData();
        initView();
        HubbleLogUtil.log("WorkFlowActivity onCreate end");
    }

    private void initData() {
        Intent intent = getIntent();
        // A missing index starts at the first item; the bundle below must exist, otherwise
        // getSerializable is called on null before anything is shown.
        int index = intent.getIntExtra(CURRENT_INDEX, 0);
        Bundle bundle = intent.getBundleExtra("key");
        mListData = (List<WorkItem>) bundle.getSerializable(LIST_DATA);

        mWorkFlowPagerAdapter.setData(mListData);
        mWorkFlowViewPager.setCurrentItem(index);
        // The counter is 1-based, so start index 2 with 5 items shows "3" and "5".
        mTipButton.setText(getResources().getString(R.string.next_work, String.valueOf(index + 1), String.valueOf(mListData.size())));
    }

    private void initView() {
        // The flag defaults to false, so the guide shows on every launch until its tap handler
        // stores true.
        boolean show_gif = PreferenceUtil.getBoolean(SHOW_GIF, false);
        if (show_gif == false) {
            // Assumes the GIF view in the layout holds a GifDrawable; any other drawable
            // fails this cast.
            final GifDrawable gifDrawable = (GifDrawable) mGifGuide.getDrawable();
            gifDrawable.setLoopCount(65535);
            // Swiping stays locked while the guide overlay is up and is re-enabled only in the tap
            // handler below.
            mWorkFlowViewPager.setPagingEnabled(false);
            gifDrawable.addAnimationListener(new AnimationListener() {
                @Override
                public void onAnimationCompleted(final int loopNumber) {
                    // The press image starts hidden and becomes visible only when the listener
                    // reports loop number 0, so the guide can't be dismissed before that callback.
                    if (loopNumber == 0) {
                        mPressImage.setVisibility(View.VISIBLE);
                    }
                }
            });

            mPressImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // Stops the animation, hides the overlay views, unlocks paging and saves the
                    // flag so later launches take the else branch.
                    gifDrawable.stop();
                    mBackGround.setVisibility(View.GONE);
                    mWorkFlowViewPager.setPagingEnabled(true);
                    mPressImage.setVisibility(View.GONE);
                    mGifGuide.setVisibility(View.GONE);
                    PreferenceUtil.putBoolean(SHOW_GIF, true);
                }
            });
        } else {
            // Guide already seen, so the overlay views are hidden and swiping is allowed at once.
            mBackGround.setVisibility(View.GONE);
            mWorkFlowViewPager.setPagingEnabled(true);
            mPressImage.setVisibility(View.GONE);
            mGifGuide.setVisibility(View.GONE);
        }

        // A tap always advances without removing the current item.
        mTipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                YmmLogger.commonLog().page(PAGE_NAME).elementId("next").tap().enqueue();
                gotoNextWorkFlow("next", false);
            }
        });
    }

    /**
     * Used by the bridge handler to switch swiping on or off.
     */
    public WorkFlowViewPager getViewPager() {
        return mWorkFlowViewPager;
    }


    /**
     * 跳转到下一页
     * @param tag "next"
     * @param isCurrentRemove 当前页是否移除;true:当前页移除 false:当前页不移除
     */
    public synchronized void gotoNextWorkFlow(String tag, boolean isCurrentRemove) {
        // Any tag other than "next" (case-insensitive) does nothing; synchronized lets only one
        // call at a time run on this activity.
        if(tag.equalsIgnoreCase("next")){
            int currentItem = mWorkFlowViewPager.getCurrentItem();
            int nextItem = currentItem + 1;

            // The end check runs before the removal branch, so finishing the last item closes the
            // page without removing it. Example: 5 items with index 4 current gives nextItem 5,
            // which is at least 5.
            if (nextItem >= mListData.size()) {
                mTipButton.setEnabled(false);
                Toast.makeText(this, getString(R.string.last_work_flow), Toast.LENGTH_SHORT).show();

                YmmLogger.commonLog().page(PAGE_NAME).elementId("pageview_stay_duration").view().enqueue();

                // Closes through onBackPressed after one second so the exit event is still posted;
                // the button is already disabled to stop repeated taps.
                mWorkHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Skips the close if the activity is already finishing or destroyed by the
                        // time the delay ends.
                        if (!isDestroyed() && !isFinishing()) {
                            onBackPressed();
                        }
                    }
                }, 1000);

            } else if (isCurrentRemove) {
                // After removal the pager stays on the same index, so the following item slides
                // into place. Example: 5 items at index 1 leave 4 items, and the counter shows "2"
                // of "4", because nextItem is 2.
                mListData.remove(currentItem);
                mWorkFlowPagerAdapter.setData(mListData);
                mWorkFlowViewPager.setCurrentItem(currentItem);
                mTipButton.setText(getResources().getString(R.string.next_work, String.valueOf(nextItem), String.valueOf(mListData.size())));
            }  else {
                mWorkFlowViewPager.setCurrentItem(nextItem);
                // The counter is read back from the pager after the move rather than computed from
                // nextItem.
                mTipButton.setText(getResources().getString(R.string.next_work, String.valueOf(mWorkFlowViewPager.getCurrentItem() + 1), String.valueOf(mListData.size())));
            }
        }

    }


    @Override
    public void onBackPressed() {
        // The position is read before the activity closes so the exit event can name the item on
        // screen.
        int currentItem = mWorkFlowViewPager.getCurrentItem();

        //检测fragment是否活动状态
        if (LifecycleUtils.isActive(mWorkFlowPagerAdapter.getRegisteredFragment(currentItem))) {
            // Posts the exit event only when the fragment registered for the current position is
            // active; the id comes from mListData at that position.
            JSONObject object = new JSONObject();
            try {
                object.put("id", mListData.get(currentItem).id);
                DefaultRequestHandler.JsMessageEvent event = new DefaultRequestHandler.JsMessageEvent(EVENT_BACK_PRESS, object);
                EventBus.getDefault().post(event);

            } catch (Exception e) {
                // Any exception here, including an out-of-range index, is only logged, so leaving
                // the page still proceeds.
                HubbleLogUtil.log("WorkFlowActivity onBackPressed() Exception:" + e.getMessage());
                Ymmlog.i(TAG, "onBackPressed() Exception:" + e.getMessage());
                e.printStackTrace();
            }
        }

        // If the framework back handling throws, finish() is used so the page still closes.
        try {
            super.onBackPressed();
            HubbleLogUtil.log("WorkFlowActivity super.onBackPressed() success");
        } catch (Exception e) {
            HubbleLogUtil.log("WorkFlowActivity super.onBackPressed() failed use finish() instead");
            finish();
        }
    }



    /**
     * Required by the page-change listener interface; not used.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Uses the same 1-based counter format as initData and gotoNextWorkFlow.
        mTipButton.setText(getResources().getString(R.string.next_work, String.valueOf(position + 1), String.valueOf(mListData.size())));

        JSONObject object = new JSONObject();
        try {
            object.put("id", mListData.get(position).id);
            DefaultRequestHandler.JsMessageEvent event = new DefaultRequestHandler.JsMessageEvent(EVENT_CURRENT_PAGE, object);
            EventBus.getDefault().post(event);

        } catch (JSONException e) {
            // A JSON failure is only printed; the counter text has already been updated above.
            e.printStackTrace();
        }
    }

    /**
     * Required by the page-change listener interface; not used.
     */
    @Override
    public void onPageScrollStateChanged(int state) {

    }


    /**
     * Adds no message handling of its own; it only runs posted runnables, and the activity is held
     * through a weak reference.
     */
    public static class WorkHandler extends Handler {
        public WeakReference<WorkFlowActivity> weakReference;

        public WorkHandler(Looper looper, WorkFlowActivity activity) {
            super(looper);
            weakReference = new WeakReference<WorkFlowActivity>(activity);
        }
    }

    @Override
    public void onDestroy() {
        if (mWorkHandler != null) {
            // Drops the pending delayed close, so it cannot run after the activity is destroyed.
            mWorkHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }
}

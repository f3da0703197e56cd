/*
 * Builds the controls in code: the tip at the top, the capture button in the centre and the two
 * side buttons at the middle of each edge. A long press calls startRecord, which posts
 * mRecordLimit to fire after mDuration ms. A recording ends at the first of three events: the
 * finger lifts or the touch is cancelled, the left button is tapped, or the timer fires. Each of
 * these goes through stopRecord, and its mRecording check lets it report only once, to recordEnd
 * or recordShort depending on the length.
 */
package com.lorvonix.capture.cameralibrary;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The controls under the camera preview: the tip text, the round capture button (a tap takes a
 * picture, a long press records until release or the maximum duration), a back button on the left
 * and an album button on the right. Which gestures the capture button answers follows the features
 * (JCameraView.BUTTON_STATE_*).
 */
public class CaptureLayout extends FrameLayout {

    public interface CaptureListener {
        void takePictures();

        void recordStart();

        void recordEnd(long time);

        void recordShort(long time);
    }

    public interface SideListener {
        void onClick();
    }

    public TextView mTip;
    public View mCaptureButton;
    public TextView mLeftButton;
    public TextView mRightButton;
    public int mButtonFeatures = JCameraView.BUTTON_STATE_BOTH;
    /**
     * Longest recording in milliseconds, 10 s by default; the timer is posted with this value when
     * a recording starts.
     */
    public int mDuration = 10 * 1000;
    /**
     * Recordings shorter than this many milliseconds are reported to recordShort, not recordEnd.
     */
    public int mMinDuration = 1500;
    public boolean mRecording;
    public long mRecordStart;
    public CaptureListener mCaptureListener;
    public SideListener mLeftListener;
    public SideListener mRightListener;

    public CaptureLayout(Context context) {
        this(context, null);
    }

    public CaptureLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        int button = dp(72);
        mTip = new TextView(context);
        mTip.setTextColor(Color.WHITE);
        mTip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mTip.setText("轻触拍照，长按摄像");
        addView(mTip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));

        GradientDrawable round = new GradientDrawable();
        round.setShape(GradientDrawable.OVAL);
        round.setColor(Color.WHITE);
        round.setStroke(dp(6), Color.parseColor("#CCCCCC"));
        mCaptureButton = new View(context);
        mCaptureButton.setBackground(round);
        mCaptureButton.setContentDescription("拍摄");
        LayoutParams lp = new LayoutParams(button, button, Gravity.CENTER);
        lp.topMargin = dp(16);
        addView(mCaptureButton, lp);
        mCaptureButton.setOnClickListener(v -> {
            // A tap takes a picture in every mode except recorder-only, and only when a capture
            // listener is set.
            if (mButtonFeatures != JCameraView.BUTTON_STATE_ONLY_RECORDER && mCaptureListener != null) {
                mCaptureListener.takePictures();
            }
        });
        mCaptureButton.setOnLongClickListener(v -> {
            // Returning false leaves the press unhandled, so the view still performs its click on
            // release; in capture-only mode a long press therefore ends as a picture.
            if (mButtonFeatures == JCameraView.BUTTON_STATE_ONLY_CAPTURE || mCaptureListener == null) {
                return false;
            }
            startRecord();
            // Returning true uses up the long press, so the release that follows does not also
            // take a picture.
            return true;
        });
        mCaptureButton.setOnTouchListener((v, event) -> {
            int action = event.getActionMasked();
            // Returns false so the button's own click and long-click handling still receives every
            // event; this listener only watches for the lift that ends a recording.
            if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && mRecording) {
                stopRecord();
            }
            return false;
        });

        mLeftButton = side(context, "返回", Gravity.CENTER_VERTICAL | Gravity.START);
        mLeftButton.setOnClickListener(v -> {
            // While recording, the left button stops the recording instead of doing its usual
            // action.
            if (mRecording) {
                stopRecord();
            } else if (mLeftListener != null) {
                mLeftListener.onClick();
            }
        });
        mRightButton = side(context, "相册", Gravity.CENTER_VERTICAL | Gravity.END);
        mRightButton.setOnClickListener(v -> {
            if (mRightListener != null) {
                mRightListener.onClick();
            }
        });
    }

    private TextView side(Context context, String text, int gravity) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        view.setPadding(dp(24), dp(12), dp(24), dp(12));
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity));
        return view;
    }

    public void startRecord() {
        mRecording = true;
        mRecordStart = System.currentTimeMillis();
        mTip.setText("松开结束");
        // Needs a capture listener; the long-press handler calls this only after checking that one
        // is set.
        mCaptureListener.recordStart();
        // Schedules the automatic stop, e.g. after 10000 ms with the default duration. A later
        // setDuration affects only the next recording.
        postDelayed(mRecordLimit, mDuration);
    }

    public final Runnable mRecordLimit = new Runnable() {
        @Override
        public void run() {
            stopRecord();
        }
    };

    /** Ends a recording: one shorter than the minimum duration is reported as too short. */
    public void stopRecord() {
        // Makes a second stop do nothing, e.g. when the timer fires and the finger lifts
        // afterwards.
        if (!mRecording) {
            return;
        }
        // Cancels the pending timer, so it cannot fire during a later recording and cut that one
        // short.
        removeCallbacks(mRecordLimit);
        mRecording = false;
        // Example: with the 1500 ms minimum, a 1200 ms hold calls recordShort(1200) and a 3000 ms
        // hold calls recordEnd(3000).
        long time = System.currentTimeMillis() - mRecordStart;
        if (time < mMinDuration) {
            mCaptureListener.recordShort(time);
        } else {
            mCaptureListener.recordEnd(time);
        }
    }

    public void setTip(String tip) {
        mTip.setText(tip);
    }

    public void setDuration(int duration) {
        mDuration = duration;
    }

    public void setMinDuration(int minDuration) {
        mMinDuration = minDuration;
    }

    public void setButtonFeatures(int state) {
        mButtonFeatures = state;
    }

    public void setCaptureLisenter(CaptureListener listener) {
        mCaptureListener = listener;
    }

    public void setLeftClickListener(SideListener listener) {
        mLeftListener = listener;
    }

    public void setRightClickListener(SideListener listener) {
        mRightListener = listener;
    }

    /**
     * Converts dp to whole pixels with the screen density, e.g. 72 dp at density 2.0 gives 144 px
     * for the capture button.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}

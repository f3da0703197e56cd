/*
 * Page-load progress indicator driven by WebLoadListener callbacks. On API 11 and above, start
 * adds a 9-pixel-high ImageView drawing a LoadingDrawable to the bar's RelativeLayout parent and
 * animates it across barWidth; finish ends that animation and hides the bar. Below API 11 the
 * ordinary ProgressBar progress is shown through update. The animating flag keeps start from
 * launching a second animation before finish.
 */
package com.solnorix.websupport.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.tencent.smtt.sdk.WebView;

import app.web.listener.WebLoadListener;
import loadingdrawable.LoadingDrawable;
import web.WebLoadResult;

public class AnimationProgressBar extends ProgressBar
                implements WebLoadListener {

    public static final String TAG = "Progress.ProgressBar";

    /**
     * Set by start and cleared by finish, which pairs each startAnimation with one
     * finishAnimation.
     */
    public boolean animating = false;
    public ImageView progressImage;
    public LoadingDrawable progressDrawable;

    /**
     * Stays 0 until the first measure pass, so a start before layout passes a width of 0 to the
     * drawable.
     */
    public int barWidth = 0;

    public AnimationProgressBar(Context context) {
        super(context);
    }

    public AnimationProgressBar(Context context,
                                AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimationProgressBar(Context context,
                                AttributeSet attrs,
                                int defStyle) {
        super(context, attrs, defStyle);
    }

    private void ensureImage() {
        if (progressImage != null) {
            return;
        }

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        9);

        progressImage = new ImageView(getContext());
        progressDrawable = new LoadingDrawable();

        progressImage.setLayoutParams(layoutParams);
        progressImage.setImageDrawable(progressDrawable);
    }

    @Override
    public void finish(WebView view, String url, WebLoadResult info) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB
                && progressImage != null && progressDrawable != null && animating) {
            progressDrawable.animateTo(barWidth);
            animating = false;
        }

        setVisibility(GONE);
    }

    @Override
    public synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        barWidth = getMeasuredWidth();
    }

    @Override
    public synchronized void setProgress(int progress) {
        // Any value of 100 or more hides the bar; lower values make it visible again after it was
        // GONE.
        if (progress >= 100) {
            this.setVisibility(GONE);
        } else {
            if (this.getVisibility() == GONE) {
                this.setVisibility(VISIBLE);
            }

            // On newer versions the drawable animation takes the place of the built-in progress,
            // which is left untouched.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                super.setProgress(progress);
            }
        }
    }

    @Override
    public void start(WebView view, String url) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            return;
        }

        if (animating) {
            return;
        }

        ViewParent parent = getParent();
        // The image is created before the parent check, so it exists even when the parent is not a
        // RelativeLayout and nothing is shown.
        ensureImage();

        if (!(parent instanceof RelativeLayout) ||
                        progressImage == null ||
                        progressDrawable == null) {
            return;
        }

        setVisibility(VISIBLE);
        progressImage.setVisibility(VISIBLE);
        // Adding only when the image is unattached keeps repeated starts from inserting it twice.
        if (progressImage.getParent() == null) {
            ((RelativeLayout) parent).addView(progressImage);
        }
        progressDrawable.startAnimation(barWidth);
        animating = true;
    }

    @Override
    public void update(WebView view, String url, int progress) {
        setProgress(progress);
    }

}

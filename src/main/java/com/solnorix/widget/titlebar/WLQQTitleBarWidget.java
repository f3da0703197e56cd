/*
 * Builds a vertical container that stacks a SimpleTitleBarWidget above a NetworkHintWidget and
 * exposes public setters that forward to one of those two children. The three-argument constructor
 * creates both children through initViews, except in edit mode. Every setter dereferences a child,
 * so both fields must already be set before any setter is called.
 */
package com.solnorix.widget.titlebar;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import layout.LayoutCallback;

/**
 * Title bar made of a simple title bar with a network hint below it.
 */
public class WLQQTitleBarWidget extends LinearLayout {

    /**
     * Receives every title, button, listener and adapter setter; it is public, so callers can also
     * configure it directly.
     */
    public SimpleTitleBarWidget simpleTitleBar;
    /**
     * Placed below the title bar and starts out GONE, with receiver registration switched off.
     */
    public NetworkHintWidget networkHint;

    public WLQQTitleBarWidget(Context context) {
        this(context, null, 0);
    }

    public WLQQTitleBarWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other two constructors delegate here with defStyleAttr 0; super gets only context and
     * attrs, so defStyleAttr reaches only the child widgets.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public WLQQTitleBarWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs);
        // In an editor preview, this returns before the children are built, which leaves both
        // fields null.
        if (isInEditMode()) {
            return;
        }
        initViews(context, attrs, defStyleAttr);
    }

    private void initViews(Context context, AttributeSet attrs, int defStyleAttr) {
        // Both children get the same attrs and defStyleAttr, so the attributes declared on this
        // view in XML are offered to each of them.
        simpleTitleBar = new SimpleTitleBarWidget(context, attrs, defStyleAttr);
        networkHint = new NetworkHintWidget(context, attrs, defStyleAttr);

        // This one LayoutParams instance is shared by both children: full width, height from their
        // own content.
        final LayoutParams layoutParams =
                new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Main
        setOrientation(VERTICAL);
        // The order of the addView calls sets the stacking order, so the title bar is added first
        // to sit on top in the vertical layout.
        addView(simpleTitleBar, layoutParams);

        // Network hint, hidden by default
        addView(networkHint, layoutParams);
        // The hint stays hidden, with receiver registration off, until a caller changes these
        // through the public setters.
        networkHint.setVisibility(View.GONE);
        setCanRegisterNetworkReceiver(false);
    }

    public void setLeftBtnPadding(int left, int top, int right, int bottom) {
        simpleTitleBar.setLeftBtnPadding(left, top, right, bottom);
    }

    /**
     * Forwards to setLeftBtnDrawables, so the left, top, right and bottom drawables are passed on
     * in that order.
     */
    public void setLeftBtnCompoundDrawables(Drawable left, Drawable top, Drawable right,
                                            Drawable bottom) {
        simpleTitleBar.setLeftBtnDrawables(left, top, right, bottom);
    }

    public void setRightBtnPadding(int left, int top, int right, int bottom) {
        simpleTitleBar.setRightBtnPadding(left, top, right, bottom);
    }

    public void setRightBtnCompoundDrawables(Drawable left, Drawable top, Drawable right,
                                             Drawable bottom) {
        simpleTitleBar.setRightBtnDrawables(left, top, right, bottom);
    }

    /**
     * Pads only the title view, which is reached through the child's public titleView field, not
     * the whole bar.
     */
    public void setTitlePadding(int left, int top, int right, int bottom) {
        simpleTitleBar.titleView.setPadding(left, top, right, bottom);
    }

    /**
     * Pads the simple title bar itself, not this container, so the network hint below is
     * unaffected.
     */
    public void setTitleBarPadding(int left, int top, int right, int bottom) {
        simpleTitleBar.setPadding(left, top, right, bottom);
    }

    public void setTitleBarCompoundDrawables(Drawable left, Drawable top, Drawable right,
                                             Drawable bottom) {
        simpleTitleBar.setTitleDrawables(left, top, right, bottom);
    }

    /**
     * Passed straight to the hint; initViews sets it to false, so registration stays off until
     * this is called with true.
     */
    public void setCanRegisterNetworkReceiver(boolean canRegisterNetworkReceiver) {
        networkHint.setCanRegister(canRegisterNetworkReceiver);
    }

    /**
     * Expects a View visibility constant such as View.VISIBLE or View.GONE and applies it to the
     * hint's detail button.
     */
    public void setDetailBtnVisibility(int visibility) {
        networkHint.setDetailBtnVisibility(visibility);
    }

    public void setHintText(CharSequence text) {
        networkHint.setHintText(text);
    }

    public void setLeftBtnBackground(Drawable drawable) {
        simpleTitleBar.setLeftBtnBackground(drawable);
    }

    public void setLeftBtnCompoundDrawablePadding(int padding) {
        simpleTitleBar.setLeftBtnCompoundDrawablePadding(padding);
    }

    public void setLeftBtnText(CharSequence text) {
        simpleTitleBar.setLeftBtnText(text);
    }

    public void setLeftBtnTextColor(int color) {
        simpleTitleBar.setLeftBtnTextColor(color);
    }

    /**
     * The size is passed on unchanged, so its unit is whatever SimpleTitleBarWidget applies.
     */
    public void setLeftBtnTextSize(int size) {
        simpleTitleBar.setLeftBtnTextSize(size);
    }

    public void setLeftBtnVisibility(int visibility) {
        simpleTitleBar.setLeftBtnVisibility(visibility);
    }

    /**
     * The listener type is declared in BaseTitleBarWidget and is attached only to the simple title
     * bar, not the hint.
     */
    public void setOnBtnClickListener(BaseTitleBarWidget.OnBtnClickListener onBtnClickListener) {
        simpleTitleBar.setOnBtnClickListener(onBtnClickListener);
    }

    public void setOnTitleClickListener(BaseTitleBarWidget.OnTitleClickListener onTitleClickListener) {
        simpleTitleBar.setOnTitleClickListener(onTitleClickListener);
    }

    public void setRightBtnBackground(Drawable drawable) {
        simpleTitleBar.setRightBtnBackground(drawable);
    }

    public void setRightBtnCompoundDrawablePadding(int padding) {
        simpleTitleBar.setRightBtnCompoundDrawablePadding(padding);
    }

    public void setRightBtnMaxLength(int maxLength) {
        simpleTitleBar.setRightBtnMaxLength(maxLength);
    }

    public void setRightBtnText(CharSequence text) {
        simpleTitleBar.setRightBtnText(text);
    }

    public void setRightBtnTextColor(int color) {
        simpleTitleBar.setRightBtnTextColor(color);
    }

    public void setRightBtnTextSize(int size) {
        simpleTitleBar.setRightBtnTextSize(size);
    }

    public void setRightBtnVisibility(int visibility) {
        simpleTitleBar.setRightBtnVisibility(visibility);
    }

    public void setTitleBackground(Drawable drawable) {
        simpleTitleBar.setTitleBackground(drawable);
    }

    /**
     * The layout provider is handed to the simple title bar, which uses it to supply its layout.
     */
    public void setTitleBarAdapter(LayoutCallback.LayoutProvider titleBarAdapter) {
        simpleTitleBar.setTitleBarAdapter(titleBarAdapter);
    }

    public void setTitleBarBackground(Drawable drawable) {
        simpleTitleBar.setTitleBarBackground(drawable);
    }

    public void setTitleCompoundDrawablePadding(int padding) {
        simpleTitleBar.setTitleCompoundDrawablePadding(padding);
    }

    public void setTitleText(CharSequence text) {
        simpleTitleBar.setTitleText(text);
    }

    public void setTitleTextColor(int color) {
        simpleTitleBar.setTitleTextColor(color);
    }

    public void setTitleTextSize(int size) {
        simpleTitleBar.setTitleTextSize(size);
    }

    /**
     * Changes only the title's visibility; the buttons and the network hint keep their own.
     */
    public void setTitleVisibility(int visibility) {
        simpleTitleBar.setTitleVisibility(visibility);
    }
}

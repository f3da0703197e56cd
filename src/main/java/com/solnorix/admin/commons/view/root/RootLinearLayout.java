/*
 * A LinearLayout whose every constructor calls initRoot, so ViewUtils.setLightBackground is
 * applied whether the view is built in code or inflated from XML.
 */
package com.solnorix.admin.commons.view.root;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import ui.ViewUtils;

public class RootLinearLayout extends LinearLayout {

    private void initRoot() {
        ViewUtils.setLightBackground(this);
    }

    public RootLinearLayout(Context context) {
        super(context);
        initRoot();
    }

    public RootLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initRoot();
    }

    public RootLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initRoot();
    }

    /**
     * The four-argument View constructor exists only from API 21, so this path is annotated for
     * that level.
     */
    @TargetApi(21)
    public RootLinearLayout(Context context, AttributeSet attrs, int defStyleAttr,
                            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initRoot();
    }
}

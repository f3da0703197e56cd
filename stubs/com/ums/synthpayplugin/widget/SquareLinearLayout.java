// Stand-in for the UMS pay plugin's square layout: a LinearLayout as high as it is wide.
package com.ums.synthpayplugin.widget;

import android.content.Context;
import android.widget.LinearLayout;

public class SquareLinearLayout extends LinearLayout {

    public SquareLinearLayout(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}

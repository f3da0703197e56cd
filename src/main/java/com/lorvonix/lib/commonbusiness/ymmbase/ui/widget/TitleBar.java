package com.lorvonix.lib.commonbusiness.ymmbase.ui.widget;

import android.view.View;

/**
 * A page's title bar: a title and subtitle, and one button on each side (an icon or a text),
 * which can be shown or hidden; a TitleBarMonitor hears the side buttons' clicks. Setters return
 * the bar, so calls chain.
 */
public interface TitleBar {

    enum Position {
        LEFT,
        RIGHT
    }

    interface TitleBarMonitor {
        void onLeftClick();

        void onRightClick();
    }

    TitleBar setBtn(Position position, int iconRes, View.OnClickListener onClickListener);

    TitleBar setBtn(Position position, String txt, View.OnClickListener onClickListener);

    TitleBar setSubTitle(String text);

    TitleBar setTitle(String title);

    TitleBar setTitleBarMonitor(TitleBarMonitor monitor);

    TitleBar showBtn(Position position, boolean isShow);
}

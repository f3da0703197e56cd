package com.lorvonix.lib.commonbusiness.ymmbase.ui.ptr;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * The refresh handler of a CommonSwipeRefreshLayout: a pull starts a refresh only while the
 * layout is refreshable and its content is scrolled to the top. Subclasses say what a refresh does
 * (onRefreshBegin).
 */
public abstract class CommonPtrHandler extends PtrDefaultHandler {
    private final CommonSwipeRefreshLayout layout;

    public CommonPtrHandler(CommonSwipeRefreshLayout layout) {
        this.layout = layout;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return (layout == null || layout.isRefreshable()) && super.checkCanDoRefresh(frame, content, header);
    }
}

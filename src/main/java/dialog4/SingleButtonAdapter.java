/*
 * Makes left, middle and right clicks no-ops, so concrete subclasses need to implement only
 * onSingleBtnClick.
 */
package dialog4;

import android.view.View;

import dialog3.BaseDialog2;

/**
 * 主要用于处理单个按钮事件
 */
public abstract class SingleButtonAdapter implements DialogListener {

    @Override
    public void onLeftBtnClick(BaseDialog2 dialog, View view) {

    }

    @Override
    public void onMiddleBtnClick(BaseDialog2 dialog, View view) {

    }

    @Override
    public void onRightBtnClick(BaseDialog2 dialog, View view) {

    }

}

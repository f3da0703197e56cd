/*
 * Gives all four callbacks empty bodies, so subclasses override just the clicks they care about
 * and silently ignore the rest.
 */
package dialog4;

import android.view.View;

import dialog3.BaseDialog2;

/**
 * 三个按钮统一处理事件
 */
public abstract class TripleButtonAdapter implements DialogListener {

    @Override
    public void onSingleBtnClick(BaseDialog2 dialog, View view) {

    }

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

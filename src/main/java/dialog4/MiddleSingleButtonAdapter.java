/*
 * Leaves the middle and single clicks as no-ops, so concrete subclasses must implement only the
 * left and right handlers.
 */
package dialog4;

import android.view.View;

import dialog3.BaseDialog2;

/**
 * 中间按钮与单按钮默认不处理，左右按钮事件由子类处理
 */
public abstract class MiddleSingleButtonAdapter implements DialogListener {

    @Override
    public void onMiddleBtnClick(BaseDialog2 dialog, View view) {

    }

    @Override
    public void onSingleBtnClick(BaseDialog2 dialog, View view) {

    }

}

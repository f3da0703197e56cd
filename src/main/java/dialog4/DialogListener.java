package dialog4;

import android.view.View;

import dialog3.BaseDialog2;

/**
 * 弹框响应监听
 */
public interface DialogListener {

    /**
     * 单按钮点击事件
     *
     * @param dialog 弹框
     * @param view   按钮
     */
    void onSingleBtnClick(BaseDialog2 dialog, View view);

    /**
     * 左边按钮点击事件
     *
     * @param dialog 弹框
     * @param view   左按钮
     */
    void onLeftBtnClick(BaseDialog2 dialog, View view);

    /**
     * 中间按钮点击事件
     *
     * @param dialog 弹框
     * @param view   中间按钮
     */
    void onMiddleBtnClick(BaseDialog2 dialog, View view);

    /**
     * 右边按钮点击事件
     *
     * @param dialog 弹框
     * @param view   右按钮
     */
    void onRightBtnClick(BaseDialog2 dialog, View view);
}

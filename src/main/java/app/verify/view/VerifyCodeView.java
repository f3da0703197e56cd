/*
 * Contract for a verification-code screen. Through it a caller can swap the code image, show pass
 * or fail with a new image, report progress, test whether a touch point hits the target, clear
 * input and show errors or tips.
 */
package app.verify.view;

import android.graphics.Bitmap;

public interface VerifyCodeView {

    /**
     * 更新验证码图片
     */
    void showImage(Bitmap image, String base64);

    /**
     * 更新图片及状态
     * @param bitmap base64转成位图
     * @param correct 是否通过校验
     */
    void showImageState(Bitmap bitmap, boolean correct);

    /**
     * @param progress 进度
     */
    void showProgress(int progress);

    /**
     * 刷新图片
     */
    void refresh();

    /**
     * 校验坐标是否正确
     */
    boolean isInside(float x, float y);

    /**
     * 清除输入的内容
     */
    void clearInput();

    /**
     * 展示错误码
     */
    void showErrorCode(int errorId);

    /**
     * 设置提示
     */
    void setTip(String tip);

}

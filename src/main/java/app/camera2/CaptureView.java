package app.camera2;

import android.graphics.Bitmap;

/**
 * 拍照UI抽象类
 */
public interface CaptureView {
    /**
     * 主动停止拍照行为
     */
    void stopCapture();

    /**
     * 重新开始拍照行为（预览界面）
     */
    void reset();
    /**
     * 设置进度
     * @param progress 进度
     */
    void setProgress(int progress);

    /**
     * 是否在拍照区域
     * @param x 坐标x
     * @param y 坐标y
     * @return 是否在区域
     */
    boolean isInside(float x, float y);

    /**
     * 设置提示内容
     * @param tip 提示文字
     */
    void setTip(String tip);

    /**
     * 设置视图旋转角度
     * @param rotation 视图旋转角度
     */
    void setRotation(int rotation);

    /**
     * 保存图片
     * @param bitmap 保存的位图
     * @param path 保存的地址
     */
    void saveBitmap(Bitmap bitmap,String path);

    /**
     * 显示预览
     * @param bitmap 预览的位图
     * @param needClip 是否需要裁剪
     */
    void showPreview(Bitmap bitmap,boolean needClip);
}

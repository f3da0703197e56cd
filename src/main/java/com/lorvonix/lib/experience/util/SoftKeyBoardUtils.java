/*
 * Detects the soft keyboard showing and hiding in the activity that ActivityStack reports as
 * current, by measuring its decor view's visible display frame on every global layout pass. The
 * constructor captures that decor view once. SoftKeyBoardListener then attaches one layout
 * listener that compares visible heights and calls the callback. removeLayoutListener detaches it.
 * If no activity was current at construction, decorView stays null and both later calls do
 * nothing.
 */
package com.lorvonix.lib.experience.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.lorvonix.lib.commonbusiness.ymmbase.util.ActivityStack;

public class SoftKeyBoardUtils {

    public View decorView;
    public ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    /**
     * The decor view is bound only here, so a later change of the current activity does not change
     * which window is observed.
     */
    public SoftKeyBoardUtils() {
        Activity activity = ActivityStack.getInstance().getCurrent();
        if (activity == null) {
            return;
        }
        decorView = activity.getWindow().getDecorView();
    }

    /**
     * Registers at most one layout listener per instance: while layoutListener is set, later calls
     * return early and their callback is ignored. removeLayoutListener leaves the field set, so
     * this instance will not register again after removal.
     */
    public void SoftKeyBoardListener(OnSoftKeyBoardChangeListener listener) {
        if (decorView == null || listener == null) {
            return;
        }
        if (layoutListener != null) {
            return;
        }
        layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            //用来保存前一个窗口的高度
            int decorViewVisibleHeight = 0;

            @Override
            public void onGlobalLayout() {
                //获取当前窗口可视区域大小
                Rect rect = new Rect();
                decorView.getWindowVisibleDisplayFrame(rect);
                int tempDecorViewVisibleHeight = rect.height();

                // Zero marks "not measured yet". The first layout pass always reports show and
                // only stores the baseline height.
                if (decorViewVisibleHeight == 0) {//第一次测量
                    listener.onKeyBoardShow();
                    decorViewVisibleHeight = tempDecorViewVisibleHeight;
                    return;
                }
                //当前窗口高度比前一个窗口高度小200px以上，说明键盘弹出,并且记下当前窗口高度
                if (decorViewVisibleHeight - tempDecorViewVisibleHeight > 200) {
                    listener.onKeyBoardShow();
                    decorViewVisibleHeight = tempDecorViewVisibleHeight;
                } else if (tempDecorViewVisibleHeight - decorViewVisibleHeight > 200) {//当前窗口比前一个窗口高度大200px以上，说明键盘隐藏,并且记下当前窗口高度
                    listener.onKeyBoardHide();
                    decorViewVisibleHeight = tempDecorViewVisibleHeight;
                }
            }
        };
        //监听根布局
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    /**
     * 键盘状态监听回调
     */
    public interface OnSoftKeyBoardChangeListener {
        void onKeyBoardShow();

        void onKeyBoardHide();
    }

    public void removeLayoutListener() {
        if (decorView != null) {
            if (layoutListener != null) {
                decorView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            }
        }
    }

}

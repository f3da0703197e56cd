package dialog4;

import android.view.View;

/**
 * View点击事件
 */
public interface ViewClickListener {

    /**
     * 点击事件
     *
     * @param clickView 点击view
     */
    void onClick(View clickView);
}

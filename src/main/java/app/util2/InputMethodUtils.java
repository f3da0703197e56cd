/*
 * Thin wrappers over the system InputMethodManager, taken from the given view's context, to query,
 * hide and force-show the soft keyboard.
 */
package app.util2;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * @desc 输入软键盘相关
 */
public class InputMethodUtils {
    /**
     * 键盘是否激活
     */
    public static boolean isKeyboardActive(EditText editText) {
        final InputMethodManager inputMethodManager =
                (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // isActive() with no argument reports whether any view is active in the input method, not
        // specifically this EditText.
        return inputMethodManager.isActive();
    }

    /**
     * 隐藏输入法
     */
    public static void hideKeyboard(View view) {
        final InputMethodManager inputMethodManager =
                (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager.isActive()) {
            // Hiding uses the application window token with no flags, and runs only while the
            // input method is active.
            inputMethodManager.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
        }
    }

    /**
     * 强制显示输入法
     */
    public static void showKeyboard(View view) {
        final InputMethodManager inputMethodManager =
                (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

        inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_FORCED);
    }
}

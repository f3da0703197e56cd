/*
 * Base for input dialogs built around one EditText. Clearing, reading, setting the input type and
 * asking the input method service to show the soft keyboard all act on that field.
 */
package app.verify.dialog;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public abstract class AbstractInputView extends BaseInputDialog {

    /**
     * A subclass must assign this before any method here runs, because every method dereferences
     * it.
     */
    public EditText editText;

    /**
     * 清空输入
     */
    @Override
    public void reset() {
        editText.setText("");
    }

    /**
     * 展示软键盘
     */
    public void showKeyboard() {
        InputMethodManager inputManager = (InputMethodManager) editText
                .getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(editText, 0);
    }

    public String getInputText() {
        return editText.getText().toString();
    }

    /**
     * 设置输入框的输入类型
     *
     * @param inputType Integer
     */
    public void setInputType(int inputType) {
        editText.setInputType(inputType);
    }

}

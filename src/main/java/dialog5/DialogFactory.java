/*
 * Interface whose single method builds a Dialog for a given Activity.
 */
package dialog5;

import android.app.Activity;
import android.app.Dialog;

/**
 * 生产Dialog的工厂接口。
 */
public interface DialogFactory {

    Dialog createDialog(Activity activity);
}

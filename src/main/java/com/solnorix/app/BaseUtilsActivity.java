/*
 * Adds toast helpers and a close-on-outside-touch setter to a FragmentActivity base.
 */
package com.solnorix.app;

import android.os.Build;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import toast2.ToastHub;

public abstract class BaseUtilsActivity extends FragmentActivity {

    /**
     * Null or empty text shows nothing; the resource overload has no such check.
     */
    public void showToast(CharSequence msg) {
        if (!TextUtils.isEmpty(msg)) {
            ToastHub.getMainController().showText(msg);
        }
    }

    public void showToast(int strid) {
        ToastHub.getMainController().show(strid);
    }

    /**
     * From Honeycomb on, it uses the public API. On older versions it looks up
     * setCloseOnTouchOutside on Window by reflection, and any failure is printed and ignored,
     * leaving the setting unchanged.
     */
    public void setCloseOnTouchOutside(boolean cancel) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            setFinishOnTouchOutside(cancel);
        } else {
            try {
                Class<?> clazz = Class.forName("android.view.Window");
                Method tempMethod = clazz.getMethod("setCloseOnTouchOutside", boolean.class);
                tempMethod.invoke(getWindow(), cancel);

            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }

        }
    }

}

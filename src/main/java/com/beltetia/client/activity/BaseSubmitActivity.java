/*
 * Gives screens a fixed submit sequence: performSubmit hides the soft keyboard, runs the form
 * validator, then the verify hook, and calls onSubmit only when both pass. Subclasses override
 * verify, onSubmit and constructParam; by default these accept everything, only log, and return
 * null.
 */
package com.beltetia.client.activity;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.solnorix.utils.LogUtil;
import com.solnorix.validation.form.FormValidator;
import com.solnorix.validation.form.callback.SimpleErrorPopupCallback;

import java.util.Map;

public class BaseSubmitActivity extends BaseActivity {

    protected boolean validate() {
        // Validation errors are shown through a popup callback bound to this activity.
        boolean isRight = FormValidator.validate(this, new SimpleErrorPopupCallback(this, true));
        return isRight;
    }

    protected void performSubmit() {
        hideSoftInput();
        // The && short-circuits, so verify runs only after form validation has succeeded.
        if (validate() && verify()) {
            onSubmit();
        }
    }

    protected void onSubmit() {
        LogUtil.log("onSubmit");
    }

    protected boolean verify() {
        return true;
    }

    protected boolean hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && this.getCurrentFocus() != null) {
            return imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);
        }
        return false;
    }

    protected Map<String, Object> constructParam() {
        return null;
    }
}

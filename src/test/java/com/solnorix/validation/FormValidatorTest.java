/*
 * Checks the field validator on a form whose fields carry annotations with an order, a message id
 * and a rule. Each validate call runs the checks by order, stops at the first failing field and
 * sets that message as the field's error. A true result needs every check to pass. Platform string
 * ids are used as messages so the expected text can be read from the app.
 */
package com.solnorix.validation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.EditText;

import com.solnorix.validation.form.FormValidator;
import com.solnorix.validation.form.annotations.ComparingPolicy;
import com.solnorix.validation.form.annotations.MaxNumberValue;
import com.solnorix.validation.form.annotations.MinValue;
import com.solnorix.validation.form.annotations.NotEmpty;
import com.solnorix.validation.form.callback.SimpleErrorPopupCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The submit forms' field checks: run in the annotations' order, stop at the first failure, show its message. */
@RunWith(RobolectricTestRunner.class)
public class FormValidatorTest {

    static class Form {
        /**
         * Declared first but given order 2, so the run order comes from the annotation, not the
         * field position.
         */
        @MaxNumberValue(value = "9999.99", order = 2, messageId = android.R.string.cancel) EditText fee;
        @NotEmpty(messageId = android.R.string.ok, order = 1) EditText name;
        /**
         * EXCLUSIVE makes the bound itself fail: 1 is refused and 2 passes.
         */
        @MinValue(value = 1, policy = ComparingPolicy.EXCLUSIVE, messageId = android.R.string.no, order = 3) EditText count;

        Form(Application app) {
            fee = new EditText(app);
            name = new EditText(app);
            count = new EditText(app);
        }
    }

    @Test
    public void checksInOrderAndShowsTheFirstFailure() {
        Application app = RuntimeEnvironment.getApplication();
        Form form = new Form(app);
        // Text made only of spaces fails NotEmpty, so order 1 fails here.
        form.name.setText("  ");
        // 10000 exceeds 9999.99, but this failure goes unreported while order 1 fails.
        form.fee.setText("10000");
        assertFalse(FormValidator.validate(form, new SimpleErrorPopupCallback(app, true)));
        // order 1 (blank name) is reported, order 2 is not looked at
        assertEquals(app.getString(android.R.string.ok), form.name.getError().toString());
        assertNull(form.fee.getError());

        form.name.setText("Lot A");
        assertFalse(FormValidator.validate(form, new SimpleErrorPopupCallback(app, true)));
        assertEquals(app.getString(android.R.string.cancel), form.fee.getError().toString());

        // The bound value itself passes MaxNumberValue, so the run moves on to order 3.
        form.fee.setText("9999.99");
        form.count.setText("1");
        assertFalse(FormValidator.validate(form, new SimpleErrorPopupCallback(app, false)));
        assertEquals(app.getString(android.R.string.no), form.count.getError().toString());

        form.count.setText("2");
        assertTrue(FormValidator.validate(form, new SimpleErrorPopupCallback(app, false)));
    }
}

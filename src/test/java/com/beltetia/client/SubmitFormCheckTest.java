package com.beltetia.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Bundle;
import android.widget.EditText;

import com.beltetia.client.activity.BaseSubmitActivity;
import com.lorvonix.app_crm.R;
import com.solnorix.validation.form.annotations.NotEmpty;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The client's forms (parking lot, account, manager, fee, park-in) submit through
 * BaseSubmitActivity: an empty required field stops the submit and shows its message on the field.
 */
@RunWith(RobolectricTestRunner.class)
public class SubmitFormCheckTest {

    /** A form shaped like the client's: one required field, as the screens annotate theirs. */
    public static class ParkNameForm extends BaseSubmitActivity {
        @NotEmpty(messageId = R.string.park_not_null_park_name)
        EditText parkName;
        int submits;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            parkName = new EditText(this);
            setContentView(parkName);
        }

        void submit() {
            performSubmit();
        }

        @Override
        protected void onSubmit() {
            submits++;
        }
    }

    @Test
    public void emptyRequiredFieldStopsTheSubmit() {
        ParkNameForm form = Robolectric.buildActivity(ParkNameForm.class).setup().get();
        form.submit();
        assertEquals(0, form.submits);
        assertEquals(form.getString(R.string.park_not_null_park_name), form.parkName.getError().toString());

        form.parkName.setText("North lot");
        form.submit();
        assertEquals(1, form.submits);
    }
}

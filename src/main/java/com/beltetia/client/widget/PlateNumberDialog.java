/*
 * Shows a text field and a spinner of plate types in an alert dialog. On OK, the typed plate is
 * trimmed, upper-cased and validated, and then reported to the listener with the spinner position
 * turned into a 1-based type. Because the dialog closes after any button or back press, onDismiss
 * then reports onCancel, so a successful pick reaches the listener as onSelect followed by
 * onCancel.
 */
package com.beltetia.client.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.fragment.app.DialogFragment;

import com.beltetia.client.util.PhoneUtils;
import com.lorvonix.app_crm.R;

/**
 * Asks for a plate number and its plate colour (the types of R.array.plate_type, 1-based). OK with
 * a valid plate reports it to the listener; the dialog going away (after OK, cancel, back) reports
 * onCancel, on which the caller closes.
 */
public class PlateNumberDialog extends DialogFragment {

    /**
     * plateNumber holds the normalized text that passed validation; plateNumberType is the spinner
     * position plus one.
     */
    public static class PlateNumberInfo {
        public String plateNumber;
        public int plateNumberType;
    }

    public interface PlateNumberSelectListener {
        void onSelect(PlateNumberInfo plateNumberInfo);

        void onCancel();
    }

    /**
     * Held only in this instance, not in arguments or saved state, so each new instance needs its
     * own set call before the dialog is shown.
     */
    private PlateNumberSelectListener mListener;

    public static PlateNumberDialog getInstance() {
        return new PlateNumberDialog();
    }

    public void setPlateNumberSelectListener(PlateNumberSelectListener listener) {
        mListener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LinearLayout content = new LinearLayout(getActivity());
        content.setOrientation(LinearLayout.VERTICAL);
        final EditText plateInput = new EditText(getActivity());
        plateInput.setHint(R.string.input_right_car_number);
        final Spinner typeSpinner = new Spinner(getActivity());
        typeSpinner.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item,
                getResources().getStringArray(R.array.plate_type)));
        content.addView(plateInput);
        content.addView(typeSpinner);
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.txt_plate_type)
                .setView(content)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Trimming and upper-casing happen before validation, so " ab12 " is
                        // checked and reported as "AB12"; toUpperCase uses the default locale.
                        String plate = plateInput.getText().toString().trim().toUpperCase();
                        // An empty or invalid plate produces no onSelect; the button still closes
                        // the dialog, so the listener hears only onCancel.
                        if (mListener != null && !TextUtils.isEmpty(plate) && PhoneUtils.isValidPlateNumber(plate)) {
                            PlateNumberInfo info = new PlateNumberInfo();
                            info.plateNumber = plate;
                            // The first entry of R.array.plate_type is position 0 and becomes type
                            // 1, the second becomes type 2.
                            info.plateNumberType = typeSpinner.getSelectedItemPosition() + 1;
                            mListener.onSelect(info);
                        }
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .create();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // This runs for every way the dialog goes away, including right after OK, so onCancel
        // follows onSelect.
        super.onDismiss(dialog);
        if (mListener != null) {
            mListener.onCancel();
        }
    }
}

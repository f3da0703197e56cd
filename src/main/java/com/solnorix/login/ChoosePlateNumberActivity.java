/*
 * Lets the user enter a vehicle plate number from an on-screen grid of keys instead of the system
 * keyboard, and returns it to the caller. startForResult sets the length limit (7, or 8 for
 * new-energy plates) and whether input auto-completes. setupView reads these extras, shows either
 * the OK button or the delete button, and caps the field's length. Every text change goes to
 * onPlateNumberChanged, which either saves and finishes or swaps the grid between the region keys
 * and the number keys, based on the cursor. The result goes back in the launch intent under
 * PLATE_NUMBER_EXTRA, and inputs shorter than 7 characters are refused.
 */
package com.solnorix.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solnorix.app.BaseActivity;
import com.solnorix.commons.R;
import com.solnorix.utils.base.StringUtil;

import widget.PlateNumberAdapter;

import net.jalvovia.tracking.Tracker2;

import toast2.ToastHub;

public class ChoosePlateNumberActivity extends BaseActivity {

    public static final String TITLE_EXTRA = "title_extra";
    public static final String PLATE_NUMBER_EXTRA = "plate_number_extra";
    public static final String EXTRA_INT_MAX_NUMBER_LENGTH = "max_length";
    public static final String EXTRA_BOOLEAN_DISABLE_AUTO_COMPLETE = "disable_auto_complete";

    /**
     * Event id and labels sent to Tracker2 when the delete or OK key is pressed.
     */
    public static final String EVENT_ID = "user_center";
    public static final String LABEL_DELETE = "shanchu";
    public static final String LABEL_OK = "queding";

    public TextView mCancelTextView;
    public GridView mPlateNumberGridView;
    public PlateNumberAdapter mPlateNumberAdapter;
    public EditText mPlateNumberEditText;
    /**
     * 7 is both the ordinary plate length and the shortest input savePlateNumberAndExit accepts; 8
     * is the new-energy length.
     */
    public static final int MIN_PLATE_NUMBER_LENGTH = 7;
    public static final int MAX_NEW_ENERGY_PLATE_NUMBER_LENGTH = 8;
    /**
     * Used when the launch intent lacks the max-length extra.
     */
    public int mMaxNumberLength = MIN_PLATE_NUMBER_LENGTH;
    public boolean mDisableAutoComplete = false;

    public static void startForResult(@NonNull Activity activity, @Nullable String plateNumber, boolean isNewEnergy, int requestCode) {
        startForResult(activity, plateNumber, null, isNewEnergy, requestCode);
    }

    public static void startForResult(@NonNull Activity activity, @Nullable String plateNumber, @Nullable String title, boolean isNewEnergy, int requestCode) {
        Intent intent = new Intent(activity, ChoosePlateNumberActivity.class);
        // New-energy plates get a limit of 8, ordinary plates 7; isEnableDeleteInPan later
        // compares against 8 to choose the button layout.
        intent.putExtra(EXTRA_INT_MAX_NUMBER_LENGTH, isNewEnergy ? MAX_NEW_ENERGY_PLATE_NUMBER_LENGTH : MIN_PLATE_NUMBER_LENGTH);
        // Stored even when null, so setupView's hasExtra check is true for any launch through
        // these helpers.
        intent.putExtra(PLATE_NUMBER_EXTRA, plateNumber);
        intent.putExtra(TITLE_EXTRA, title);
        // True only for new-energy plates, which confirm with the OK button. Ordinary plates save
        // automatically when the input reaches the max length (see onPlateNumberChanged).
        intent.putExtra(EXTRA_BOOLEAN_DISABLE_AUTO_COMPLETE, isNewEnergy);
        // The caller receives the plate in its onActivityResult under PLATE_NUMBER_EXTRA, with
        // RESULT_OK.
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public int getContentViewLayout() {
        return R.layout.activity_choose_plate_number;
    }

    @Override
    public int getTitleResourceId() {
        // No title resource; the title bar is hidden in setupView and the layout's own title view
        // is used instead.
        return 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mPlateNumberEditText is set only in setupView, so that must have run during
        // super.onCreate, or this throws a NullPointerException.
        mPlateNumberEditText.requestFocus();
    }

    @Override
    public void setupView() {
        super.setupView();
        if (mTitleBarWidget != null) {
            mTitleBarWidget.setVisibility(View.GONE);
        }
        mPlateNumberEditText = (EditText) findViewById(R.id.plate_number_textview);
        mCancelTextView = (TextView) findViewById(R.id.cancelButton);
        mPlateNumberGridView = (GridView) findViewById(R.id.gridview);
        mDisableAutoComplete = getIntent().getBooleanExtra(EXTRA_BOOLEAN_DISABLE_AUTO_COMPLETE, false);
        mMaxNumberLength = getIntent().getIntExtra(EXTRA_INT_MAX_NUMBER_LENGTH, MIN_PLATE_NUMBER_LENGTH);
        String[] plateNumbers = getResources().getStringArray(R.array.login_regionArray);
        // The grid starts with the region keys. The third argument tells the adapter whether its
        // last cell is an in-grid delete key, which onItemClick relies on.
        mPlateNumberAdapter = new PlateNumberAdapter(this, plateNumbers, isEnableDeleteInPan());
        // In 8-character mode, delete is in the grid and the OK button confirms. In 7-character
        // mode, the separate delete button shows and saving happens automatically at full length.
        if (isEnableDeleteInPan()) {
            findViewById(R.id.deleteButton).setVisibility(View.INVISIBLE);
            findViewById(R.id.btn_ok).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.deleteButton).setVisibility(View.VISIBLE);
            findViewById(R.id.btn_ok).setVisibility(View.INVISIBLE);
        }
        mPlateNumberGridView.setAdapter(mPlateNumberAdapter);
        // The filter truncates any insert past the limit, so the length can reach the limit but
        // never exceed it; onPlateNumberChanged relies on this.
        mPlateNumberEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(mMaxNumberLength)});
        if (getIntent().hasExtra(PLATE_NUMBER_EXTRA)) {
            String plateNumber = getIntent().getStringExtra(PLATE_NUMBER_EXTRA);
            mPlateNumberEditText.setText(plateNumber);
            // Puts the cursor at the end so the next grid key appends, and the grid then offers
            // number keys for a non-empty plate.
            mPlateNumberEditText.setSelection(mPlateNumberEditText.getText().length());
            updatePlateNumberPan();
        }
        String title = getIntent().getStringExtra(TITLE_EXTRA);
        if (!StringUtil.isEmpty(title)) {
            ((TextView) findViewById(R.id.title)).setText(title);
        }
    }

    @Override
    public void registerListeners() {
        super.registerListeners();
        mPlateNumberGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // In 8-character mode the last cell deletes; every other cell inserts its label.
                // With N cells, a tap on position N-1 calls deleteLastNumber.
                if ((!isEnableDeleteInPan() || mPlateNumberAdapter.getCount() - 1 != position)) {
                    TextView textView = (TextView) view.findViewById(R.id.textView);
                    // Text is inserted at the cursor only while the field has focus.
                    if (mPlateNumberEditText.isFocused()) {
                        int index = mPlateNumberEditText.getSelectionStart();
                        mPlateNumberEditText.getText().insert(index, textView.getText());
                    } else {
                        if (mPlateNumberEditText.isFocused()) {
                            int index = mPlateNumberEditText.getSelectionStart();
                            mPlateNumberEditText.getText().insert(index, textView.getText());
                        }
                    }
                } else {
                    deleteLastNumber();
                }
            }
        });
        mPlateNumberEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Every insert and delete, from the grid or the buttons, ends up here.
                onPlateNumberChanged(charSequence.toString());
            }

            @Override
            public void afterTextChanged(Editable charSequence) {
            }
        });
        // Each touch is consumed and the soft keyboard hidden, so the system keyboard and taps
        // cannot edit the field; input comes only from the grid.
        mPlateNumberEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(
                        INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                return true;
            }
        });
        mCancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBack();
            }
        });
        findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker2.getInstance().sendEventToServer(EVENT_ID, LABEL_OK, null);
                // Saves whatever is typed; savePlateNumberAndExit refuses anything shorter than 7
                // with a toast.
                savePlateNumberAndExit(mPlateNumberEditText.getText().toString());
            }
        });
        findViewById(R.id.deleteButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteLastNumber();
            }
        });
    }

    /**
     * True only in 8-character mode.
     */
    private boolean isEnableDeleteInPan() {
        return mMaxNumberLength == MAX_NEW_ENERGY_PLATE_NUMBER_LENGTH;
    }

    /**
     * 输入达到最大长度且未禁用自动完成时直接保存并退出，否则刷新键盘
     */
    private void onPlateNumberChanged(String currentInput) {
        // For example, in 7-character mode with auto-complete on, typing the 7th character makes
        // the length equal the limit, so ret is false and the plate is saved. New-energy launches
        // set mDisableAutoComplete, so they always just refresh the grid.
        boolean ret = mDisableAutoComplete
                || mPlateNumberEditText.getText().toString().length() != mMaxNumberLength;
        if (ret) {
            updatePlateNumberPan();
            return;
        }
        savePlateNumberAndExit(currentInput);
    }

    private void deleteLastNumber() {
        Tracker2.getInstance().sendEventToServer(EVENT_ID, LABEL_DELETE, null);
        // Removes the character before the cursor, which is the last one only when the cursor is
        // at the end; at position 0 nothing is removed.
        int endIndex = mPlateNumberEditText.getSelectionStart();
        if (endIndex > 0) {
            mPlateNumberEditText.getText().delete(endIndex - 1, endIndex);
        }
    }

    private void savePlateNumberAndExit(String currentInput) {
        // In 8-character mode, this accepts both 7- and 8-character plates.
        if (currentInput.length() < MIN_PLATE_NUMBER_LENGTH) {
            ToastHub.getMainController().showTextResource(R.string.plate_number_too_length);
            return;
        }
        Intent intent = getIntent();
        // The launch intent is reused, so its other extras return as well, and PLATE_NUMBER_EXTRA
        // is replaced with the typed value.
        setResult(RESULT_OK, intent.putExtra(PLATE_NUMBER_EXTRA, currentInput));
        finish();
    }

    private void updatePlateNumberPan() {
        String[] pans;
        String str = mPlateNumberEditText.getText().toString();
        int index = mPlateNumberEditText.getSelectionStart();
        // The first character is a region key: empty text or a cursor at 0 shows the region keys.
        // For example, after "A" with the cursor at 1, the number keys show.
        if (str.length() != 0 && index != 0) {
            pans = getResources().getStringArray(R.array.login_numberArray);
        } else {
            pans = getResources().getStringArray(R.array.login_regionArray);
        }
        mPlateNumberAdapter.setPlateNumbers(pans);
    }

}

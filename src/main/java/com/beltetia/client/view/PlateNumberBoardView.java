/*
 * Builds its key buttons in code, in rows of KEYS_PER_ROW, and after each keystroke swaps between
 * the province set and the letter-digit set depending on whether the bound EditText is empty. Each
 * key's KeyListener edits that EditText's text directly, so keys do nothing until
 * setPlateNumEditText has been called.
 */
package com.beltetia.client.view;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * An on-screen keyboard for plate numbers: province abbreviations while the plate is empty, then
 * letters and digits, with a delete key. It types into the EditText given by setPlateNumEditText,
 * and slides in when that input is tapped or focused; setKeyBoardViewAnimation(false) closes it.
 */
public class PlateNumberBoardView extends LinearLayout {

    private static final String PROVINCES = "京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼";
    private static final String CHARS = "1234567890QWERTYUPASDFGHJKLZXCVBNM";
    private static final int KEYS_PER_ROW = 10;
    private static final String DELETE = "⌫";

    private EditText mEditText;
    private boolean mShowingProvinces;

    public PlateNumberBoardView(Context context) {
        super(context);
        init();
    }

    public PlateNumberBoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        buildKeys(true);
    }

    public void setPlateNumEditText(EditText editText) {
        mEditText = editText;
        buildKeys(editText == null || editText.length() == 0);
        // Stops the system keyboard from opening, so only this board takes input.
        editText.setShowSoftInputOnFocus(false);
        editText.setOnClickListener(v -> setVisibility(VISIBLE));
        editText.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                setVisibility(VISIBLE);
            }
        });
    }

    public void setKeyBoardViewAnimation(boolean show) {
        setVisibility(show ? VISIBLE : GONE);
    }

    @Override
    public void setVisibility(int visibility) {
        // The board slides up from its own height only when it goes from hidden to shown, so
        // repeated VISIBLE calls from clicks and focus do not replay the animation.
        if (visibility == VISIBLE && getVisibility() != VISIBLE) {
            TranslateAnimation slide = new TranslateAnimation(0, 0, getHeight(), 0);
            slide.setDuration(200);
            startAnimation(slide);
        }
        super.setVisibility(visibility);
    }

    private void buildKeys(boolean provinces) {
        // Typing within one set keeps the existing buttons, and the child check makes sure an
        // empty board still gets built.
        if (provinces == mShowingProvinces && getChildCount() > 0) {
            return;
        }
        mShowingProvinces = provinces;
        removeAllViews();
        String keys = (provinces ? PROVINCES : CHARS) + DELETE;
        LinearLayout row = null;
        int i = 0;
        while (i < keys.length()) {
            // A new row starts every KEYS_PER_ROW keys; the letter-digit set has 34 characters
            // plus delete, which gives rows of 10, 10, 10 and 5.
            if (row == null || row.getChildCount() == KEYS_PER_ROW) {
                row = new LinearLayout(getContext());
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            // The delete key is matched as a whole string, so i advances past all of it.
            String key = keys.startsWith(DELETE, i) ? DELETE : keys.substring(i, i + 1);
            i += key.length();
            Button button = new Button(getContext());
            button.setText(key);
            button.setOnClickListener(new KeyListener(key));
            // Zero width with weight 1 shares each row equally, so the keys in a short last row
            // are wider.
            row.addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    private class KeyListener implements View.OnClickListener {
        private final String key;

        KeyListener(String key) {
            this.key = key;
        }

        @Override
        public void onClick(View v) {
            if (mEditText == null) {
                return;
            }
            Editable text = mEditText.getText();
            if (DELETE.equals(key)) {
                if (text.length() > 0) {
                    text.delete(text.length() - 1, text.length());
                }
            } else {
                text.append(key);
            }
            // Keeps the cursor at the end, where keys append and delete.
            mEditText.setSelection(text.length());
            // Switches sets as the text empties or fills; for example, deleting the last character
            // brings the provinces back.
            buildKeys(text.length() == 0);
        }
    }
}

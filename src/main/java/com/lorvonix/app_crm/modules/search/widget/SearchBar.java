/*
 * Compound search bar that inflates its layout into itself and turns the user's actions into
 * SearchListener calls. The keyboard's search action sends the typed text, the cancel button
 * either clears the text or closes the screen, and taps on the input report focus. Each
 * constructor runs initView, so the input and button exist whichever way the view is built. All
 * listener calls are skipped while no SearchListener has been set.
 */
package com.lorvonix.app_crm.modules.search.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lorvonix.app_crm.R;

import app.support.KeyboardUtils;

import app.search.SearchListener;

public class SearchBar extends LinearLayout {
    public EditText searchInput;
    public TextView cancelButton;
    public SearchListener searchListener;

    public SearchBar(Context context) {
        super(context);
        initView(context);
    }

    public SearchBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SearchBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LinearLayout.inflate(context, R.layout.search_bar, this);
        searchInput = (EditText) findViewById(R.id.search_name);
        cancelButton = (TextView) findViewById(R.id.cancel);
        cancelButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = getSearchContent();
                // Blank or whitespace-only text means there is nothing to cancel, so the button
                // closes the screen; otherwise it clears the input and sends an empty search.
                if (TextUtils.isEmpty(content) || TextUtils.isEmpty(content.trim())) {
                    if (searchListener != null) {
                        searchListener.closeActivity();
                    }
                } else {
                    searchInput.setText("");
                    if (searchListener != null) {
                        searchListener.doSearch("");
                    }
                }

            }
        });
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed, and only with a listener set; the keyboard
                // is hidden first and the raw, untrimmed text is sent. Returning false lets the
                // input handle other actions as usual.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (searchListener != null) {
                        hideKeyboard();
                        searchListener.doSearch(getSearchContent());
                        return true;
                    }
                }
                return false;
            }
        });

        searchInput.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fires on each tap on the input once it has focus.
                if (searchListener != null) {
                    searchListener.onSearchFocus();
                }
            }
        });
        searchInput.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The tap that gives the input focus fires no click, so it calls the hook here;
                // false lets the input take focus as usual.
                if (event.getAction() == MotionEvent.ACTION_UP && !v.isFocused() && searchListener != null) {
                    searchListener.onSearchFocus();
                }
                return false;
            }
        });

    }

    public void hideKeyboard() {
        KeyboardUtils.hideKeyboard(searchInput);
    }

    public String getSearchContent() {
        return searchInput.getText().toString();
    }

    public void setSearchContent(String content) {
        searchInput.setText(content);

        if (!TextUtils.isEmpty(content)) {
            // Moves the cursor to the end of the new text; null or empty text is set without a
            // selection, since there is no position to move to.
            searchInput.setSelection(content.length());
        }
    }

    public void setSearchListener(SearchListener listener) {
        // Replaces any previous listener; null turns all callbacks off.
        searchListener = listener;
    }
}

/*
 * Provides the search input and cancel button inflated from search_bar, and reports user actions
 * to an optional SearchListener. The keyboard search action runs doSearch with the typed text. The
 * cancel button closes the screen when the text is blank; otherwise it clears the text and sends
 * an empty search. Taps on the input raise onSearchFocus. The owning screen reads and sets the
 * text through getSearchContent and setSearchContent. Each callback checks the listener for null,
 * so the bar works before a listener is set.
 */
package com.lorvonix.app_crm.search.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvonix.app_crm.R;
import com.lorvonix.app_crm.utils.KeyboardUtils;

import listener.SearchListener;

public class SearchBar extends LinearLayout {
    /**
     * Set by the owning screen; null until setSearchListener is called.
     */
    private SearchListener listener;
    private EditText searchInput;
    private TextView cancelButton;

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

    public void setSearchListener(SearchListener searchListener) {
        this.listener = searchListener;
    }

    private void initView(Context context) {
        // Inflates into this layout, so the findViewById calls below find the child views.
        inflate(context, R.layout.search_bar, this);
        searchInput = findViewById(R.id.search_name);
        cancelButton = findViewById(R.id.cancel);
        cancelButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String searchText = getSearchContent();
                // Whitespace-only text counts as blank; e.g. "  " closes the screen, while "abc"
                // is cleared and sent as an empty search.
                if (TextUtils.isEmpty(searchText) || TextUtils.isEmpty(searchText.trim())) {
                    if (listener != null) {
                        listener.closeActivity();
                    }
                } else {
                    searchInput.setText("");
                    if (listener != null) {
                        listener.doSearch("");
                    }
                }
            }
        });
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning true consumes the search action; other actions return false so the
                // editor handles them as usual.
                if (actionId == EditorInfo.IME_ACTION_SEARCH && listener != null) {
                    hideKeyboard();
                    listener.doSearch(getSearchContent());
                    return true;
                }
                return false;
            }
        });
        // Fires on taps on the input once it has focus, not on focus changes from other sources.
        searchInput.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSearchFocus();
                }
            }
        });
        searchInput.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The tap that gives the input focus fires no click, so it calls the hook here;
                // false lets the input take focus as usual.
                if (event.getAction() == MotionEvent.ACTION_UP && !v.isFocused() && listener != null) {
                    listener.onSearchFocus();
                }
                return false;
            }
        });
    }

    public String getSearchContent() {
        // Returns the raw text without trimming.
        return searchInput.getText().toString();
    }

    public void setSearchContent(String search) {
        searchInput.setText(search);
        if (!TextUtils.isEmpty(search)) {
            // Puts the cursor after the last character; e.g. "abc" places it at 3.
            searchInput.setSelection(search.length());
        }
    }

    public void hideKeyboard() {
        KeyboardUtils.hideKeyboard((View) searchInput);
    }
}

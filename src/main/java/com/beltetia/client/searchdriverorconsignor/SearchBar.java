/*
 * Search input view: an EditText with a clear icon and a search button, styled from SearchBar XML
 * attributes and reporting to a SearchListener and an optional TextChangeListener. Both
 * constructors run initView, which inflates the layout, finds the children, binds listeners and
 * then applies attributes. Text changes toggle the clear icon and call doClear when the field
 * empties; the keyboard action and the search button call doSearch with the current text. The
 * setters restyle the children at runtime after construction.
 */
package com.beltetia.client.searchdriverorconsignor;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvonix.app_crm.AttrStyles;
import com.lorvonix.app_crm.R;

import textwatcher.TextWatcherAdapter;

/**
 * 搜索框
 */

public class SearchBar extends FrameLayout {

    private Context context = null;
    private InputMethodManager inputMethodManager;

    private RelativeLayout searchLayout = null;
    private EditText searchEdit = null;
    private ImageView clearButton = null;
    private TextView searchButton = null;

    /**
     * Both listeners may be null; every call site checks before using them.
     */
    private SearchListener searchListener = null;
    private TextChangeListener textChangeListener = null;

    public SearchBar(Context context) {
        super(context, null);
        initView(context, null);
    }

    public SearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    @TargetApi(23)
    private void initView(Context context, AttributeSet attrs) {
        this.context = context;
        inputMethodManager = (InputMethodManager) this.context.getSystemService(Context.INPUT_METHOD_SERVICE);
        inflate(this.context, R.layout.search_bar_driver, this);

        searchLayout = (RelativeLayout) findViewById(R.id.sv_layout);
        searchEdit = (EditText) findViewById(R.id.et_search);
        clearButton = (ImageView) findViewById(R.id.iv_clear_search);
        searchButton = (TextView) findViewById(R.id.tv_search);
        bindListeners();

        // 属性下标: 0 背景色, 1 提示文字颜色, 4 提示文字, 5 输入类型, 6 文字颜色, 7 文字大小, 8 搜索按钮可见性
        final TypedArray styledAttributes = this.context.obtainStyledAttributes(attrs, AttrStyles.Styleable.SearchBar);
        if (styledAttributes != null) {
            // Both branches apply the same defaults: mc_4 background, ac_7 hint colour, mc_2 text
            // colour, 16sp size and plain text input. API 23 and up resolves colours with the
            // theme, older versions through ContextCompat.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Resources.Theme theme = this.context.getTheme();
                searchLayout.setBackgroundColor(styledAttributes.getColor(0,
                        getResources().getColor(R.color.mc_4, theme)));
                searchEdit.setHint(styledAttributes.getString(4));
                searchEdit.setHintTextColor(styledAttributes.getColor(1,
                        getResources().getColor(R.color.ac_7, theme)));
                searchEdit.setTextColor(styledAttributes.getColor(6,
                        getResources().getColor(R.color.mc_2, theme)));
                // getDimension returns pixels, so the 16sp default is converted to pixels with the
                // display metrics and the size is set in COMPLEX_UNIT_PX; at a scaled density of 2
                // this is 32px.
                searchEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX, styledAttributes.getDimension(7,
                        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16f, getResources().getDisplayMetrics())));
                searchEdit.setInputType(styledAttributes.getInt(5, InputType.TYPE_CLASS_TEXT));
            }else{
                searchLayout.setBackgroundColor(styledAttributes.getColor(0,
                        ContextCompat.getColor(this.context,R.color.mc_4)));
                searchEdit.setHint(styledAttributes.getString(4));
                searchEdit.setHintTextColor(styledAttributes.getColor(1,
                        ContextCompat.getColor(this.context,R.color.ac_7)));
                searchEdit.setTextColor(styledAttributes.getColor(6,
                        ContextCompat.getColor(this.context,R.color.mc_2)));
                searchEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX, styledAttributes.getDimension(7,
                        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16f, getResources().getDisplayMetrics())));
                searchEdit.setInputType(styledAttributes.getInt(5, InputType.TYPE_CLASS_TEXT));
            }
            // Attribute 8 maps 0 to VISIBLE, 1 to INVISIBLE and 2 to GONE; the default 0 shows the
            // button, and any other value keeps the layout's own visibility.
            switch (styledAttributes.getInt(8, 0)) {
                case 0:
                    searchButton.setVisibility(VISIBLE);
                    break;
                case 1:
                    searchButton.setVisibility(INVISIBLE);
                    break;
                case 2:
                    searchButton.setVisibility(GONE);
                    break;
                default:
                    break;
            }
            // recycle returns the TypedArray to the framework, so it must come after the last
            // read.
            styledAttributes.recycle();
        }
    }

    private void bindListeners() {
        searchEdit.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable editable) {
                String key = editable.toString();
                // doClear runs each time the text becomes empty, including after setSearchText
                // with null or "" and after the clear icon is tapped; textChangeListener is told
                // only about non-empty text.
                if (TextUtils.isEmpty(key)) {
                    clearButton.setVisibility(View.GONE);
                    if(SearchBar.this.searchListener != null) {
                        SearchBar.this.searchListener.doClear();
                    }
                } else {
                    if(textChangeListener != null) {
                        textChangeListener.onTextChanged(key);
                    }
                    clearButton.setVisibility(View.VISIBLE);
                }
            }
        });

        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent keyEvent) {
                // Only key-down events are handled; a null keyEvent returns false so the
                // framework's default action runs. The text passed to doSearch is not trimmed,
                // unlike getSearchText.
                if (keyEvent != null && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    if (inputMethodManager.isActive()) {
                        inputMethodManager.hideSoftInputFromWindow(getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                    if (null != searchListener) {
                        searchListener.doSearch(searchEdit.getText().toString());
                    }
                    return true;
                }
                return false;
            }
        });

        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Emptying the text fires the watcher above, which hides this icon and calls
                // doClear.
                searchEdit.setText("");
                searchEdit.requestFocus();
                // toggleSoftInput flips the keyboard state instead of forcing it open.
                inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        });

        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (inputMethodManager.isActive()) {
                    inputMethodManager.hideSoftInputFromWindow(getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                if (null != searchListener) {
                    searchListener.doSearch(searchEdit.getText().toString());
                }
            }
        });

    }

    public void setInputType(int inputType) {
        searchEdit.setInputType(inputType);
    }

    public void setInputHint(CharSequence hint) {
        searchEdit.setHint(hint);
    }

    public void setInputHintColor(int color) {
        searchEdit.setHintTextColor(color);
    }

    public void setInputTextColor(int color) {
        searchEdit.setTextColor(color);
    }

    public void setInputTextSize(float textSize) {
        // This setter takes sp, while the XML attribute is read as a dimension in pixels.
        searchEdit.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
    }

    /**
     * Takes a colour resource id, not a colour value, and resolves it through the context's
     * resources.
     */
    public void setSearchViewBackgroundColor(int colorRes) {
        searchLayout.setBackgroundColor(context.getResources().getColor(colorRes));
    }

    public void setSearchViewBackgroundDrawable(int drawableRes) {
        searchLayout.setBackgroundDrawable(context.getResources().getDrawable(drawableRes));
    }

    public void setSearchTextMaxLength(int textLength) {
        // Replaces any filters already on the field with a single length filter.
        InputFilter[] filters = {new InputFilter.LengthFilter(textLength)};
        searchEdit.setFilters(filters);
    }

    public void setSearchListener(SearchListener listener) {
        this.searchListener = listener;
    }

    public void clearSearchListener() {
        this.searchListener = null;
    }

    public String getSearchText() {
        // Trimmed, so "  abc " returns "abc".
        return searchEdit.getText().toString().trim();
    }

    public void setSearchText(String searchText) {
        if (!TextUtils.isEmpty(searchText)) {
            searchEdit.setText(searchText);
        } else {
            searchEdit.setText("");
        }
    }

    public void setTextChangeSearchListener(TextChangeListener listener) {
        this.textChangeListener = listener;
    }

}

/*
 * Shows a wage sheet web page for one month in a WebView, starting at the month before the current
 * one. The header button shows that month as "year-MM", and tapping it opens a month picker.
 * Picking another month updates the calendar, then the button text, then reloads the page. The
 * page URL is built from the session id and token plus the button's text, so the button text is
 * the month that is requested.
 */
package com.beltetia.client.activity;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solnorix.login.LoginManager2;
import com.beltetia.client.view.MonPickerDialog;
import com.lorvonix.app_crm.R;

import java.util.Calendar;
import java.util.Locale;

public class WageSheetDetailActivity extends BaseActivity {

    @Bind(R.id.backImageView)
    ImageView mBackImageView;
    @Bind(R.id.btnPadHistory)
    Button mHeaderRightButton;
    @Bind(R.id.web_view)
    WebView mWebView;

    @Bind(R.id.progress_layout)
    RelativeLayout mPbLayout;

    /**
     * Holds the selected month. Only its year and month matter after the picker sets the day to 1.
     */
    private final Calendar mCalendar = Calendar.getInstance();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wage_sheet_detail);
        ButterKnife.bind(this);
        // Steps the calendar back one month before setupVIew reads it for the button text. In
        // January this rolls back to December of the previous year.
        mCalendar.add(Calendar.MONTH, -1);
        setupVIew();
        registerListeners();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setupVIew() {
        mBackImageView = (ImageView) findViewById(R.id.backImageView);
        mBackImageView.setVisibility(View.VISIBLE);

        TextView title = (TextView) findViewById(com.lorvonix.lib.rn.R.id.title);
        title.setVisibility(View.VISIBLE);
        title.setText(getString(R.string.wage_sheet));
        mHeaderRightButton.setText(getYearAndMonth());
        mHeaderRightButton.setVisibility(View.VISIBLE);

        WebSettings settings = mWebView.getSettings();
        // JavaScript and file access are turned on for the loaded wage sheet page.
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setBuiltInZoomControls(true);
        loadUrl();
    }

    private void loadUrl() {
        String detailUrl;
        String url = getString(R.string.wage_sheet_detail_url);
        // paySalaryDate is taken from the button text, so that text must already hold the chosen
        // month when this runs.
        detailUrl = url.concat(String.format("sid=%s&st=%s&paySalaryDate=%s", LoginManager2.getInstance().getSession().getId(), LoginManager2.getInstance().getSession().getToken(), mHeaderRightButton.getText().toString()));
        mWebView.loadUrl(detailUrl);
        // When the page finishes loading, the progress layout is hidden.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                mPbLayout.setVisibility(View.GONE);
            }
        });
    }

    private String getYearAndMonth() {
        // Calendar.MONTH counts from 0, so 1 is added. For example, a MONTH of 2 gives "year-03".
        int month = mCalendar.get(Calendar.MONTH) + 1;
        return mCalendar.get(Calendar.YEAR) + "-" + formatMonth(month);
    }

    private String formatMonth(int month) {
        // Months up to 10 go through a zero-padded format, giving 3 → "03" and 10 → "10". Months
        // 11 and 12 are printed as they are.
        return month > 10 ? String.valueOf(month) : String.format(Locale.CHINA, "%02d", month);
    }

    private void registerListeners() {
        mBackImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mHeaderRightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDatePicker();
            }
        });
    }

    private void showDatePicker() {
        MonPickerDialog dialog = new MonPickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                // The picker gives a 0-based month, like Calendar.MONTH. Picking the month already
                // shown does nothing, so no reload happens.
                if (year != mCalendar.get(Calendar.YEAR) || month != mCalendar.get(Calendar.MONTH)) {
                    // Day 1 exists in every month, so setting it avoids rolling over into the next
                    // month.
                    mCalendar.set(year, month, 1);
                    mHeaderRightButton.setText(getYearAndMonth());
                    loadUrl();
                }
            }
        }, mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH), mCalendar.get(Calendar.DAY_OF_MONTH));
        // Tapping outside the dialog or pressing back closes it without changing the month.
        dialog.setCancelable(true);
        dialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}

/*
 * Search screen for merchants. Tapping search reads the keyword and either shows a toast when it
 * is empty or opens SearchMarketListActivity with the keyword in the "keyWord" extra.
 */
package com.beltetia.client.activity.market;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.beltetia.client.activity.AdminBaseActivity;
import com.lorvonix.app_crm.R;

public class MarketSearchActivity extends AdminBaseActivity {

    /**
     * These fields are package-visible rather than private because the generated ViewBinder in the
     * same package assigns them directly.
     */
    @Bind(R.id.userNameEditText)
    EditText mUserNameEditText;
    @Bind(R.id.searchButton)
    Button mSearchButton;


    @Override
    protected void setupView() {
        // Both fields stay null until this bind call, and registerListeners later reads
        // mSearchButton.
        ButterKnife.bind(this);
        super.setupView();
    }

    @Override
    protected int getTitleResourceId() {
        return R.string.search_market;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getContentViewLayout() {
        return R.layout.seach_market_activity;
    }

    @Override
    protected void registerListeners() {
        super.registerListeners();
        mSearchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
    }

    private void search() {
        String userName = mUserNameEditText.getText().toString();
        // Only an empty string is rejected; whitespace-only input is still sent as a keyword.
        if (TextUtils.isEmpty(userName)) {
            showToast(R.string.inputSearchCriteria);
        } else {
            Intent intent = new Intent(this, SearchMarketListActivity.class);
            intent.putExtra("keyWord", userName);
            startActivity(intent);
        }
    }
}

package com.beltetia.client.activity.agent_information.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

import com.beltetia.client.activity.BaseActivity;

/**
 * Base of the pickers shown as a panel at the bottom of the screen (time range, city). onCreate
 * hands the intent to parseIntentExtrasData, sets getContentViewLayout() as the content, then
 * runs setupView and registerListeners. getTitleResourceId is 0 for a picker without a title.
 */
public abstract class BaseSelectDialogActivity extends BaseActivity {

    protected abstract int getContentViewLayout();

    protected abstract int getTitleResourceId();

    protected void parseIntentExtrasData(Intent intent) {
    }

    protected void setupView() {
    }

    protected void registerListeners() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            parseIntentExtrasData(getIntent());
        }
        setContentView(getContentViewLayout());
        Window window = getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        if (getTitleResourceId() != 0) {
            setTitle(getTitleResourceId());
        }
        setupView();
        registerListeners();
    }
}

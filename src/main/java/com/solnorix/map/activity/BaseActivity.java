/*
 * Base activity whose onCreate asks the window for no title bar, so subclasses must call
 * setContentView only after super.onCreate returns.
 */
package com.solnorix.map.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

public class BaseActivity extends Activity {

    private void hideTitleView() {
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideTitleView();
    }

}

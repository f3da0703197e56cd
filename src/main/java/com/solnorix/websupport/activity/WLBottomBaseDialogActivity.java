/*
 * Base activity for screens shown as a full-width sheet anchored to the bottom. onCreate sizes the
 * window to match the parent's width and wrap its content's height, then pins it to the bottom.
 * startActivity slides new screens in from the bottom, and finish slides this one out.
 */
package com.solnorix.websupport.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.WindowManager;

import com.solnorix.app.BaseActivity;

import resources.R;

public abstract class WLBottomBaseDialogActivity extends BaseActivity {

     @Override
     public String getNotifyTitleBarColor() {
          return "";
     }

     @Override
     public void onCreate(Bundle savedInstanceState) {
          super.onCreate(savedInstanceState);

          getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
          getWindow().setGravity(Gravity.BOTTOM);
     }

     @Override
     public void startActivity(Intent intent) {
          super.startActivity(intent);
          overridePendingTransition(R.anim.push_bottom_in, 0);
     }

     @Override
     public void finish() {
          super.finish();
          overridePendingTransition(R.anim.push_bottom_out, 0);
     }

}

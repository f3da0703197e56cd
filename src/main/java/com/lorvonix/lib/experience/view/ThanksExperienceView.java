/*
 * Shows a centered thanks layout that has no views or data to bind, and closes itself with
 * close(false) once initEvent's delay ends.
 */
package com.lorvonix.lib.experience.view;

import android.content.Context;
import android.view.Gravity;

import com.lorvonix.lib.experience.ExperienceView;
import com.lorvonix.lib.experience.R;
import com.lorvonix.lib.experience.data.Experience;

/**
 * 致谢页
 */
public class ThanksExperienceView extends ExperienceView {

  public ThanksExperienceView(Context context) {
    super(context);
  }

  @Override
  public int getLayoutId() {
    return R.layout.experience_layout_thanks;
  }

  @Override
  public void initViews() {

  }

  @Override
  public void initEvent() {
    // The 2000 ms delay is posted on this view, so the close runs on its thread.
    postDelayed(new Runnable() {
      @Override
      public void run() {
        close(false);
      }
    }, 2000);
  }

  @Override
  public void initData(Experience.Scene mScene) {

  }

  @Override
  public int getGravity() {
    return Gravity.CENTER;
  }
}

/*
 * Looks up each profile view by its resource id in the given source and assigns it, cast to its
 * field type, to the matching field of a MineInfoActivity. unbind clears the same eight fields, so
 * the activity no longer holds those views after unbinding.
 */
package com.beltetia.client.activity.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorvonix.app_crm.R;

public class MineInfoActivity$$ViewBinder<T extends MineInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, naming the quoted field, when the id is absent from source, so
    // every field is non-null once bind returns.
    view = finder.findRequiredView(source, R.id.rl_user_icon, "field 'mRlUserIconLayout'");
    target.mRlUserIconLayout = finder.castView(view, R.id.rl_user_icon, "field 'mRlUserIconLayout'");
    view = finder.findRequiredView(source, R.id.iv_icon, "field 'mIvIcon'");
    target.mIvIcon = finder.castView(view, R.id.iv_icon, "field 'mIvIcon'");
    view = finder.findRequiredView(source, R.id.user_name, "field 'mTvUserName'");
    target.mTvUserName = finder.castView(view, R.id.user_name, "field 'mTvUserName'");
    view = finder.findRequiredView(source, R.id.tv_work_number, "field 'mTvWorkNumber'");
    target.mTvWorkNumber = finder.castView(view, R.id.tv_work_number, "field 'mTvWorkNumber'");
    view = finder.findRequiredView(source, R.id.tv_mobile, "field 'mTvMobile'");
    target.mTvMobile = finder.castView(view, R.id.tv_mobile, "field 'mTvMobile'");
    view = finder.findRequiredView(source, R.id.tv_email, "field 'mTvEmail'");
    target.mTvEmail = finder.castView(view, R.id.tv_email, "field 'mTvEmail'");
    view = finder.findRequiredView(source, R.id.tv_department, "field 'mTvDepartment'");
    target.mTvDepartment = finder.castView(view, R.id.tv_department, "field 'mTvDepartment'");
    view = finder.findRequiredView(source, R.id.tv_exit_login, "field 'mTvExitLogin'");
    target.mTvExitLogin = finder.castView(view, R.id.tv_exit_login, "field 'mTvExitLogin'");
  }

  /**
   * Nulls each field assigned in bind; a field added there must also be cleared here, or the
   * activity keeps a view reference after unbinding.
   */
  @Override public void unbind(T target) {
    target.mRlUserIconLayout = null;
    target.mIvIcon = null;
    target.mTvUserName = null;
    target.mTvWorkNumber = null;
    target.mTvMobile = null;
    target.mTvEmail = null;
    target.mTvDepartment = null;
    target.mTvExitLogin = null;
  }
}

/*
 * Binds the six view fields of ParkInListActivity by id and clears them again. bind looks up each
 * required view in source and casts it to the field's type, and unbind sets every one of those
 * fields back to null. ButterKnife calls bind when the activity calls ButterKnife.bind.
 */
package com.beltetia.client.activity.park_in;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorvonix.lib.rn.R;

public class ParkInListActivity$$ViewBinder<T extends ParkInListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Each findRequiredView throws if the id is not in the layout, and the quoted field name goes
    // into the message. castView then casts the found view to the declared field type, so a view
    // of another class also fails here with that field named.
    View view;
    // The title id comes from the com.lorvonix.lib.rn resources; the other ids come from
    // com.lorvonix.app_crm.
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
    view = finder.findRequiredView(source, com.lorvonix.app_crm.R.id.backImageView, "field 'mBackImageView'");
    target.mBackImageView = finder.castView(view, com.lorvonix.app_crm.R.id.backImageView, "field 'mBackImageView'");
    view = finder.findRequiredView(source, com.lorvonix.app_crm.R.id.et_search_condition, "field 'mEtSearchCondition'");
    target.mEtSearchCondition = finder.castView(view, com.lorvonix.app_crm.R.id.et_search_condition, "field 'mEtSearchCondition'");
    view = finder.findRequiredView(source, com.lorvonix.app_crm.R.id.btn_search, "field 'mBtnSearch'");
    target.mBtnSearch = finder.castView(view, com.lorvonix.app_crm.R.id.btn_search, "field 'mBtnSearch'");
    view = finder.findRequiredView(source, com.lorvonix.app_crm.R.id.tv_no_data, "field 'mTvNoData'");
    target.mTvNoData = finder.castView(view, com.lorvonix.app_crm.R.id.tv_no_data, "field 'mTvNoData'");
    view = finder.findRequiredView(source, com.lorvonix.app_crm.R.id.lv_data, "field 'mLvData'");
    target.mLvData = finder.castView(view, com.lorvonix.app_crm.R.id.lv_data, "field 'mLvData'");
  }

  /**
   * Nulls the same six fields that bind set, so the target no longer holds references to its
   * views.
   */
  @Override public void unbind(T target) {
    target.mTitle = null;
    target.mBackImageView = null;
    target.mEtSearchCondition = null;
    target.mBtnSearch = null;
    target.mTvNoData = null;
    target.mLvData = null;
  }
}

/*
 * Copies the views of a ParkingSearchListActivity layout into the activity's eight view fields on
 * bind and clears the same fields on unbind. Each field is found by id with findRequiredView and
 * then cast to the field's declared type with castView. The quoted field name goes with each call
 * so the finder's error text can name the field that failed. The title id comes from a library R
 * class rather than the app's own.
 */
package com.beltetia.client.activity.parkinglot;

import android.view.View;

import butterknife.ButterKnife;

import com.lorvonix.app_crm.R;

public class ParkingSearchListActivity$$ViewBinder<T extends ParkingSearchListActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Looks up the views in field order, one findRequiredView and castView pair per field. The local
   * view variable is reused for each lookup.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_parking_seachcondition, "field 'mLlSearchCondition'");
    target.mLlSearchCondition = finder.castView(view, R.id.ll_parking_seachcondition, "field 'mLlSearchCondition'");
    view = finder.findRequiredView(source, R.id.btn_search, "field 'mBtnSearchButton'");
    target.mBtnSearchButton = finder.castView(view, R.id.btn_search, "field 'mBtnSearchButton'");
    view = finder.findRequiredView(source, R.id.et_search_condition, "field 'mEtSearch'");
    target.mEtSearch = finder.castView(view, R.id.et_search_condition, "field 'mEtSearch'");
    view = finder.findRequiredView(source, R.id.lv_data, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.lv_data, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.tv_no_data, "field 'mTvNoData'");
    target.mTvNoData = finder.castView(view, R.id.tv_no_data, "field 'mTvNoData'");
    view = finder.findRequiredView(source, com.lorvonix.lib.rn.R.id.title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, com.lorvonix.lib.rn.R.id.title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.backImageView, "field 'mBackImageView'");
    target.mBackImageView = finder.castView(view, R.id.backImageView, "field 'mBackImageView'");
    view = finder.findRequiredView(source, R.id.btnPadHistory, "field 'mNewButton'");
    target.mNewButton = finder.castView(view, R.id.btnPadHistory, "field 'mNewButton'");
  }

  /**
   * Nulls exactly the eight fields that bind sets, so the activity no longer holds these views
   * after unbinding.
   */
  @Override public void unbind(T target) {
    target.mLlSearchCondition = null;
    target.mBtnSearchButton = null;
    target.mEtSearch = null;
    target.mListView = null;
    target.mTvNoData = null;
    target.mTvTitle = null;
    target.mBackImageView = null;
    target.mNewButton = null;
  }
}

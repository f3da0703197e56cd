/*
 * Wires the eight views of ParksearchActivity's layout into its package-private fields and clears
 * them again. bind looks up each id in the source and casts it to the field's declared type, and
 * unbind sets every one of those fields back to null.
 */
package com.beltetia.client.activity.park_in;

import android.view.View;

import butterknife.ButterKnife;

import com.lorvonix.app_crm.R;

public class ParksearchActivity$$ViewBinder<T extends ParksearchActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair first calls findRequiredView, which in ButterKnife throws, naming the quoted field,
   * when the id is absent from the source. It then calls castView to convert the view to the
   * field's type, so both calls of a pair must use the same id.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_parking_seachcondition, "field 'mLlSearchCondition'");
    target.mLlSearchCondition = finder.castView(view, R.id.ll_parking_seachcondition, "field 'mLlSearchCondition'");
    view = finder.findRequiredView(source, R.id.btn_search, "field 'mSearchButton'");
    target.mSearchButton = finder.castView(view, R.id.btn_search, "field 'mSearchButton'");
    view = finder.findRequiredView(source, R.id.et_search_condition, "field 'mSearchEditText'");
    target.mSearchEditText = finder.castView(view, R.id.et_search_condition, "field 'mSearchEditText'");
    view = finder.findRequiredView(source, R.id.lv_data, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.lv_data, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.tv_no_data, "field 'mNoDateTextView'");
    target.mNoDateTextView = finder.castView(view, R.id.tv_no_data, "field 'mNoDateTextView'");
    // The title id comes from the com.lorvonix.lib.rn module's R rather than app_crm's, matching
    // the @Bind on mTitleTextView.
    view = finder.findRequiredView(source, com.lorvonix.lib.rn.R.id.title, "field 'mTitleTextView'");
    target.mTitleTextView = finder.castView(view, com.lorvonix.lib.rn.R.id.title, "field 'mTitleTextView'");
    view = finder.findRequiredView(source, R.id.backImageView, "field 'mBackImageView'");
    target.mBackImageView = finder.castView(view, R.id.backImageView, "field 'mBackImageView'");
    view = finder.findRequiredView(source, R.id.btnPadHistory, "field 'mNewButton'");
    target.mNewButton = finder.castView(view, R.id.btnPadHistory, "field 'mNewButton'");
  }

  /**
   * Nulls the same eight fields that bind filled, so the activity no longer holds the views after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.mLlSearchCondition = null;
    target.mSearchButton = null;
    target.mSearchEditText = null;
    target.mListView = null;
    target.mNoDateTextView = null;
    target.mTitleTextView = null;
    target.mBackImageView = null;
    target.mNewButton = null;
  }
}

/*
 * Copies the three text views of one company row into its holder's fields. It looks each one up by
 * id in the row view and casts it to TextView, and unbind clears the fields again.
 */
package com.beltetia.client.enterprise.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorvonix.app_crm.R;

public class SearchEnterpriseListActivity$EnterpriseListAdapter$ViewHolder$$ViewBinder<T extends SearchEnterpriseListActivity.EnterpriseListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails with the quoted field name when the row layout lacks the id, so
    // renaming a layout id breaks here.
    target.mTvUsername = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_username, "field 'mTvUsername'"), R.id.tv_username, "field 'mTvUsername'");
    target.mTvCreateDate = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_create_date, "field 'mTvCreateDate'"), R.id.tv_create_date, "field 'mTvCreateDate'");
    target.mTvPhone = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_phone, "field 'mTvPhone'"), R.id.tv_phone, "field 'mTvPhone'");
  }

  @Override
  public void unbind(T target) {
    target.mTvUsername = null;
    target.mTvCreateDate = null;
    target.mTvPhone = null;
  }
}

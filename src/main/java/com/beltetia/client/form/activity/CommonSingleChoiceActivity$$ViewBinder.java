/*
 * Finds the required listView by id, casts it to ListView and stores it in the activity's
 * mListView; unbind sets the field back to null.
 */
package com.beltetia.client.form.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.lorvonix.app_crm.R;

public class CommonSingleChoiceActivity$$ViewBinder<T extends CommonSingleChoiceActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.mListView = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.listView, "field 'mListView'"), R.id.listView, "field 'mListView'");
  }

  @Override
  public void unbind(T target) {
    target.mListView = null;
  }
}

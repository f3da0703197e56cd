/*
 * Binds the search screen's five views by id to the activity's fields and attaches click handling:
 * the back image calls backButton and the search button calls searchButton. unbind sets the five
 * fields to null but leaves the listeners on the views.
 */
package com.beltetia.client.activity.parkinglot;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorvonix.lib.rn.R;

public class ParkingSearchConditionActivity$$ViewBinder<T extends ParkingSearchConditionActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
    view = finder.findRequiredView(source, com.lorvonix.app_crm.R.id.backImageView, "field 'mBackImageView' and method 'backButton'");
    target.mBackImageView = finder.castView(view, com.lorvonix.app_crm.R.id.backImageView, "field 'mBackImageView'");
    // DebouncingOnClickListener from the binding library lets only one click through in quick
    // succession, so a fast double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backButton();
      }
    });
    // The history button gets no listener here; the activity hides it in initViews.
    view = finder.findRequiredView(source, com.lorvonix.app_crm.R.id.btnPadHistory, "field 'mBtnHistroy'");
    target.mBtnHistroy = finder.castView(view, com.lorvonix.app_crm.R.id.btnPadHistory, "field 'mBtnHistroy'");
    view = finder.findRequiredView(source, com.lorvonix.app_crm.R.id.et_search_condition, "field 'mEtSearchCondition'");
    target.mEtSearchCondition = finder.castView(view, com.lorvonix.app_crm.R.id.et_search_condition, "field 'mEtSearchCondition'");
    // The search button is both stored in a field and wired to searchButton, as the combined
    // description says.
    view = finder.findRequiredView(source, com.lorvonix.app_crm.R.id.btn_searchButton, "field 'mBtnSearchButton' and method 'searchButton'");
    target.mBtnSearchButton = finder.castView(view, com.lorvonix.app_crm.R.id.btn_searchButton, "field 'mBtnSearchButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.searchButton();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mTitle = null;
    target.mBackImageView = null;
    target.mBtnHistroy = null;
    target.mEtSearchCondition = null;
    target.mBtnSearchButton = null;
  }
}

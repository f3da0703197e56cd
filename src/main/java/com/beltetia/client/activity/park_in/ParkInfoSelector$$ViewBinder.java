/*
 * Fills ParkInfoSelector's three menu rows, back image and title from the layout, and empties them
 * in unbind.
 */
package com.beltetia.client.activity.park_in;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorvonix.app_crm.R;

/**
 * Fills five fields. The title id comes from com.lorvonix.lib.rn, the rest from com.lorvonix.app_crm, and a
 * missing view throws with the field named.
 */
public class ParkInfoSelector$$ViewBinder<T extends ParkInfoSelector> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView and castView pair looks the view up in source, here the activity, and
   * stores it cast to the field's declared type. The quoted text is used only in error messages.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_collPark, "field 'mParkInfoColl'");
    target.mParkInfoColl = finder.castView(view, R.id.ll_collPark, "field 'mParkInfoColl'");
    view = finder.findRequiredView(source, R.id.ll_myOpenParks, "field 'mMyOpenParks'");
    target.mMyOpenParks = finder.castView(view, R.id.ll_myOpenParks, "field 'mMyOpenParks'");
    view = finder.findRequiredView(source, R.id.ll_searchPark, "field 'mSearchParks'");
    target.mSearchParks = finder.castView(view, R.id.ll_searchPark, "field 'mSearchParks'");
    view = finder.findRequiredView(source, R.id.backImageView, "field 'mBackImageView'");
    target.mBackImageView = finder.castView(view, R.id.backImageView, "field 'mBackImageView'");
    view = finder.findRequiredView(source, com.lorvonix.lib.rn.R.id.title, "field 'mTitle'");
    target.mTitle = finder.castView(view, com.lorvonix.lib.rn.R.id.title, "field 'mTitle'");
  }

  /**
   * Drops the five view references, so they are not kept after unbind.
   */
  @Override public void unbind(T target) {
    target.mParkInfoColl = null;
    target.mMyOpenParks = null;
    target.mSearchParks = null;
    target.mBackImageView = null;
    target.mTitle = null;
  }
}

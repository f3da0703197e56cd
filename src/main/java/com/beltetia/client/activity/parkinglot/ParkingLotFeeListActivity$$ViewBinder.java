/*
 * Connects the activity's six annotated view fields to views looked up in the source by resource
 * id, and releases them again. bind finds each required view by id and casts it to the field's
 * declared type. The quoted field name goes to the finder so its messages can name the field.
 * unbind sets the same six fields back to null, so the target holds no view references after
 * release.
 */
package com.beltetia.client.activity.parkinglot;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorvonix.app_crm.R;

// Generated code from Butter Knife. Do not modify!
public class ParkingLotFeeListActivity$$ViewBinder<T extends ParkingLotFeeListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rg_parking_fee, "field 'mParkingFeeRadioGroup'");
    target.mParkingFeeRadioGroup = finder.castView(view, R.id.rg_parking_fee, "field 'mParkingFeeRadioGroup'");
    view = finder.findRequiredView(source, R.id.lv_data, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.lv_data, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.tv_no_data, "field 'mNoDateTextView'");
    target.mNoDateTextView = finder.castView(view, R.id.tv_no_data, "field 'mNoDateTextView'");
    // The title view's id comes from a library module's R class, not the app's, which matches the
    // annotation on the field.
    view = finder.findRequiredView(source, com.lorvonix.lib.rn.R.id.title, "field 'mTitleTextView'");
    target.mTitleTextView = finder.castView(view, com.lorvonix.lib.rn.R.id.title, "field 'mTitleTextView'");
    view = finder.findRequiredView(source, R.id.backImageView, "field 'mBackImageView'");
    target.mBackImageView = finder.castView(view, R.id.backImageView, "field 'mBackImageView'");
    view = finder.findRequiredView(source, R.id.btnPadHistory, "field 'mBtnNew'");
    target.mBtnNew = finder.castView(view, R.id.btnPadHistory, "field 'mBtnNew'");
  }

  /**
   * Clears the fields in the same order bind set them. It looks up nothing, so it can run whether
   * or not the views still exist.
   */
  @Override public void unbind(T target) {
    target.mParkingFeeRadioGroup = null;
    target.mListView = null;
    target.mNoDateTextView = null;
    target.mTitleTextView = null;
    target.mBackImageView = null;
    target.mBtnNew = null;
  }
}

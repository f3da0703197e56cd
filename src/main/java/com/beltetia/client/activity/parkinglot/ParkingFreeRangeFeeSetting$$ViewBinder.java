/*
 * Binds the four fee and free-period views of ParkingFreeRangeFeeSetting, on top of what the base
 * activity's binder already binds. bind calls the parent first, then looks up each required view
 * by id and casts it into its field. unbind calls the parent and then clears the same four fields,
 * so the activity keeps no references to its views.
 */
package com.beltetia.client.activity.parkinglot;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorvonix.app_crm.R;

public class ParkingFreeRangeFeeSetting$$ViewBinder<T extends ParkingFreeRangeFeeSetting> extends ParkingLotFeeSettingBaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    View view;
    // findRequiredView fails if the layout has no view with this id, so the layout and these ids
    // must stay in step.
    view = finder.findRequiredView(source, R.id.et_fee_day, "field 'mEtFeeDay'");
    target.mEtFeeDay = finder.castView(view, R.id.et_fee_day, "field 'mEtFeeDay'");
    view = finder.findRequiredView(source, R.id.tv_start_time, "field 'mTvStartTime'");
    target.mTvStartTime = finder.castView(view, R.id.tv_start_time, "field 'mTvStartTime'");
    view = finder.findRequiredView(source, R.id.tv_end_time, "field 'mTvEndTime'");
    target.mTvEndTime = finder.castView(view, R.id.tv_end_time, "field 'mTvEndTime'");
    view = finder.findRequiredView(source, R.id.tv_next_day_start, "field 'mTvNextDayStart'");
    target.mTvNextDayStart = finder.castView(view, R.id.tv_next_day_start, "field 'mTvNextDayStart'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);
    // Only this class's own fields are cleared here; the parent's unbind clears the inherited
    // ones.
    target.mEtFeeDay = null;
    target.mTvStartTime = null;
    target.mTvEndTime = null;
    target.mTvNextDayStart = null;
  }
}

/*
 * Copies six views from the activity's layout into its bound fields and clears them again. bind
 * looks up each id with findRequiredView and then casts the result to the field's type with
 * castView. Both calls take the field name in their description string, so a lookup or cast error
 * names the field. unbind sets the same six fields to null.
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

public class ParkDeviceListActivity$$ViewBinder<T extends com.beltetia.client.activity.park_in.ParkDeviceListActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails if the id is missing from the layout. The title id comes from
        // com.lorvonix.lib.rn.R and the rest come from com.lorvonix.app_crm.R, matching the annotations.
        view = (View) finder.findRequiredView(source, R.id.title, "field 'mTitle'");
        // castView types the view to the target field's declared class, so a layout view of
        // another class fails during bind instead of at its first use in the activity.
        target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
        view = (View) finder.findRequiredView(source, com.lorvonix.app_crm.R.id.backImageView, "field 'mBackImageView'");
        target.mBackImageView = finder.castView(view, com.lorvonix.app_crm.R.id.backImageView, "field 'mBackImageView'");
        view = (View) finder.findRequiredView(source, com.lorvonix.app_crm.R.id.et_search_condition, "field 'mEtSearchCondition'");
        target.mEtSearchCondition = finder.castView(view, com.lorvonix.app_crm.R.id.et_search_condition, "field 'mEtSearchCondition'");
        view = (View) finder.findRequiredView(source, com.lorvonix.app_crm.R.id.btn_search, "field 'mBtnSearch'");
        target.mBtnSearch = finder.castView(view, com.lorvonix.app_crm.R.id.btn_search, "field 'mBtnSearch'");
        view = (View) finder.findRequiredView(source, com.lorvonix.app_crm.R.id.tv_no_data, "field 'mTvNoData'");
        target.mTvNoData = finder.castView(view, com.lorvonix.app_crm.R.id.tv_no_data, "field 'mTvNoData'");
        view = (View) finder.findRequiredView(source, com.lorvonix.app_crm.R.id.lv_data, "field 'mLvData'");
        target.mLvData = finder.castView(view, com.lorvonix.app_crm.R.id.lv_data, "field 'mLvData'");
    }

    /**
     * Runs when the activity is unbound. Afterwards all six fields are null, so any later use of
     * them in the activity throws NullPointerException.
     */
    @Override
    public void unbind(T target) {
        target.mTitle = null;
        target.mBackImageView = null;
        target.mEtSearchCondition = null;
        target.mBtnSearch = null;
        target.mTvNoData = null;
        target.mLvData = null;
    }
}

/*
 * Copies the title, back button, no-data text and list view from the activity's layout into its
 * bound fields, and clears them again. bind finds each id with findRequiredView and casts it to
 * the field's type with castView. unbind nulls the same four fields, after which the activity must
 * not use them.
 */
package com.beltetia.client.activity.park_in;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorvonix.lib.rn.R;

public class ParkInDeviceListActivity$$ViewBinder<T extends ParkInDeviceListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup fails if its id is absent from the layout. The title comes from
        // com.lorvonix.lib.rn.R and the others from com.lorvonix.app_crm.R.
        view = (View) finder.findRequiredView(source, R.id.title, "field 'mTitle'");
        target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
        view = (View) finder.findRequiredView(source, com.lorvonix.app_crm.R.id.backImageView, "field 'mBackImageView'");
        target.mBackImageView = finder.castView(view, com.lorvonix.app_crm.R.id.backImageView, "field 'mBackImageView'");
        view = (View) finder.findRequiredView(source, com.lorvonix.app_crm.R.id.tv_no_data, "field 'mTvNoData'");
        target.mTvNoData = finder.castView(view, com.lorvonix.app_crm.R.id.tv_no_data, "field 'mTvNoData'");
        view = (View) finder.findRequiredView(source, com.lorvonix.app_crm.R.id.lv_data, "field 'mLvData'");
        target.mLvData = finder.castView(view, com.lorvonix.app_crm.R.id.lv_data, "field 'mLvData'");
    }

    @Override
    public void unbind(T target) {
        // Drops the activity's references to these four views; code that runs after unbind sees
        // null fields.
        target.mTitle = null;
        target.mBackImageView = null;
        target.mTvNoData = null;
        target.mLvData = null;
    }
}

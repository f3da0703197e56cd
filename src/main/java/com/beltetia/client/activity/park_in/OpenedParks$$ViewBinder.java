/*
 * Copies view references from an inflated layout into the fields of an OpenedParks target, and
 * clears them again. bind looks up each of five views by id through the finder, which treats each
 * one as required and receives the field description for its messages, then casts the view to the
 * field's widget type. unbind sets the same five fields back to null. The title view's id comes
 * from a library's R class, not the app's.
 */
package com.beltetia.client.activity.park_in;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solnorix.swipemenulistview.SwipeMenuListView;
import com.lorvonix.app_crm.R;

public class OpenedParks$$ViewBinder<T extends OpenedParks>
        implements ButterKnife.ViewBinder<T> {
    /**
     * Each lookup passes the id and description twice, once to find the view and once to cast it,
     * so both must name the same field.
     */
    @Override public void bind(final ButterKnife.Finder finder,
            final T target, Object source) {
        target.mCollectedListView =
                (SwipeMenuListView) finder.castView((View)finder.findRequiredView(source,
                        R.id.lv_my_collected_park,
                        "field 'mCollectedListView'"),
                        R.id.lv_my_collected_park,
                        "field 'mCollectedListView'");
        target.mNoDataLayout = (LinearLayout) finder.castView(
                (View)finder.findRequiredView(source,
                        R.id.ll_no_data, "field 'mNoDataLayout'"),
                R.id.ll_no_data, "field 'mNoDataLayout'");
        target.mTitle = (TextView) finder.castView(
                (View)finder.findRequiredView(source,
                        com.lorvonix.lib.rn.R.id.title, "field 'mTitle'"), com.lorvonix.lib.rn.R.id.title,
                "field 'mTitle'");
        target.mBackImageView = (ImageView) finder.castView(
                (View)finder.findRequiredView(source,
                        R.id.backImageView, "field 'mBackImageView'"),
                R.id.backImageView, "field 'mBackImageView'");
        target.mEvParkSearch = (EditText) finder.castView(
                (View)finder.findRequiredView(source,
                        R.id.et_search_condition,
                        "field 'mEvParkSearch'"),
                R.id.et_search_condition, "field 'mEvParkSearch'");
    }

    /**
     * After unbind the target's view fields are null, so any code that still touches them
     * afterwards would throw a NullPointerException.
     */
    @Override public void unbind(T target) {
        target.mCollectedListView = null;
        target.mNoDataLayout = null;
        target.mTitle = null;
        target.mBackImageView = null;
        target.mEvParkSearch = null;
    }
}

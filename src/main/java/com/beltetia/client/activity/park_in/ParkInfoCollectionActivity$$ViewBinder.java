/*
 * Connects ParkInfoCollectionActivity's view fields to views in the inflated layout, and later
 * detaches them. ButterKnife.bind(this) in the activity's onCreate reaches bind with the activity
 * as both target and source. It runs after setContentView, so each id lookup searches the layout
 * already set. bind fills eighteen fields by id, and unbind sets the same eighteen back to null,
 * so the two lists must change together.
 */
package com.beltetia.client.activity.park_in;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.beltetia.client.view.RegionSelector;
import com.lorvonix.app_crm.R;

/**
 * The fields are assigned directly, so they must stay non-private and this binder must stay in the
 * activity's package. The bound on T also accepts subclasses of the activity.
 */
public class ParkInfoCollectionActivity$$ViewBinder<T extends ParkInfoCollectionActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView fails when the id is absent from the layout, so every one of these views
     * must exist in activity_park_info_collection. The title id comes from com.lorvonix.lib.rn.R, not
     * the app's own R.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local View is reused for every lookup. Each pair of statements finds the view by id
        // and then casts it to the field's declared type. The quoted field name only labels the
        // error raised when the view is missing or has the wrong type.
        View view;
        view = finder.findRequiredView(source, R.id.content_view, "field 'mContentView'");
        target.mContentView = (LinearLayout) finder.castView(view, R.id.content_view, "field 'mContentView'");
        view = finder.findRequiredView(source, com.lorvonix.lib.rn.R.id.title, "field 'mTitle'");
        target.mTitle = (TextView) finder.castView(view, com.lorvonix.lib.rn.R.id.title, "field 'mTitle'");
        view = finder.findRequiredView(source, R.id.backImageView, "field 'mBackImageView'");
        target.mBackImageView = (ImageView) finder.castView(view, R.id.backImageView, "field 'mBackImageView'");
        view = finder.findRequiredView(source, R.id.et_park_name, "field 'mEtParkName'");
        target.mEtParkName = (EditText) finder.castView(view, R.id.et_park_name, "field 'mEtParkName'");
        // Both address options are bound as TextView, so the layout may use a TextView or any
        // subclass such as Button for them. castView rejects only views that are not TextViews.
        view = finder.findRequiredView(source, R.id.uses_location_add, "field 'mBtnUseLocateAddress'");
        target.mBtnUseLocateAddress = (TextView) finder.castView(view, R.id.uses_location_add, "field 'mBtnUseLocateAddress'");
        view = finder.findRequiredView(source, R.id.uses_other_add, "field 'mBtnUseOtherAddress'");
        target.mBtnUseOtherAddress = (TextView) finder.castView(view, R.id.uses_other_add, "field 'mBtnUseOtherAddress'");
        // The view with id regionSelector must itself be a RegionSelector or a subclass, or the
        // cast fails when bind runs.
        view = finder.findRequiredView(source, R.id.regionSelector, "field 'mRegionSelector'");
        target.mRegionSelector = (RegionSelector) finder.castView(view, R.id.regionSelector, "field 'mRegionSelector'");
        view = finder.findRequiredView(source, R.id.et_contactor, "field 'mEtContactor'");
        target.mEtContactor = (EditText) finder.castView(view, R.id.et_contactor, "field 'mEtContactor'");
        view = finder.findRequiredView(source, R.id.et_contactor_phone, "field 'mEtContactorPhone'");
        target.mEtContactorPhone = (EditText) finder.castView(view, R.id.et_contactor_phone, "field 'mEtContactorPhone'");
        view = finder.findRequiredView(source, R.id.et_address, "field 'mEtAddress'");
        target.mEtAddress = (EditText) finder.castView(view, R.id.et_address, "field 'mEtAddress'");
        view = finder.findRequiredView(source, R.id.et_contactor_tel, "field 'mEtContactorTel'");
        target.mEtContactorTel = (EditText) finder.castView(view, R.id.et_contactor_tel, "field 'mEtContactorTel'");
        view = finder.findRequiredView(source, R.id.et_park_type, "field 'mEtType'");
        target.mEtType = (TextView) finder.castView(view, R.id.et_park_type, "field 'mEtType'");
        view = finder.findRequiredView(source, R.id.park_type, "field 'mParkType'");
        target.mParkType = (TextView) finder.castView(view, R.id.park_type, "field 'mParkType'");
        view = finder.findRequiredView(source, R.id.et_park_introduce, "field 'mEtParkDescription'");
        target.mEtParkDescription = (EditText) finder.castView(view, R.id.et_park_introduce, "field 'mEtParkDescription'");
        view = finder.findRequiredView(source, R.id.img_park_home_page, "field 'mHomePage'");
        target.mHomePage = (ImageView) finder.castView(view, R.id.img_park_home_page, "field 'mHomePage'");
        view = finder.findRequiredView(source, R.id.img_park_shop_sign, "field 'mShopSign'");
        target.mShopSign = (ImageView) finder.castView(view, R.id.img_park_shop_sign, "field 'mShopSign'");
        view = finder.findRequiredView(source, R.id.img_park_indoor_scene, "field 'mIndoorScene'");
        target.mIndoorScene = (ImageView) finder.castView(view, R.id.img_park_indoor_scene, "field 'mIndoorScene'");
        view = finder.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit'");
        target.mBtnSubmit = (Button) finder.castView(view, R.id.btn_submit, "field 'mBtnSubmit'");
    }

    /**
     * Clears exactly the fields that bind assigned, in the same order, so the activity keeps no
     * references to the views afterwards. A field added to bind needs a matching null here.
     */
    @Override public void unbind(T target) {
        target.mContentView = null;
        target.mTitle = null;
        target.mBackImageView = null;
        target.mEtParkName = null;
        target.mBtnUseLocateAddress = null;
        target.mBtnUseOtherAddress = null;
        target.mRegionSelector = null;
        target.mEtContactor = null;
        target.mEtContactorPhone = null;
        target.mEtAddress = null;
        target.mEtContactorTel = null;
        target.mEtType = null;
        target.mParkType = null;
        target.mEtParkDescription = null;
        target.mHomePage = null;
        target.mShopSign = null;
        target.mIndoorScene = null;
        target.mBtnSubmit = null;
    }
}

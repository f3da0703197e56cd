/*
 * Copies the activity's layout views into its package-visible fields, then clears them again. bind
 * looks up each id under the given source through the ButterKnife finder, which fails with the
 * quoted field description when a view is absent. It then casts the view to the field's declared
 * type. unbind sets the same nineteen fields back to null. bind has to run before any of the
 * activity's code reads these fields.
 */
package com.beltetia.client.activity.park_in;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorvonix.lib.rn.R;

/**
 * T is bounded by ParkDeviceBandActivity so the assignments below can reach its package-private
 * fields directly.
 */
public class ParkDeviceBandActivity$$ViewBinder<T extends ParkDeviceBandActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup; it holds the raw View only between a
        // findRequiredView call and the castView that follows it.
        View view;
        // The title id comes from com.lorvonix.lib.rn.R, matching the @Bind on mTitle. Every other id
        // comes from com.lorvonix.app_crm.R, and swapping the R class would look up a different id.
        view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
        target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
        // Each pair works the same way: findRequiredView throws if the id is not present under
        // source, and castView throws if the view cannot be assigned to the field's type. Both
        // name the field in the message, so a layout change surfaces at bind time rather than as a
        // later null dereference.
        view = finder.findRequiredView(source, com.lorvonix.app_crm.R.id.backImageView, "field 'mBackImageView'");
        target.mBackImageView = finder.castView(view, com.lorvonix.app_crm.R.id.backImageView, "field 'mBackImageView'");
        view = finder.findRequiredView(source, com.lorvonix.app_crm.R.id.park_name, "field 'mParkName'");
        target.mParkName = finder.castView(view, com.lorvonix.app_crm.R.id.park_name, "field 'mParkName'");
        view = finder.findRequiredView(source, com.lorvonix.app_crm.R.id.park_id, "field 'mParkId'");
        target.mParkId = finder.castView(view, com.lorvonix.app_crm.R.id.park_id, "field 'mParkId'");
        view = finder.findRequiredView(source, com.lorvonix.app_crm.R.id.contact_people, "field 'mContactPeople'");
        target.mContactPeople = finder.castView(view, com.lorvonix.app_crm.R.id.contact_people, "field 'mContactPeople'");
        view = finder.findRequiredView(source, com.lorvonix.app_crm.R.id.contact_people_phone, "field 'mContactPeoplePhone'");
        target.mContactPeoplePhone = finder.castView(view, com.lorvonix.app_crm.R.id.contact_people_phone, "field 'mContactPeoplePhone'");
        view = finder.findRequiredView(source, com.lorvonix.app_crm.R.id.park_address, "field 'mParkAddress'");
        target.mParkAddress = finder.castView(view, com.lorvonix.app_crm.R.id.park_address, "field 'mParkAddress'");
        view = finder.findRequiredView(source, com.lorvonix.app_crm.R.id.spinner_product, "field 'mProductType'");
        target.mProductType = finder.castView(view, com.lorvonix.app_crm.R.id.spinner_product, "field 'mProductType'");
        view = finder.findRequiredView(source, com.lorvonix.app_crm.R.id.et_device_id, "field 'mEtDeviceId'");
        target.mEtDeviceId = finder.castView(view, com.lorvonix.app_crm.R.id.et_device_id, "field 'mEtDeviceId'");
        view = finder.findRequiredView(source, com.lorvonix.app_crm.R.id.btn_scan_qr, "field 'mBtnScan'");
        target.mBtnScan = finder.castView(view, com.lorvonix.app_crm.R.id.btn_scan_qr, "field 'mBtnScan'");
        view = finder.findRequiredView(source, com.lorvonix.app_crm.R.id.ll_consume_type, "field 'mLayoutSaleType'");
        // mLayoutSaleType is declared as a plain View, so the found view is stored without a
        // castView step, and any view type under that id is accepted.
        target.mLayoutSaleType = view;
        view = finder.findRequiredView(source, com.lorvonix.app_crm.R.id.btn_submit, "field 'mBtnSubmit'");
        target.mBtnSubmit = finder.castView(view, com.lorvonix.app_crm.R.id.btn_submit, "field 'mBtnSubmit'");
        view = finder.findRequiredView(source, com.lorvonix.app_crm.R.id.ed_logic_code, "field 'mEtLogicCode'");
        target.mEtLogicCode = finder.castView(view, com.lorvonix.app_crm.R.id.ed_logic_code, "field 'mEtLogicCode'");
        view = finder.findRequiredView(source, com.lorvonix.app_crm.R.id.et_device_ip1, "field 'mEtDeviceIp1'");
        target.mEtDeviceIp1 = finder.castView(view, com.lorvonix.app_crm.R.id.et_device_ip1, "field 'mEtDeviceIp1'");
        view = finder.findRequiredView(source, com.lorvonix.app_crm.R.id.et_device_ip2, "field 'mEtDeviceIp2'");
        target.mEtDeviceIp2 = finder.castView(view, com.lorvonix.app_crm.R.id.et_device_ip2, "field 'mEtDeviceIp2'");
        view = finder.findRequiredView(source, com.lorvonix.app_crm.R.id.et_device_ip3, "field 'mEtDeviceIp3'");
        target.mEtDeviceIp3 = finder.castView(view, com.lorvonix.app_crm.R.id.et_device_ip3, "field 'mEtDeviceIp3'");
        view = finder.findRequiredView(source, com.lorvonix.app_crm.R.id.et_device_ip4, "field 'mEtDeviceIp4'");
        target.mEtDeviceIp4 = finder.castView(view, com.lorvonix.app_crm.R.id.et_device_ip4, "field 'mEtDeviceIp4'");
        view = finder.findRequiredView(source, com.lorvonix.app_crm.R.id.et_port_code, "field 'mEtPort'");
        target.mEtPort = finder.castView(view, com.lorvonix.app_crm.R.id.et_port_code, "field 'mEtPort'");
        // The order of the pairs does not matter, but each @Bind field needs its own pair here; a
        // field with no pair would stay null after bind.
        view = finder.findRequiredView(source, com.lorvonix.app_crm.R.id.spinner_inout_type, "field 'mInOutType'");
        target.mInOutType = finder.castView(view, com.lorvonix.app_crm.R.id.spinner_inout_type, "field 'mInOutType'");
    }

    @Override
    public void unbind(T target) {
        // Clears the same nineteen fields that bind set, so the activity stops holding its views.
        // Any access to them after this is a null dereference until bind runs again.
        target.mTitle = null;
        target.mBackImageView = null;
        target.mParkName = null;
        target.mParkId = null;
        target.mContactPeople = null;
        target.mContactPeoplePhone = null;
        target.mParkAddress = null;
        target.mProductType = null;
        target.mEtDeviceId = null;
        target.mBtnScan = null;
        target.mLayoutSaleType = null;
        target.mBtnSubmit = null;
        target.mEtLogicCode = null;
        target.mEtDeviceIp1 = null;
        target.mEtDeviceIp2 = null;
        target.mEtDeviceIp3 = null;
        target.mEtDeviceIp4 = null;
        target.mEtPort = null;
        target.mInOutType = null;
    }
}

/*
 * Lets the user bind a device to a parking lot, or edit an existing binding, and sends the result
 * to a remote service. onCreate binds the views, sets up the title bar and listeners, then reads
 * the lot (and, when editing, the device) from the launching intent and fills the screen. Spinner
 * listeners keep deviceType and inOutType in step with the selections. The submit button runs
 * validateInput, which checks the extra fields only for device type 1, and then submitDevice posts
 * a parameter map to the create or update endpoint. A QR scan can fill the device number through
 * onActivityResult.
 */
package com.beltetia.client.activity.park_in;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.qrcode.activity.MipcaActivityCapture;
import com.solnorix.httptask.task.MapTaskRequest;
import com.solnorix.utils.LogUtil;
import com.beltetia.client.activity.BaseActivity;
import com.beltetia.client.bean.park_in.CunsumerDeviceType;
import com.beltetia.client.bean.park_in.ParkDeviceType;
import com.beltetia.client.bean.park_in.ParkInData;
import com.beltetia.client.bean.park_in.ParkInDeviceItem;
import com.lorvonix.app_crm.R;

import textwatcher.TextWatcherAdapter;

import text.StringJoiner;

import http.ApiTask;

import java.util.HashMap;
import java.util.Map;

/**
 * 绑定停车场设备
 */
public class ParkDeviceBandActivity extends BaseActivity {
    @Bind(R.id.park_name)
    TextView mParkName;
    @Bind(R.id.park_id)
    TextView mParkId;
    @Bind(R.id.contact_people)
    TextView mContactPeople;
    @Bind(R.id.contact_people_phone)
    TextView mContactPeoplePhone;
    @Bind(R.id.park_address)
    TextView mParkAddress;
    @Bind(R.id.spinner_product)
    Spinner mProductType;
    @Bind(R.id.et_device_id)
    EditText mEtDeviceId;
    @Bind(R.id.btn_scan_qr)
    Button mBtnScan;
    @Bind(R.id.ll_consume_type)
    View mLayoutSaleType;
    @Bind(R.id.btn_submit)
    Button mBtnSubmit;
    @Bind(R.id.spinner_inout_type)
    Spinner mInOutType;
    @Bind(R.id.ed_logic_code)
    EditText mEtLogicCode;
    @Bind(R.id.et_device_ip1)
    EditText mEtDeviceIp1;
    @Bind(R.id.et_device_ip2)
    EditText mEtDeviceIp2;
    @Bind(R.id.et_device_ip3)
    EditText mEtDeviceIp3;
    @Bind(R.id.et_device_ip4)
    EditText mEtDeviceIp4;
    @Bind(R.id.et_port_code)
    EditText mEtPort;

    @Bind(R.id.backImageView)
    ImageView mBackImageView;
    @Bind(com.lorvonix.lib.rn.R.id.title)
    TextView mTitle;

    /**
     * The lot read from the "ParkInData" extra; its id is sent as parkId and is passed back to the
     * device list after an update.
     */
    private ParkInData parkInData = null;
    /**
     * Current device type code. It starts at 1, so the type-1 checks apply until the product
     * spinner listener replaces it with ParkDeviceType.getTypes()[position].
     */
    private int deviceType = 1;
    /**
     * In/out code sent as flag. 0 is treated as unset: onNothingSelected resets to it, and
     * validateInput rejects it for type 1 devices.
     */
    private int inOutType = 0;
    /**
     * The adapters are kept so fillDeviceInfo can turn a saved name back into a spinner position
     * with getPosition.
     */
    private ArrayAdapter<String> productAdapter;
    private ArrayAdapter<String> inOutAdapter;
    /**
     * The device being edited, read only when modifying is true; its id becomes the id parameter
     * of the update request.
     */
    private ParkInDeviceItem deviceItem;
    /**
     * Set from the "isModify" extra. It chooses the update endpoint, adds the id parameter, locks
     * the product spinner and changes what happens after a successful save.
     */
    private boolean modifying;
    private boolean initialSelection = true;


    /**
     * Matched in onActivityResult to recognise the scanner's result.
     */
    private static final int REQUEST_CODE_SCAN = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_park_device_band);
        // Views must be bound before initTitleBar, setupListeners and fillParkInfo touch them.
        ButterKnife.bind(this);
        initTitleBar();
        // Listeners are installed before fillParkInfo sets the spinner selections, so deviceType
        // and inOutType follow the selections those spinners report afterwards.
        setupListeners();
        fillParkInfo();


    }

    private void fillParkInfo() {
        Intent intent = getIntent();
        // The "ParkInData" extra is required, because its getters are called below without a null
        // check.
        parkInData = (ParkInData) intent.getSerializableExtra("ParkInData");
        modifying = intent.getBooleanExtra("isModify", false);
        mParkName.setText(parkInData.getName());
        mParkId.setText(String.format(getString(R.string.park_id_format), String.valueOf(parkInData.getId())));
        mContactPeople.setText(StringJoiner.join(getString(R.string.sale_contact),
                parkInData.getContactName()));
        // 没有手机号时使用联系电话
        String phone = parkInData.getContactMobile();
        // TextUtils.isEmpty covers both null and "", so either case falls back to the contact
        // phone.
        if (TextUtils.isEmpty(phone)) {
            phone = parkInData.getContactPhone();
        }
        mContactPeoplePhone.setText(StringJoiner.join(getString(R.string.call_phones),
                phone));

        mParkAddress.setText(String.format(getString(R.string.park_address), parkInData.getAddress()));

        // Both adapters must exist before fillDeviceInfo looks up positions in them.
        setupProductSpinner();
        setupInOutSpinner();
        if (modifying) {
            deviceItem = (ParkInDeviceItem) intent.getSerializableExtra("ParkInDevice");
            // A missing device extra leaves the form at its defaults, even when editing.
            if (deviceItem != null) {
                fillDeviceInfo();
            }
        }
    }

    private void fillDeviceInfo() {
        // deviceType is also set directly, so it is correct even before the spinner listener
        // reports the new selection.
        deviceType = deviceItem.type;
        String devicetypeName = ParkDeviceType.getName(deviceItem.type);
        // The stored type code is turned into its display name and then into an adapter position.
        // ArrayAdapter.getPosition returns -1 when the name is not among the items.
        int devicetypeNamePostion = productAdapter.getPosition(devicetypeName);
        mProductType.setSelection(devicetypeNamePostion, true);
        // The device type cannot be changed while editing.
        mProductType.setEnabled(false);
        mEtDeviceId.setText(deviceItem.deviceNo);
        mEtLogicCode.setText(String.valueOf(deviceItem.deviceId));
        String[] ipPost = null;
        String ip = deviceItem.deviceIp;
        if (ip != null && ip.contains(".")) {
            ipPost = ip.split("\\.");
            if (ipPost.length == 4) {
                mEtDeviceIp1.setText(ipPost[0]);
                mEtDeviceIp2.setText(ipPost[1]);
                mEtDeviceIp3.setText(ipPost[2]);
                mEtDeviceIp4.setText(ipPost[3]);
            }
        }
        // The numeric deviceId and devicePort are shown as text, so validateInput parses them
        // again on submit.
        mEtPort.setText(String.valueOf(deviceItem.devicePort));
        inOutType = deviceItem.flag;
        String inOutTypeName = CunsumerDeviceType.getName(deviceItem.flag);
        int inOutTypePostion = inOutAdapter.getPosition(inOutTypeName);
        mInOutType.setSelection(inOutTypePostion, true);
    }

    private void setupProductSpinner() {
        // Item order comes from ParkDeviceType.getNames(), and the selection listener indexes
        // ParkDeviceType.getTypes() with the same position, so the two arrays must stay in the
        // same order.
        productAdapter = new ArrayAdapter<String>(this,
                R.layout.spinner_style_normal, ParkDeviceType.getNames());
        productAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mProductType.setAdapter(productAdapter);
        // Starts at the first entry; when editing, fillDeviceInfo overrides this selection.
        mProductType.setSelection(0);
    }

    private void setupInOutSpinner() {
        // Same pairing rule as the product spinner: CunsumerDeviceType.getNames() and getTypes()
        // are read by the same position.
        inOutAdapter = new ArrayAdapter<String>(this,
                R.layout.spinner_style_normal, CunsumerDeviceType.getNames());
        inOutAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mInOutType.setAdapter(inOutAdapter);
        mInOutType.setSelection(0);
    }

    private void setupListeners() {
        mBackImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden before finishing, in case a field still has focus.
                hideKeyboard();
                finish();
            }
        });
        mProductType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent,
                                       View view,
                                       int position,
                                       long id) {
                deviceType = ParkDeviceType.getTypes()[position];
                // A type code of 1 shows mLayoutSaleType. Any other code hides it, and
                // validateInput then checks only the device number.
                if (deviceType == 1) {
                    mLayoutSaleType.setVisibility(View.VISIBLE);
                } else {
                    mLayoutSaleType.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                LogUtil.log("onNothingSelected");
            }
        });
        mInOutType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent,
                                       View view,
                                       int position,
                                       long id) {
                if (initialSelection) {
                    view.setVisibility(View.INVISIBLE);
                    initialSelection = false;
                }
                view.setVisibility(View.VISIBLE);
                // Maps the position to the in/out code through the parallel
                // CunsumerDeviceType.getTypes() array.
                inOutType = CunsumerDeviceType.getTypes()[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // Falls back to 0, which validateInput refuses for type 1 devices.
                inOutType = 0;
            }
        });
        mBtnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 校验
                if (validateInput()) {
                    // Nothing is sent unless every check passes; each failure has already shown
                    // its own toast.
                    submitDevice();
                }
            }
        });
        mBtnScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The scanner's answer comes back through onActivityResult under
                    // REQUEST_CODE_SCAN, which writes it into the device number field.
                    Intent openCameraIntent = new Intent(ParkDeviceBandActivity.this, MipcaActivityCapture.class);
                    openCameraIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivityForResult(openCameraIntent, REQUEST_CODE_SCAN);
                } catch (Exception e) {
                    // Any failure to start the scanner is reported with a generic error toast
                    // instead of propagating.
                    Toast.makeText(ParkDeviceBandActivity.this, getString(R.string.error_msg),
                            Toast.LENGTH_LONG).show();
                }
            }
        });
        // Only the first three octet fields get watchers, since the fourth has no next field to
        // move focus to.
        mEtDeviceIp1.addTextChangedListener(new IpFieldWatcher(0));
        mEtDeviceIp2.addTextChangedListener(new IpFieldWatcher(1));
        mEtDeviceIp3.addTextChangedListener(new IpFieldWatcher(2));
    }

    /**
     * Moves focus to the next IP octet field once the watched field holds three characters.
     */
    class IpFieldWatcher extends TextWatcherAdapter {
        private static final int MAX_LENGTH = 3;
        private final int fieldIndex;

        public IpFieldWatcher(int fieldIndex) {
            this.fieldIndex = fieldIndex;
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Fires only at exactly three characters: typing "192" into the first field moves
            // focus to the second, while "19" stays put. Focus is cleared from all four fields
            // before the next one requests it.
            if (s.length() == MAX_LENGTH) {
                //clear all focus
                mEtDeviceIp1.clearFocus();
                mEtDeviceIp2.clearFocus();
                mEtDeviceIp3.clearFocus();
                mEtDeviceIp4.clearFocus();
                switch (fieldIndex) {
                    case 0:
                        mEtDeviceIp2.requestFocus();
                        break;
                    case 1:
                        mEtDeviceIp3.requestFocus();
                        break;
                    case 2:
                        mEtDeviceIp4.requestFocus();
                        break;
                }
            }
        }
    }

    /**
     * Checks run in order and stop at the first failure, showing its toast. The device number is
     * required for every type; the logic code, IP, port and in/out checks apply only to type 1.
     */
    private boolean validateInput() {
        String deviceNo = mEtDeviceId.getText().toString();
        if (TextUtils.isEmpty(deviceNo)) {
            showToast(R.string.device_ip_null);
            return false;
        }
        if (deviceType == 1) {
            String logicCode = mEtLogicCode.getText().toString();
            if (TextUtils.isEmpty(logicCode)) {
                showToast(R.string.logic_code_null);
                return false;
            }
            try {
                // Non-numeric text makes parseInt throw, which is reported the same way as an
                // out-of-range value. For example, "300" and "abc" both fail, while "12" passes.
                int code = Integer.parseInt(logicCode);
                if (code < 0 || code > 255) {
                    showToast(R.string.logic_code_error);
                    return false;
                }
            } catch (Exception ex) {
                showToast(R.string.logic_code_error);
                return false;
            }
            String ip1 = mEtDeviceIp1.getText().toString();
            String ip2 = mEtDeviceIp2.getText().toString();
            String ip3 = mEtDeviceIp3.getText().toString();
            String ip4 = mEtDeviceIp4.getText().toString();
            if (TextUtils.isEmpty(ip1)
                    || TextUtils.isEmpty(ip2)
                    || TextUtils.isEmpty(ip3)
                    || TextUtils.isEmpty(ip4)) {
                showToast(R.string.ip_null);
                return false;
            }
            try {
                int ip1int = Integer.parseInt(ip1);
                int ip2int = Integer.parseInt(ip2);
                int ip3int = Integer.parseInt(ip3);
                int ip4int = Integer.parseInt(ip4);
                if (ip1int < 0
                        || ip1int > 255
                        || ip2int < 0
                        || ip2int > 255
                        || ip3int < 0
                        || ip3int > 255
                        || ip4int < 0
                        || ip4int > 255) {
                    showToast(R.string.ip_error);
                    return false;
                }
            } catch (Exception ex) {
                showToast(R.string.ip_error);
                return false;
            }
            String devicePort = mEtPort.getText().toString();
            if (TextUtils.isEmpty(devicePort)) {
                showToast(R.string.port_null);
                return false;
            }
            try {
                int port = Integer.parseInt(devicePort);
                // Accepted ports are 1025 to 9999 inclusive: "8080" passes, while "80" and "10000"
                // fail.
                if (port < 1025 || port > 9999) {
                    showToast(R.string.port_error);
                    return false;
                }
            } catch (Exception ex) {
                showToast(R.string.port_error);
                return false;
            }
            if (this.inOutType == 0) {
                showToast(R.string.in_out_type_null);
                return false;
            }
        }
        return true;
    }

    private void submitDevice() {
        // Parameters go into a map wrapped by MapTaskRequest; keys not added here are simply
        // absent from the request.
        Map<String, Object> queryArgs = new HashMap<String, Object>();
        if (modifying){
            // The id is sent only on update, to identify the device record being changed.
            queryArgs.put("id", deviceItem.id);
        }
        queryArgs.put("parkId", parkInData.getId());
        queryArgs.put("deviceNo", mEtDeviceId.getText().toString());
        queryArgs.put("type", deviceType);
        if (deviceType == 1) {
            // deviceId and devicePort are sent as the raw field text, which validateInput has
            // already checked is numeric; type and flag are sent as ints.
            queryArgs.put("deviceId", mEtLogicCode.getText().toString());
            StringBuilder sb = new StringBuilder();
            sb.append(mEtDeviceIp1.getText().toString()).append(".");
            sb.append(mEtDeviceIp2.getText().toString()).append(".");
            sb.append(mEtDeviceIp3.getText().toString()).append(".");
            sb.append(mEtDeviceIp4.getText().toString());
            queryArgs.put("deviceIp", sb.toString());
            queryArgs.put("devicePort", mEtPort.getText().toString());
            queryArgs.put("flag", this.inOutType);
        }
        new ApiTask<Void>(this) {
            @Override
            protected void onSucceed(Void requestResponse) {
                super.onSucceed(requestResponse);
                // After an update, the device list is brought back with FLAG_ACTIVITY_CLEAR_TOP
                // and given the lot id. After a create, the screen just closes. Both paths finish
                // this activity.
                if (modifying){
                    showToast(R.string.update_device_succ);
                    Intent intent = new Intent(ParkDeviceBandActivity.this,ParkInDeviceListActivity.class);
                    intent.putExtra("parkId",parkInData.getId());
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else {
                    showToast(R.string.band_device_succ);
                }
                finish();
            }

            @Override
            public String getRemoteServiceAPIUrl() {
                // The same modifying flag that adds the id parameter chooses the endpoint, so the
                // two stay in step.
                if (modifying){
                    return "/mobile/devapp/update";
                } else {
                    return "/mobile/devapp/create";
                }
            }
        }.execute(new MapTaskRequest(queryArgs));
    }

    private void initTitleBar() {
        mTitle = (TextView) findViewById(com.lorvonix.lib.rn.R.id.title);
        mTitle.setText(R.string.device_band);
        // The back button is made visible here; its click handler is installed in setupListeners.
        mBackImageView = (ImageView) findViewById(R.id.backImageView);
        mBackImageView.setVisibility(View.VISIBLE);
    }

    private void hideKeyboard() {
        InputMethodManager imm;
        // The window token comes from the focused view, so nothing is hidden when no view has
        // focus.
        if ((imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)) != null && getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are read, so a cancelled scan leaves the device number
        // unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_SCAN:
                    // The scanner returns its decoded text in the "result" extra, which replaces
                    // the device number field.
                    Bundle bundle = data.getExtras();
                    mEtDeviceId.setText(bundle.getString("result"));
                    break;
                default:
                    break;
            }
        }
    }
}

/*
 * Lets the user edit a free-text signature. The field is prefilled from the "data" argument, and a
 * live counter shows its length against 60. Save sends the text to the user-info update API with
 * no format check; an empty field uploads an empty signature. After a successful reply the
 * signature is posted on the default EventBus under code 1002 and the host activity closes, while
 * error messages appear as toasts. Every toast and the finish are skipped when LifecycleUtils
 * reports the activity as inactive.
 */
package com.lorvonix.app_crm.modules.main.usercenter;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.fentadex.logisitcs.websdk.ui.CrmTitleBar;
import com.lorvonix.app_crm.R;
import com.lorvonix.app_crm.base.CrmBaseFragment;
import com.lorvonix.lib.commonbusiness.network.BaseResponse;
import com.lorvonix.lib.commonbusiness.ymmbase.network.callback.ErrorInfo;
import com.lorvonix.lib.commonbusiness.ymmbase.network.callback.YmmBizCallback;
import com.lorvonix.lib.commonbusiness.ymmbase.util.LifecycleUtils;
import com.lorvonix.lib.commonbusiness.ymmbase.util.ToastUtil;
import com.lorvonix.lib.network.core.Call;

import org.greenrobot.eventbus.EventBus;

import app.home.BusEvent;
import app.home.HomeApi;
import app.home.UserInfoUpdateParam;

public class SignatureEditFragment extends CrmBaseFragment {

    public CrmTitleBar titlebar;
    public EditText signatureEdit;
    public TextView signatureHintSize;

    public HomeApi mUserDs = new HomeApi();

    public static SignatureEditFragment newInstance() {
        return new SignatureEditFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_signature_edit, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        titlebar = view.findViewById(R.id.crm_title);
        titlebar.setTitle("个性签名");
        titlebar.setCrmLeftBack(getActivity());
        titlebar.setRightText("保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the nickname editor, any text is accepted; a null Editable is sent as an
                // empty string.
                Editable editable = signatureEdit.getText();
                if (editable != null) {
                    String signatureEditStr =  editable.toString();
                    uploadInfo(signatureEditStr);
                } else {
                    uploadInfo("");
                }
            }
        });
        signatureEdit = view.findViewById(R.id.signature_edit);
        signatureHintSize = view.findViewById(R.id.signature_hint_size);
        // Starts at "0/60"; calcSizeHint rewrites it on every text change.
        signatureHintSize.setText(String.format("%s/60", 0));
        titlebar.setRightTextColor(R.color.ymmTextColorPrimary);

        signatureEdit.setFocusable(true);
        signatureEdit.setFocusableInTouchMode(true);
        signatureEdit.requestFocus();
        // Shows the keyboard on entry together with the focus request above; this changes the
        // input mode of the host activity's window.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        signatureEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                calcSizeHint();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Requires an arguments bundle, which newInstance does not supply; the "data" key carries
        // the current signature.
        String data = getArguments().getString("data");
        if (!TextUtils.isEmpty(data)) {
            // Because the watcher is attached first, this prefill updates the counter: a
            // 12-character signature shows "12/60".
            signatureEdit.setText(data);
            signatureEdit.setSelection(data.length());
        }
    }

    private void calcSizeHint() {
        Editable s = signatureEdit.getText();
        if (s != null) {
            signatureHintSize.setText(String.format("%s/60", s.length()));
        }
    }

    private void uploadInfo(String signature) {
        // The signature fills the third slot and the other text fields stay empty; 3 is passed
        // where the nickname editor passes 2.
        UserInfoUpdateParam updateParam = new UserInfoUpdateParam("", "", signature, 3);

        mUserDs.updateUserHead(updateParam, new YmmBizCallback<BaseResponse>() {
            @Override
            public void onError(Call<BaseResponse> call, ErrorInfo error) {
                super.onError(call, error);
                // Toasts need a live activity, so an error that arrives after the screen is gone
                // is dropped without a message.
                if (error != null && LifecycleUtils.isActive(getActivity())) {
                    ToastUtil.showToast(getActivity(), error.getMessage());
                }
            }

            @Override
            public void onBizSuccess(BaseResponse baseResponse) {
                if (baseResponse != null) {
                    if (baseResponse.isSuccess()) {
                        // The event is posted even if the activity is no longer active, so
                        // listeners still receive the saved signature; only the finish depends on
                        // the activity's state.
                        EventBus.getDefault().post(new BusEvent<>(1002, signature));
                        if (LifecycleUtils.isActive(getActivity())) {
                            getActivity().finish();
                        }
                    } else if (LifecycleUtils.isActive(getActivity())) {
                        ToastUtil.showToast(getActivity(), baseResponse.getErrorMsg());
                    }
                } else if (LifecycleUtils.isActive(getActivity())) {
                    ToastUtil.showToast(getActivity(), "后台服务异常，请稍后再试!");
                }
            }
        });
    }
}

/*
 * Lets the user edit their nickname. The field is prefilled from the "data" argument, and a live
 * counter shows its length against 20. Save checks the format of the text before sending it to the
 * user-info update API, but an empty field is sent as-is to clear the nickname, skipping the
 * check. On a successful reply the new nickname is posted on the default EventBus under code 1001
 * and the host activity closes; failures show a toast and keep the screen open.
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
import com.lorvonix.lib.commonbusiness.ymmbase.util.ToastUtil;
import com.lorvonix.lib.network.core.Call;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

import app.home.BusEvent;
import app.home.HomeApi;
import app.home.UserInfoUpdateParam;

public class NicknameEditFragment extends CrmBaseFragment {

    public CrmTitleBar titlebar;
    public EditText nicknameEdit;
    public TextView nicknameHintSize;

    public HomeApi mUserDs = new HomeApi();

    public static NicknameEditFragment newInstance() {
        return new NicknameEditFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_nickname_edit, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        titlebar = view.findViewById(R.id.crm_title);
        titlebar.setTitle("设置昵称");
        titlebar.setCrmLeftBack(getActivity());
        // The listener reads nicknameEdit, which is assigned a few lines later; the null check
        // covers a click that arrives before that.
        titlebar.setRightText("保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (nicknameEdit != null) {
                    String nicknameEditStr = nicknameEdit.getText().toString();
                    if (TextUtils.isEmpty(nicknameEditStr)) {
                        uploadInfo("");
                    } else {
                        checkNickname(nicknameEditStr);
                    }
                }
            }
        });
        nicknameEdit = view.findViewById(R.id.nickname_edit);
        nicknameHintSize = view.findViewById(R.id.nickname_hint_size);
        // %s formats the integer count, giving "0/20" before any text is entered; calcSizeHint
        // keeps it current from then on.
        nicknameHintSize.setText(String.format("%s/20", 0));
        titlebar.setRightTextColor(R.color.ymmTextColorPrimary);

        nicknameEdit.setFocusable(true);
        nicknameEdit.setFocusableInTouchMode(true);
        nicknameEdit.requestFocus();
        // Together with requestFocus, this makes the keyboard appear as soon as the screen opens;
        // the mode is set on the host activity's window.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        nicknameEdit.addTextChangedListener(new TextWatcher() {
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
        // Requires an arguments bundle, which newInstance does not supply, so the caller must set
        // one; the "data" key carries the current nickname.
        String data = getArguments().getString("data");
        if (!TextUtils.isEmpty(data)) {
            // The text watcher is already attached, so this setText updates the counter: a prefill
            // of "Tom" shows "3/20". The cursor then moves to the end.
            nicknameEdit.setText(data);
            nicknameEdit.setSelection(data.length());
        }
    }

    private void calcSizeHint() {
        Editable s = nicknameEdit.getText();
        if (s != null) {
            // Counts characters, not bytes, so "张三" shows "2/20"; nothing in this method limits
            // the length.
            nicknameHintSize.setText(String.format("%s/20", s.length()));
        }
    }

    private void checkNickname(String nickname) {
        // Accepts one or more characters that are ASCII letters, digits, hyphen, underscore or CJK
        // ideographs from U+4E00 to U+9FA5. "张三_01" passes, while "ab c" or "tom!" fail and only
        // raise a toast.
        String reg = "^[-a-zA-Z0-9_\\u4e00-\\u9fa5]+$";
        Pattern pattern = Pattern.compile(reg);
        Matcher matcher = pattern.matcher(nickname);
        boolean rs = matcher.matches();
        if (rs) {
            uploadInfo(nickname);
        } else {
            ToastUtil.showToast(getActivity(), "昵称格式不正确");
        }
    }

    private void uploadInfo(String nickname) {
        // The nickname goes in the second slot and the other text fields stay empty; the signature
        // editor sends its text in the third slot and passes 3 where this passes 2.
        UserInfoUpdateParam updateParam = new UserInfoUpdateParam("", nickname, "", 2);

        mUserDs.updateUserHead(updateParam, new YmmBizCallback<BaseResponse>() {

            @Override
            public void onError(Call<BaseResponse> call, ErrorInfo error) {
                super.onError(call, error);
                if (error != null && getActivity() != null) {
                    ToastUtil.showToast(getActivity(), error.getMessage());
                }
            }

            @Override
            public void onBizSuccess(BaseResponse baseResponse) {
                if (baseResponse != null) {
                    if (baseResponse.isSuccess()) {
                        // Listeners on the default EventBus receive the saved nickname under code
                        // 1001 before the activity closes.
                        EventBus.getDefault().post(new BusEvent<>(1001, nickname));
                        if (getActivity() != null) {
                            getActivity().finish();
                        }
                    } else if (getActivity() != null) {
                        ToastUtil.showToast(getActivity(), baseResponse.getErrorMsg());
                    }
                } else if (getActivity() != null) {
                    ToastUtil.showToast(getActivity(), "后台服务异常，请稍后再试!");
                }
            }
        });
    }
}

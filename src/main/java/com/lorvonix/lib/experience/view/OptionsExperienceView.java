/*
 * Collects negative feedback: a grid of reason tags built from the scene, a free-text input with
 * optional voice dictation, and a submit button. Each grid selection change rebuilds mOptionsId
 * from the selected positions. Submit shows ThanksExperienceView and sends evaluation state 2 with
 * those ids and the input text. initEvent also starts a SoftKeyBoardUtils on the current
 * activity's window. Keyboard show removes the voice overlay; keyboard hide is passed on to the
 * input. The voice overlay is added to mRlContainer only after a network check and a RECORD_AUDIO
 * grant. It is removed again on keyboard show, on voice result or cancel, on the mode toggle and
 * on any view change.
 */
package com.lorvonix.lib.experience.view;

import android.Manifest;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ui.dialog.ViewBinder;

import com.lorvonix.lib.commonbusiness.ymmbase.util.CollectionUtil;
import com.lorvonix.lib.commonbusiness.ymmbase.util.NetworkUtil;
import com.lorvonix.lib.commonbusiness.ymmbase.util.ToastUtil;
import com.lorvonix.lib.experience.ExperienceView;
import com.lorvonix.lib.experience.R;
import com.lorvonix.lib.experience.YmmExperienceManager;
import com.lorvonix.lib.experience.data.Experience;
import com.lorvonix.lib.experience.util.SoftKeyBoardUtils;
import com.lorvonix.lib.experience.widget.ExperienceInputView;
import com.lorvonix.lib.permission.Action;
import com.lorvonix.lib.permission.PermissionChecker;
import com.lorvonix.lib.voice.widget.ResultCallBack;
import com.lorvonix.lib.voice.widget.VoiceToText4ExperienceView;
import com.lorvonix.lib.voice.widget.VoiceWidgetManager;
import com.lorvonix.widget.v2.GridSelectView;

import java.util.ArrayList;
import java.util.List;

/**
 * 点击不爽啦，不爽的原因，标签池
 */
public class OptionsExperienceView extends ExperienceView {
    public ImageView mIvClose;
    public TextView mTvSubmit;
    public ExperienceInputView mViewInput;
    public RelativeLayout mRlContainer;
    public TextView mTvTitle;
    public GridSelectView mViewSelect;
    public VoiceToText4ExperienceView mVoiceInputView;// 语音转文字view

    /**
     * Stays null until the first selection change, so submitting without touching the grid passes
     * null to setOptionIds. After every tag is deselected it is an empty list.
     */
    public List<Integer> mOptionsId;//保存所选标签
    /**
     * Created in initEvent after the click listeners are set. Those listeners dereference it,
     * which is sound because no click can run before initEvent returns.
     */
    public SoftKeyBoardUtils mSoftKeyBoarUtils;// 键盘监听工具类

    public OptionsExperienceView(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.experience_layout_options;
    }

    @Override
    public void initData(final Experience.Scene data) {
        super.initData(data);
        if (data == null) {
            return;
        }
        mTvTitle.setText(data.negativeEvaluationTitle);
        // A null or empty option list hides the grid and builds no builder, so mOptionsId stays
        // null for the submit.
        if (CollectionUtil.isEmpty(data.negativeEvaluationOptionList)) {
            mViewSelect.setVisibility(View.GONE);
            return;
        }

        // Lays the options out in two columns, one item per option. Selection colours are applied
        // in bindView and the backgrounds come from the two drawables.
        GridSelectView.Builder builder = new GridSelectView.Builder(getContext())
                .setColumnCount(2)
                .setItemCount(data.negativeEvaluationOptionList.size())
                .setViewBinder(new ViewBinder<TextView>() {
                    @Override
                    public TextView createView(int position, boolean isSelected) {
                        TextView textView = new TextView(getContext());
                        textView.setTextSize(14);
                        textView.setGravity(Gravity.CENTER);
                        textView.setMaxLines(1);
                        textView.setMaxEms(7);
                        textView.setPadding(0, 14, 0, 14);
                        textView.setText(data.negativeEvaluationOptionList.get(position).optionTitle);
                        return textView;
                    }

                    @Override
                    public void bindView(TextView view, int position, boolean isSelected) {
                        if (isSelected) {
                            view.setTextColor(getContext().getResources().getColor(R.color.experiencePrimaryColor));
                        } else {
                            view.setTextColor(getContext().getResources().getColor(R.color.text_666666));
                        }
                        view.setText(data.negativeEvaluationOptionList.get(position).optionTitle);
                    }
                }).setOnSelectChangedListener(new GridSelectView.OnSelectChangedListener() {
                    @Override
                    public void onSelectChanged(List<Integer> selectIndex) {
                        // The id list is rebuilt from scratch on every change. Positions out of
                        // range and null options are skipped. Example: with 3 options, selectIndex
                        // [0, 5] yields only the id of option 0.
                        mOptionsId = new ArrayList<>();
                        if (!CollectionUtil.isEmpty(selectIndex) && !CollectionUtil.isEmpty(data.negativeEvaluationOptionList)) {
                            for (Integer index : selectIndex) {
                                if (index >= 0 && index < data.negativeEvaluationOptionList.size()) {
                                    Experience.Option option;
                                    if ((option = data.negativeEvaluationOptionList.get(index)) != null) {
                                        mOptionsId.add(option.optionId);
                                    }
                                }
                            }
                        }
                    }
                }).setUnselectedBackground(getContext().getResources().getDrawable(R.drawable.experience_shape_unselected_bg))
                .setSelectedBackground(getContext().getResources().getDrawable(R.drawable.experience_shape_selected_bg))
                .setSpacing(20)
                .setTextSize(14)
                .setItemHeight(32);
        mViewSelect.apply(builder);
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public int getLayoutParamsHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public boolean isBlocked() {
        return true;
    }

    @Override
    public boolean isTranslucent() {
        return true;
    }


    @Override
    public void initEvent() {
        /**
         * 关闭评价
         */
        mIvClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The layout listener is detached before closing so it stops firing on the
                // activity's decor view once this form is gone.
                mSoftKeyBoarUtils.removeLayoutListener();
                close(true);
            }
        });

        /**
         * 提交页面
         */
        mTvSubmit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The thanks view is started before the callback and request. This class's
                // startExperienceView override also removes any voice overlay at that point.
                mSoftKeyBoarUtils.removeLayoutListener();
                startExperienceView(new ThanksExperienceView(getContext()));
                submitCallback();
                if (getEvaluationRequestBuilder() != null) {
                    // State 2 marks this negative evaluation; ConfirmExperienceView sends 1 for
                    // the positive one. The text comes from the input as it stands at submit time,
                    // including any dictated text.
                    YmmExperienceManager.getInstance().submit(getEvaluationRequestBuilder()
                            .setEvaluationState(2)
                            .setOptionIds(mOptionsId)
                            .setOtherProblem(mViewInput.getText())
                            .build());
                }

            }
        });

        /**
         * 设置语音输入点击事件
         */
        mViewInput.setOnVoiceIconClickListener(new VoiceInputClick());

        // 监听当前Activity根布局的键盘弹出与隐藏
        mSoftKeyBoarUtils = new SoftKeyBoardUtils();
        mSoftKeyBoarUtils.SoftKeyBoardListener(new SoftKeyBoardUtils.OnSoftKeyBoardChangeListener() {
            @Override
            public void onKeyBoardShow() {
                // 弹窗根据键盘焦点重定位
                requestLayout();
                // 移除语音输入框
                removeVoiceInputView();
            }

            @Override
            public void onKeyBoardHide() {
                if (mViewInput != null) {
                    // Keyboard hide is passed to the input view as state 2.
                    mViewInput.setKeyBoardState(2);
                }
            }
        });
    }

    /**
     * 点击语音输入Listener
     */
    class VoiceInputClick implements ExperienceInputView.OnVoiceIconClickListener {

        @Override
        public void onInputVoiceIconClick(int state) {
            if (state == 2) {
                createInputView();
            } else {
                removeVoiceInputView();
            }
        }

        @Override
        public void onWaitVoiceIconClick(int state) {
            if (state == 2) {
                createInputView();
            } else {
                removeVoiceInputView();
            }
        }
    }

    /**
     * 创建语音输入textView
     */
    private void createInputView() {
        // 移除语音输入框
        removeVoiceInputView();

        // 检查网络
        if (!NetworkUtil.getInstance(getContext()).isNetworkAvaible()) {
            ToastUtil.showToast(getContext(), "请检查您的网络");
            return;
        }

        // 检查语音输入权限
        PermissionChecker.checkWithRequest(getContext(), new Action() {
            @Override
            public void onGranted(List<String> permissions) {
                // 创建语音输入框View
                mVoiceInputView = VoiceWidgetManager.getInstance().getView4Experience(getContext(), "请说出你要反馈的问题", "正在倾听...", new ResultCallBack() {
                    @Override
                    public void onResult(String voiceText) {
                        // The overlay is removed before the result is checked, so an empty result
                        // still closes it. A non-empty result is trimmed and appended to the
                        // current input text.
                        removeVoiceInputView();
                        if (TextUtils.isEmpty(voiceText)) {
                            return;
                        }
                        //添加到输入textView
                        mViewInput.setVoiceText(mViewInput.getText().concat(voiceText.trim()));
                    }

                    @Override
                    public void onPreCanceled() {
                        removeVoiceInputView();
                    }
                }, 60000, 10000);

                // 添加至弹窗
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);//相对于父布局底部对齐
                params.addRule(RelativeLayout.CENTER_HORIZONTAL);//相对于父布局水平居中
                mVoiceInputView.setPadding(0, 0, 0, 390);
                mRlContainer.addView(mVoiceInputView, params);
                mViewInput.setClickable(false);

            }

            @Override
            public void onDenied(List<String> permissions) {
                PermissionChecker.showDialogAfterDenied(getContext(), "开启录音权限以正常使用语音功能", null);
            }
        }, Manifest.permission.RECORD_AUDIO);
    }

    /**
     * 移除语音输入框
     */
    private void removeVoiceInputView() {
        if (mVoiceInputView != null) {
            // Restoration runs only while the overlay is still attached, so repeated calls after
            // it has been detached change nothing. The mVoiceInputView reference itself is kept.
            if (mVoiceInputView.getParent() != null) {
                ((ViewGroup) mVoiceInputView.getParent()).removeView(mVoiceInputView);
                // 恢复mViewInput可点击状态
                mViewInput.setClickable(true);
                mViewInput.setInputState(1);
            }
        }
    }

    @Override
    public void initViews() {
        mTvTitle = findViewById(R.id.tv_title);
        mIvClose = findViewById(R.id.iv_close);
        mTvSubmit = findViewById(R.id.tv_submit);
        mViewInput = findViewById(R.id.view_input);
        mViewSelect = findViewById(R.id.view_select_option);
        mRlContainer = findViewById(R.id.rl_container);
    }

    @Override
    public void startExperienceView(ExperienceView experienceView) {
        // Any move to another experience view also drops the voice overlay, after the superclass
        // has switched views.
        super.startExperienceView(experienceView);
        removeVoiceInputView();
    }
}

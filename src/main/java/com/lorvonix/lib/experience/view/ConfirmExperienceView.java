/*
 * Shows the first step of the experience flow: a scene title with two choices, each with text and
 * an image taken from the scene. The close icon dismisses the flow. The right choice opens
 * OptionsExperienceView to collect reasons. The left choice submits evaluation state 1 and moves
 * on to ThanksExperienceView. initData and initEvent dereference the fields that initViews
 * assigns, so initViews has to run before either of them.
 */
package com.lorvonix.lib.experience.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvonix.lib.experience.ExperienceView;
import com.lorvonix.lib.experience.R;
import com.lorvonix.lib.experience.YmmExperienceManager;
import com.lorvonix.lib.experience.data.Experience;
import com.lorvonix.lib.loader.ImageLoader;

/**
 * 体验页面1，让你爽啦？
 */
public class ConfirmExperienceView extends ExperienceView {
    public LinearLayout mLlLeft;
    public LinearLayout mLlRight;
    public ImageView mIvClose;//关闭按钮
    public ImageView mIvLeft;
    public ImageView mIvRight;
    public TextView mTvLeft;
    public TextView mTvRight;
    public TextView mTvTitle;

    public ConfirmExperienceView(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.experience_layout_plus_minus;
    }

    @Override
    public void initData(Experience.Scene scene) {
        super.initData(scene);
        // With a null scene the superclass still receives it, but the view report and all text and
        // image binding are skipped, so the views keep their layout defaults.
        if (scene == null) {
            return;
        }
        reportView();

        //设置主标题
        mTvTitle.setText(scene.title);

        //设置右侧选项的文案、图标
        mTvRight.setText(scene.negativeBtnTitle);
        ImageLoader.with(getContext()).load(scene.negativeBtnImage).into(mIvRight);

        //设置左侧选项的文案、图标
        mTvLeft.setText(scene.positiveBtnTitle);
        ImageLoader.with(getContext()).load(scene.positiveBtnImage).into(mIvLeft);
    }

    @Override
    public void initEvent() {

        /**
         * 关闭弹窗
         */
        mIvClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the close icon dismisses the flow directly; both choices go on to another
                // view through startExperienceView.
                close(true);
            }
        });

        /**
         * 点击不爽啦！
         */
        mLlRight.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startExperienceView(new OptionsExperienceView(getContext()));
            }
        });

        /**
         * 点击爽啦！
         */
        mLlLeft.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                submitCallback();
                // The request is sent only when a builder exists, but submitCallback and the move
                // to the thanks view happen either way. State 1 is the value for this positive
                // answer; OptionsExperienceView sends 2.
                if (getEvaluationRequestBuilder() != null) {
                    YmmExperienceManager.getInstance().submit(getEvaluationRequestBuilder().setEvaluationState(1).build());
                }
                startExperienceView(new ThanksExperienceView(getContext()));
            }
        });
    }

    @Override
    public void initViews() {
        mTvTitle = findViewById(R.id.tv_title);
        mTvLeft = findViewById(R.id.tv_left);
        mTvRight = findViewById(R.id.tv_right);
        mIvLeft = findViewById(R.id.iv_left);
        mIvRight = findViewById(R.id.iv_right);
        mLlLeft = findViewById(R.id.ll_left);
        mLlRight = findViewById(R.id.ll_right);
        mIvClose = findViewById(R.id.iv_close);
    }
}

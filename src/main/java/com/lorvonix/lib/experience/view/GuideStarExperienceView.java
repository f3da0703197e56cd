/*
 * Shows a prompt at the bottom of the screen with the scene's guideText; tapping it opens
 * StarExperienceView. The gravity and the 0.1f vertical margin override ExperienceView's default
 * placement.
 */
package com.lorvonix.lib.experience.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.lorvonix.lib.experience.ExperienceView;
import com.lorvonix.lib.experience.R;
import com.lorvonix.lib.experience.data.Experience;

/**
 * 星级评价前置弹窗，您对{x}做评估
 */
public class GuideStarExperienceView extends ExperienceView {

    public TextView mTv;

    public GuideStarExperienceView(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.experience_layout_five_star_front;
    }

    @Override
    public void initData(Experience.Scene scene) {
        super.initData(scene);
        if (scene == null) {
            return;
        }
        // Nothing is reported or shown for a null scene; the text stays at its layout default.
        reportView();
        mTv.setText(scene.guideText);
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public float getVerticalMargin() {
        return 0.1f;
    }

    @Override
    public void initEvent() {
        //点击触发五星级评价弹窗
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //启动五星级评价弹窗
                startExperienceView(new StarExperienceView(getContext()));
            }
        });
    }

    @Override
    public void initViews() {
        mTv = findViewById(R.id.tv);
    }
}

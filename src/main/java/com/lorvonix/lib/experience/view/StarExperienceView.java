/*
 * Shows a bottom-anchored, blocking feedback panel in two stages. The first layout has a title and
 * a star row; tapping a star stores the rating on the scene data and passes the options layout to
 * update(). The update* methods then bind the second layout: the chosen rating, a two-column grid
 * of options for that level, a text input with voice dictation, and a submit button. Submitting
 * sends the star level, the selected option ids and the typed text, and opens the thanks view on
 * success. If the scene download had failed, a retry view downloads all scenes again and reruns
 * initData.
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
import com.lorvonix.lib.experience.R;
import com.lorvonix.lib.experience.UpdatableExperienceView;
import com.lorvonix.lib.experience.YmmExperienceManager;
import com.lorvonix.lib.experience.data.DataManager;
import com.lorvonix.lib.experience.data.Experience;
import com.lorvonix.lib.experience.data.OnResultCallback;
import com.lorvonix.lib.experience.service.ExperienceScene;
import com.lorvonix.lib.experience.util.SoftKeyBoardUtils;
import com.lorvonix.lib.experience.widget.ExperienceInputView;
import com.lorvonix.lib.experience.widget.StarView;
import com.lorvonix.lib.permission.Action;
import com.lorvonix.lib.permission.PermissionChecker;
import com.lorvonix.lib.voice.widget.ResultCallBack;
import com.lorvonix.lib.voice.widget.VoiceToText4ExperienceView;
import com.lorvonix.lib.voice.widget.VoiceWidgetManager;
import com.lorvonix.widget.v2.GridSelectView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 五星+选项型反馈
 */
public class StarExperienceView extends UpdatableExperienceView {

  //header
  public TextView mTvTitle;
  /**
   * mViewStar, mIvClose and mTvTitle are looked up again in updateInitView, because the second
   * layout has its own copies; the listeners set in initEvent only reach the first-layout views.
   */
  public StarView mViewStar;
  public ImageView mIvClose;
  /**
   * Shown only when the scene reports a failed download; tapping it retries.
   */
  public View mViewFail;
  public TextView mTv;
  //bottom
  public TextView mTvSubmit;
  /**
   * These fields are bound only in updateInitView, so they stay unset until the layout has
   * switched to the options stage.
   */
  public TextView mTvStar;
  public GridSelectView mViewSelect;
  public ExperienceInputView mViewInput;
  public RelativeLayout mRlContainer;

  //评价选择的选项
  public List<Integer> mOptionIds;
  /**
   * A new widget is assigned on each permission grant; removeVoiceInputView detaches it but keeps
   * the reference.
   */
  public VoiceToText4ExperienceView mVoiceInputView;
  /**
   * Created in updateInitEvent; the close and submit handlers call removeLayoutListener on it at
   * click time.
   */
  public SoftKeyBoardUtils mSoftKeyBoarUtils;

  public StarExperienceView(Context context) {
    super(context);
  }

  @Override
  public int getGravity() {
    return Gravity.BOTTOM;
  }

  @Override
  public int getLayoutId() {
    return R.layout.experience_layout_five_star;
  }

  @Override
  public void initViews() {

    mTvTitle = findViewById(R.id.tv_title);
    mViewStar = findViewById(R.id.view_star);
    mIvClose = findViewById(R.id.iv_close);
    mViewFail = findViewById(R.id.view_fail);
    mTv = findViewById(R.id.tv);

  }

  @Override
  public void initEvent() {

    mViewStar.setOnClickStarListener(new StarView.OnClickStarListener() {
      @Override
      public void onClick(StarView.Star star) {
        // The rating is written to the scene data before the layout swap; updateInitData reads
        // starNumber and starMsg from the scene it receives to preset the stars, label and grid.
        getData().starNumber = star.pos;
        getData().starMsg = star.msg;
        update(R.layout.experience_layout_star_options);
      }
    });

    mIvClose.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The user's own dismissal passes true, while the automatic closes in the retry path pass
        // false.
        close(true);
      }
    });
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
  public int getLayoutParamsHeight() {
    return ViewGroup.LayoutParams.WRAP_CONTENT;
  }

  @Override
  public void initData(Experience.Scene mScene) {
    super.initData(mScene);
    // With a null scene nothing is made visible, and the views keep whatever the layout sets.
    if (mScene == null) {
      return;
    }
    if (mScene.isDownLoadFail) {
      initFailView();
      return;
    }
    // Reached only for a usable scene, so failed or missing scenes are not reported.
    reportView();
    mTvTitle.setText(mScene.title);
    mTvTitle.setVisibility(View.VISIBLE);
    mTv.setVisibility(View.VISIBLE);
    mViewStar.setVisibility(View.VISIBLE);
  }

  private void initFailView() {
    mTv.setVisibility(View.GONE);
    mTvTitle.setVisibility(View.GONE);
    mViewStar.setVisibility(View.GONE);
    mViewFail.setVisibility(View.VISIBLE);
    mViewFail.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The retry reloads every scene in ExperienceScene.ALL_SCENE, not only this view's scene.
        DataManager.getInstance()
            .downloadData(Arrays.asList(ExperienceScene.ALL_SCENE),
                new OnResultCallback() {
                  @Override
                  public void onError() {
                    ToastUtil.showToast(getContext(), "请检查您的网络");
                    close(false);
                  }

                  @Override
                  public void onSuccess() {
                    // The config is looked up again by this view's scene name; a null result means
                    // no config exists any more, so the view closes.
                    Experience.Scene scene = DataManager.getInstance()
                        .getConfig(getData().getSceneName());
                    if (scene == null) {
                      //如果没有配置
                      ToastUtil.showToast(getContext(), "该功能已下架");
                      close(false);
                      return;
                    }
                    // initData never hides mViewFail itself, so it is hidden here before initData
                    // shows the title and stars.
                    mViewFail.setVisibility(View.GONE);
                    //更新数据
                    initData(scene);
                  }
                });
      }
    });
  }

  ///////////////////////下面是二二排列样式///////////////////////////////////////////////////////

  @Override
  public void updateInitData(final Experience.Scene mScene) {
    if (mScene == null) {
      return;
    }
    // The stars, label and grid are restored from the stored rating, so the second stage opens on
    // the level the user tapped.
    mViewStar.setStarNumber(mScene.starNumber);
    mTvStar.setText(mScene.starMsg);
    createGridSelectView(mScene.starNumber);
    mTvTitle.setText(mScene.title);
  }

  @Override
  public void updateInitEvent() {
    mIvClose.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The keyboard layout listener is removed before closing, as the submit path also does.
        mSoftKeyBoarUtils.removeLayoutListener();
        close(true);
      }
    });

    mViewStar.setOnClickStarListener(new StarView.OnClickStarListener() {
      @Override
      public void onClick(StarView.Star star) {
        // Changing the rating rebuilds the grid for the new level and clears the earlier selection;
        // only starNumber is written back here.
        mOptionIds = null;
        mTvStar.setText(star.msg);
        createGridSelectView(star.pos);
        getData().starNumber = star.pos;
      }
    });

    mTvSubmit.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        mSoftKeyBoarUtils.removeLayoutListener();
        // When there is no builder, the click only removes the keyboard listener and submits
        // nothing.
        if (getEvaluationRequestBuilder() != null) {
          submitCallback();
          YmmExperienceManager.getInstance()
              .submit(getEvaluationRequestBuilder()
                      .setStarLevel(getData().starNumber)
                      .setOptionIds(mOptionIds)
                      .setOtherProblem(mViewInput.getText())
                      .build(),
                  new OnResultCallback() {
                    @Override
                    public void onError() {
                      // On error the panel stays open, so the user can tap submit again.
                      ToastUtil.showToast(getContext(), "提交失败，请检查网络后重试");
                    }

                    @Override
                    public void onSuccess() {
                      // On success the thanks view is started, and it closes itself after a short
                      // delay.
                      startExperienceView(new ThanksExperienceView(getContext()));
                    }
                  });
        }
      }
    });

    mViewInput.setOnVoiceIconClickListener(new ExperienceInputView.OnVoiceIconClickListener() {

      @Override
      public void onInputVoiceIconClick(int state) {
        // Both voice-icon callbacks act the same way: state 2 opens voice input, and any other
        // value removes the voice panel.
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
    });

    // This is built after the click listeners are registered, but before any click can run, so the
    // close and submit handlers find it set.
    mSoftKeyBoarUtils = new SoftKeyBoardUtils();
    mSoftKeyBoarUtils
        .SoftKeyBoardListener(new SoftKeyBoardUtils.OnSoftKeyBoardChangeListener() {

          @Override
          public void onKeyBoardShow() {
            // The voice panel is removed whenever the soft keyboard appears.
            removeVoiceInputView();
          }

          @Override
          public void onKeyBoardHide() {
            if (mViewInput != null) {
              mViewInput.setKeyBoardState(2);
            }
          }
        });
  }

  @Override
  public void updateInitView() {
    // All views are looked up again because the options layout replaced the star layout.
    mTvSubmit = findViewById(R.id.tv_submit);
    mTvTitle = findViewById(R.id.tv_title);
    mTvStar = findViewById(R.id.tv_star);
    mViewSelect = findViewById(R.id.view_select_option);
    mRlContainer = findViewById(R.id.rl_container);
    mViewInput = findViewById(R.id.view_input);
    mViewStar = findViewById(R.id.view_star);
    mIvClose = findViewById(R.id.iv_close);
  }

  private void createGridSelectView(final int pos) {
    // The grid is hidden when there is no data or the level has no options; such a level shows
    // only the stars, the input and submit.
    if (getData() == null || CollectionUtil.isEmpty(getData().getStarOptionByLevel(pos))) {
      mViewSelect.setVisibility(View.GONE);
      return;
    }
    mViewSelect.setVisibility(View.VISIBLE);
    // The binder and the listener both index into this list by grid position.
    final List<Experience.Option> optionByLevel = getData().getStarOptionByLevel(pos);
    // With two columns, five options fill three rows, and the last row holds one item.
    GridSelectView.Builder mSelfBuilder = new GridSelectView.Builder(getContext())
        .setColumnCount(2)
        .setItemCount(optionByLevel.size())
        .setViewBinder(new ViewBinder<TextView>() {

          @Override
          public void bindView(TextView view, int position, boolean isSelect) {
            // Selection state only changes the text color; the backgrounds are set through the
            // builder below.
            if (isSelect) {
              view.setTextColor(
                  getContext().getResources().getColor(R.color.experiencePrimaryColor));
            } else {
              view.setTextColor(
                  getContext().getResources().getColor(R.color.text_666666));
            }
            view.setText(optionByLevel.get(position).optionTitle);
          }

          @Override
          public TextView createView(int position, boolean isSelect) {
            TextView mTextView = new TextView(getContext());
            mTextView.setTextSize(14);
            mTextView.setMaxLines(1);
            mTextView.setMaxEms(7);
            mTextView.setGravity(Gravity.CENTER);
            mTextView.setPadding(0, 14, 0, 14);
            mTextView.setText(optionByLevel.get(position).optionTitle);
            return mTextView;
          }
        })
        .setOnSelectChangedListener(new GridSelectView.OnSelectChangedListener() {
          @Override
          public void onSelectChanged(List<Integer> list) {
            // The id list is rebuilt from scratch on every change, so it holds the full current
            // selection; an empty selection leaves an empty list, not null.
            mOptionIds = new ArrayList<>();
            if (CollectionUtil.isEmpty(list) || CollectionUtil.isEmpty(optionByLevel)) {
              return;
            }
            for (Integer integer : list) {
              // Positions outside the option list are skipped, not allowed to throw.
              if (integer < 0 || integer >= optionByLevel.size()) {
                // （此处可能会出现数组越界的情况，需要做容错处理）
                continue;
              }
              Experience.Option option = optionByLevel.get(integer);
              if (option != null) {
                // Option ids are stored, not grid positions: selecting positions [0, 2] stores the
                // optionId of the first and third options.
                mOptionIds.add(option.optionId);
              }
            }
          }
        })
        .setUnselectedBackground(getContext().getResources()
            .getDrawable(
                R.drawable.experience_shape_unselected_bg))
        .setSelectedBackground(getContext().getResources()
            .getDrawable(R.drawable.experience_shape_selected_bg))
        .setItemHeight(20)
        .setVerticalSpacing(15)
        .setHorizontalSpacing(32);

    // Setting a new builder replaces the grid contents each time the rating changes.
    mViewSelect.setBuilder(mSelfBuilder);
  }

  /**
   * 创建输入视图
   */
  private void createInputView() {
    // Any attached panel is removed first, so repeated taps never stack two voice views.
    removeVoiceInputView();
    // Without a network the user gets a toast, and no permission is requested.
    if (!NetworkUtil.getInstance(getContext()).isNetworkAvaible()) {
      ToastUtil.showToast(getContext(), "请检查您的网络");
      return;
    }
    // Recording needs RECORD_AUDIO; if it is denied, a dialog explains why, and no voice view is
    // created.
    PermissionChecker.checkWithRequest(getContext(), new Action() {
      @Override
      public void onDenied(List<String> permissionsGranted) {
        PermissionChecker.showDialogAfterDenied(getContext(),
            "开启录音权限以正常使用语音功能", null);
      }

      @Override
      public void onGranted(List<String> permissionsGranted) {
        mVoiceInputView = VoiceWidgetManager.getInstance()
            .getView4Experience(getContext(), "请说出你要反馈的问题",
                "正在倾听...",
                new ResultCallBack() {
                  @Override
                  public void onResult(String text) {
                    // The panel is removed on every result, even an empty one.
                    removeVoiceInputView();
                    if (TextUtils.isEmpty(text)) {
                      return;
                    }
                    // Trimmed speech is appended to the existing text with no separator: "abc"
                    // plus " def " gives "abcdef".
                    mViewInput.setVoiceText(mViewInput.getText().concat(text.trim()));
                  }

                  @Override
                  public void onPreCanceled() {
                    removeVoiceInputView();
                  }
                }, 60000, 10000);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mVoiceInputView.setPadding(0, 0, 0, 390);
        mRlContainer.addView(mVoiceInputView, layoutParams);
        // The input stays unclickable while the voice panel is attached; removeVoiceInputView
        // restores it.
        mViewInput.setClickable(false);
      }
    }, Manifest.permission.RECORD_AUDIO);
  }

  /**
   * 移除语音识别界面
   */
  private void removeVoiceInputView() {
    // This only acts when the panel is attached, so repeated calls do nothing.
    if (mVoiceInputView != null && mVoiceInputView.getParent() != null) {
      ((ViewGroup) mVoiceInputView.getParent()).removeView(mVoiceInputView);
      mViewInput.setClickable(true);
      mViewInput.setInputState(1);
    }
  }

}

/*
 * Shows one medal image as a dialog-style screen, taken from a list passed in the intent.
 * buildIntent packs the list and an index, and initData reads them back and loads the image at
 * that index. When it closes, a MedalPage holding index+1 and the same list is posted on the default
 * EventBus, so a subscriber can open the next medal and walk the list one screen at a time.
 */
package com.lorvonix.app_crm.modules.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lorvonix.app_crm.R;
import com.lorvonix.app_crm.base.CrmBaseActivity;
import com.lorvonix.app_crm.modules.main.homepage.network.model.MedalModel;
import com.lorvonix.lib.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import app.home.MedalPage;

public class MedalDialogActivity extends CrmBaseActivity {

    public static String KEY_DATA = "data";
    public static String KEY_INDEX = "index";

    public ArrayList<MedalModel> mData;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medal_dialog);
        setTranslucentStatus();
        initView();

        initData();
    }

    public ImageView mImage;
    public TextView mTvClose;
    /**
     * Defaults to 0 when the intent carries no index extra.
     */
    public int mIndex;
    private void initView() {
        mImage = findViewById(R.id.iv_card);
        mTvClose = findViewById(R.id.btn_close);
        mTvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void initData() {
        mData = getIntent().getParcelableArrayListExtra(KEY_DATA);
        mIndex = getIntent().getIntExtra(KEY_INDEX, 0);
        // The arguments are valid only with a non-empty list and an index below its size;
        // otherwise the screen closes at once. Example: with 3 medals, index 2 shows the last one,
        // while index 3 finishes.
        if (mData != null && mData.size() > 0 && mIndex < mData.size()) {
            MedalModel medalModel = mData.get(mIndex);
            // With no image URL the view keeps whatever the layout gives it, and no placeholder is
            // loaded.
            if (medalModel != null && !TextUtils.isEmpty(medalModel.appPushImageUrl)) {
                ImageLoader.with(getApplicationContext())
                        .placeHolder(R.drawable.icon_avatar_default)
                        .errorPlaceHolder(R.drawable.icon_avatar_default)
                        .load(medalModel.appPushImageUrl)
                        .into(mImage);
            }
        } else {
            // 参数校验失败 退出弹窗
            finish();
        }

    }

    /**
     * This posts on every finish, including an early finish from initData, so the posted page may
     * carry a null list. Example: closing index 2 of 3 posts index 3. A destroy for a
     * configuration change posts nothing, as the same medal shows again.
     */
    @Override
    public void onDestroy() {
        // 弹窗关闭时通知页面展示下一张勋章弹窗
        if (isFinishing()) {
            EventBus.getDefault().post(new MedalPage(mIndex+1, mData));
        }
        super.onDestroy();
    }

    /**
     * The list is cast to ArrayList, so the caller must pass one. A null or empty list adds no
     * extras, which makes initData finish the screen straight away.
     */
    public static Intent buildIntent(Context context, List<MedalModel> data, int index) {
        Intent intent = new Intent(context, MedalDialogActivity.class);
        if (data != null && data.size() > 0) {
            intent.putParcelableArrayListExtra(KEY_DATA, (ArrayList<? extends Parcelable>) data);
            intent.putExtra(KEY_INDEX, index);
        }
        return intent;
    }
}

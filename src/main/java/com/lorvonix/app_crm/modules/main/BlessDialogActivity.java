/*
 * Shows a birthday or work-anniversary greeting dialog for the logged-in user, then hands off to a
 * follow-up step when it closes. A caller builds the launch Intent with buildIntent. onCreate
 * reads the extras into fields and finishes when the type extra or the session user is missing;
 * otherwise initView fills the views and stores today's date in SimpCache under the key for the
 * shown type. onDestroy reads the same fields to choose which BlessEvent, if any, to post on the
 * default EventBus before the activity goes away.
 */
package com.lorvonix.app_crm.modules.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.fentadex.logisitcs.websdk.WebUI;
import com.lorvonix.app_crm.R;
import com.lorvonix.app_crm.modules.login.User;
import com.lorvonix.lib.commonbusiness.ymmbase.YmmCompatActivity;
import com.lorvonix.lib.lib_simpcache.SimpCache;
import com.lorvonix.lib.loader.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import app.support.FileDataUtils;
import app.support.TimeUtils;

import common.url.UrlUtils;

import org.greenrobot.eventbus.EventBus;

import login3.SessionManager;

import app.homepage.model.BlessEvent;

/**
 * 生日、周年纪念日祝福弹窗
 */
public class BlessDialogActivity extends YmmCompatActivity {
    /**
     * Values for mType. Any other value makes initView finish the activity and buildMessage return
     * an empty string.
     */
    public static final int BLESS_DIALOG_BIRTHDAY = 1;
    public static final int BLESS_DIALOG_YEAR = 2;

    /**
     * Intent extra keys, written by buildIntent and read back in onCreate.
     */
    public static final String TYPE = "dialog_type";
    public static final String YEAR = "year";
    public static final String IS_CELEBRATION_DAY = "celebration_day";
    public static final String IS_CLOCK = "is_clock";
    public static final String AVATAR_URL = "avatar_url";
    public static final String SHOW_AVATAR_HINT = "show_avatar_hint";

    /**
     * SimpCache keys. initView stores the current formatted date under the key that matches the
     * dialog type.
     */
    public static final String KEY_BLESS_BIRTHDAY = "bless_birthday";
    public static final String KEY_BLESS_CELEBRATION_DAY = "bless_celebration_day";

    public String mAvatarUrl;// 头像
    public int mYear = 0;
    /**
     * 1 means an anniversary falls on the same day. Only onDestroy reads it, and only for the
     * birthday type.
     */
    public int isCelebrationDay = 0;
    public int mType = 0;
    /**
     * Only the value 1 lets checkBlessingClock post the clock event.
     */
    public int isClock;
    public boolean bShowAvatarHint;// 是否显示底部tab提示

    /**
     * Chinese numerals for years 1 to 20, indexed by mYear - 1 in buildMessage; longer tenures
     * fall back to plain digits.
     */
    public final String[] mYearStr = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十", "十一", "十二", "十三", "十四", "十五", "十六", "十七", "十八", "十九", "二十"};

    /**
     * Every argument is stored as an extra under the keys above; a null avatar URL is stored as
     * null.
     */
    public static Intent buildIntent(Context context, int dialog_type, int year, int celebration_day, int is_clock, String avatar_url, boolean show_avatar_hint) {
        Intent intent = new Intent(context, BlessDialogActivity.class);
        intent.putExtra(TYPE, dialog_type);
        intent.putExtra(YEAR, year);
        intent.putExtra(IS_CELEBRATION_DAY, celebration_day);
        intent.putExtra(IS_CLOCK, is_clock);
        intent.putExtra(AVATAR_URL, avatar_url);
        intent.putExtra(SHOW_AVATAR_HINT, show_avatar_hint);
        return intent;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bless_dialog);
        setFinishOnTouchOutside(false);// 点击边缘不消失
        Intent intent = getIntent();
        // finish() does not stop this method. If the type is missing, mType stays 0, initView
        // still runs and takes its finishing branch, and onDestroy posts nothing.
        if (!intent.hasExtra(TYPE)) {
            finish();
        } else {
            mType = intent.getIntExtra(TYPE, 0);
        }
        if (intent.hasExtra(YEAR)) {
            mYear = intent.getIntExtra(YEAR, 0);
        }
        if (intent.hasExtra(IS_CELEBRATION_DAY)) {
            isCelebrationDay = intent.getIntExtra(IS_CELEBRATION_DAY, 0);
        }
        mAvatarUrl = intent.getStringExtra(AVATAR_URL);
        // Extras that are absent fall back to 0 or false here.
        isClock = intent.getIntExtra(IS_CLOCK, 0);
        bShowAvatarHint = intent.getBooleanExtra(SHOW_AVATAR_HINT, false);
        User user = SessionManager.getUserInfo();
        if (user == null) {
            finish();
        } else {
            initView(user);
        }
    }

    @Override
    public void onDestroy() {
        // The event is posted before super.onDestroy(). Example: a birthday dialog with
        // isCelebrationDay 1, mYear 3 and an expired celebration-day cache posts BlessEvent(3,
        // isClock, avatar, hint). In every other birthday case it falls through to the clock
        // check.
        if (mType == BLESS_DIALOG_BIRTHDAY) {
            if (isCelebrationDay == 1 && mYear > 0 && FileDataUtils.isCacheExpired(KEY_BLESS_CELEBRATION_DAY)) {
                EventBus.getDefault().post(new BlessEvent(mYear, isClock, mAvatarUrl, bShowAvatarHint));
            } else {
                checkBlessingClock();
            }
        } else if (mType == BLESS_DIALOG_YEAR) {
            checkBlessingClock();
        }
        super.onDestroy();
    }
    /**
     * Posts a clock event only when isClock is 1 and BlessingClockActivity has not notified today.
     * Otherwise it posts a hint-only event with zero year and clock and a null URL, and only if
     * the hint flag is set. If neither applies, nothing is posted.
     */
    private void checkBlessingClock() {
        if (isClock == 1 && !BlessingClockActivity.hasNotifyToday(getApplicationContext())) {
            // 当天未查看过祝福详情页面
            EventBus.getDefault().post(new BlessEvent(0, isClock, mAvatarUrl, bShowAvatarHint));
        } else if (bShowAvatarHint) {
            EventBus.getDefault().post(new BlessEvent(0, 0, null, bShowAvatarHint));
        }
    }

    public void initView(User user) {
        CircleImageView bless_dialog_avatar = (CircleImageView)findViewById(R.id.bless_dialog_avatar);
        ImageView bless_dialog_cover = (ImageView)findViewById(R.id.bless_dialog_cover);
        TextView bless_dialog_title = (TextView)findViewById(R.id.bless_dialog_title);
        TextView bless_dialog_message = (TextView)findViewById(R.id.bless_dialog_message);
        TextView bless_dialog_button = (TextView)findViewById(R.id.bless_dialog_button);
        TextView bless_dialog_tip = (TextView)findViewById(R.id.bless_dialog_tip);
        TextView btn_close = (TextView)findViewById(R.id.btn_close);
        // The avatar border colour distinguishes the two dialog types; any type other than
        // birthday gets the anniversary colour.
        if (mType == BLESS_DIALOG_BIRTHDAY) {
            bless_dialog_avatar.setBorderColor(getResources().getColor(R.color.cfa914e));
        } else {
            bless_dialog_avatar.setBorderColor(getResources().getColor(R.color.c3661cf));
        }
        ImageLoader.with(this).load(mAvatarUrl)
                .placeHolder(R.drawable.icon_avatar_default)
                .errorPlaceHolder(R.drawable.icon_avatar_default)
                .centerCrop()
                .into(bless_dialog_avatar);
        // The user's name fills the placeholder in the bless_username string.
        String title = String.format(getResources().getString(R.string.bless_username), user.name);
        bless_dialog_title.setText(title);
        bless_dialog_message.setText(buildMessage());

        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        bless_dialog_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the blessings page in a WebUI screen on top of the dialog; the dialog
                // itself stays open.
                Intent intent = WebUI.intent(new WebUI.Builder(BlessDialogActivity.this).setUrl(UrlUtils.buildStaticUrl("/oa-protal-mobile/#/blessing/my")));
                startActivity(intent);
            }
        });

        // Saving today's date records that the dialog for this type was shown, under the matching
        // key.
        if (mType == BLESS_DIALOG_BIRTHDAY) {
            SimpCache.getInstance().saveCache(KEY_BLESS_BIRTHDAY, TimeUtils.formatDate(System.currentTimeMillis()));
            bless_dialog_cover.setBackgroundResource(R.drawable.pic_birthday_tips);
            bless_dialog_button.setBackgroundResource(R.drawable.shape_round_bless_birthday_btn);
            bless_dialog_button.setText("我的生日祝福");
            bless_dialog_tip.setVisibility(View.GONE);
        } else if (mType == BLESS_DIALOG_YEAR) {
            SimpCache.getInstance().saveCache(KEY_BLESS_CELEBRATION_DAY, TimeUtils.formatDate(System.currentTimeMillis()));
            bless_dialog_cover.setBackgroundResource(R.drawable.pic_anniversary_tips);
            bless_dialog_button.setBackgroundResource(R.drawable.shape_round_bless_anniversary_btn);
            bless_dialog_button.setText("我的年陈祝福");
            bless_dialog_tip.setVisibility(View.VISIBLE);
        } else {
            // An unknown type closes the dialog after the views have already been filled.
            finish();
        }
    }

    private String buildMessage() {
        if (mType == BLESS_DIALOG_BIRTHDAY) {
            return getResources().getString(R.string.bless_birthday);
        } else if (mType == BLESS_DIALOG_YEAR && mYear > 0) {
            // Example: mYear 3 gives yearStr "三" and a day count of 1095; mYear 25 gives "25" and
            // 9125. The same yearStr fills three of the format arguments.
            String yearStr = mYear <= mYearStr.length ? mYearStr[mYear - 1] : String.valueOf(mYear);
            return String.format(getResources().getString(R.string.bless_niancheng), mYear * 365, yearStr, yearStr, yearStr);
        }
        // Returned for an unknown type, or for an anniversary whose year is 0 or less.
        return "";
    }
}

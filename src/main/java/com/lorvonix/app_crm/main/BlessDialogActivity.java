/*
 * Shows a popup greeting the logged-in user on a birthday or a work anniversary, set up through
 * the extras that buildIntent writes. onCreate reads those extras and closes at once without a
 * dialog type or a current user; otherwise initView fills the avatar, title, message and button,
 * and stores today's date in SimpCache under the type's key. When the popup closes, onDestroy
 * posts a BlessEvent on EventBus that carries the remaining state. The event either chains an
 * anniversary greeting after a birthday one, or asks for the blessing clock or the avatar hint.
 */
package com.lorvonix.app_crm.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentadex.logisitcs.websdk.WebUI;
import com.lorvonix.app_crm.R;
import com.lorvonix.app_crm.login.LoginManager2;
import com.lorvonix.app_crm.login.User;
import com.lorvonix.app_crm.main.homepage.modle.BlessEvent;
import com.lorvonix.app_crm.network.env.EnvUrls;
import com.lorvonix.app_crm.utils.CrmUtils;
import com.lorvonix.app_crm.utils.DateUtil;
import com.lorvonix.lib.commonbusiness.ymmbase.YmmCompatActivity;
import com.lorvonix.lib.lib_simpcache.SimpCache;
import com.lorvonix.lib.loader.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.EventBus;

public class BlessDialogActivity extends YmmCompatActivity {

    /**
     * SimpCache keys that hold the date a popup of each type was last shown; onDestroy passes the
     * anniversary key to CrmUtils.notShownToday before chaining.
     */
    public static final String KEY_BLESS_BIRTHDAY = "bless_birthday";
    public static final String KEY_BLESS_CELEBRATION_DAY = "bless_celebration_day";

    private static final String EXTRA_DIALOG_TYPE = "dialog_type";
    private static final String EXTRA_YEAR = "year";
    private static final String EXTRA_CELEBRATION_DAY = "celebration_day";
    private static final String EXTRA_IS_CLOCK = "is_clock";
    private static final String EXTRA_AVATAR_URL = "avatar_url";
    private static final String EXTRA_SHOW_AVATAR_HINT = "show_avatar_hint";

    /**
     * Values of dialogType; any other value makes initView close the popup.
     */
    public static final int BLESS_DIALOG_BIRTHDAY = 1;
    public static final int BLESS_DIALOG_YEAR = 2;

    /**
     * Numerals for 1 to 20. buildBlessMessage indexes this array with year - 1; a later year is
     * shown in digits.
     */
    private String[] numberLabels = {"一", "二", "三", "四", "五", "六", "七", "八", "九",
            "十", "十一", "十二", "十三", "十四", "十五", "十六", "十七", "十八", "十九", "二十"};
    /**
     * 1 means an anniversary greeting is also due after the birthday popup; onDestroy tests for
     * exactly 1.
     */
    private int celebrationDay = 0;
    private int year;
    private int dialogType = 0;
    private String avatarUrl;
    /**
     * 1 asks for a blessing-clock event in postBlessEvent; missing from the intent reads as 0.
     */
    private int isClock;
    private boolean showAvatarHint;
    private ImageView coverView;

    /**
     * Writes all six extras every time, so an intent built here always passes the hasExtra checks
     * in onCreate.
     */
    public static Intent buildIntent(Context context, int dialogType, int year, int celebrationDay, int isClock, String avatarUrl, boolean showAvatarHint) {
        Intent intent = new Intent(context, BlessDialogActivity.class);
        intent.putExtra(EXTRA_DIALOG_TYPE, dialogType);
        intent.putExtra(EXTRA_YEAR, year);
        intent.putExtra(EXTRA_CELEBRATION_DAY, celebrationDay);
        intent.putExtra(EXTRA_IS_CLOCK, isClock);
        intent.putExtra(EXTRA_AVATAR_URL, avatarUrl);
        intent.putExtra(EXTRA_SHOW_AVATAR_HINT, showAvatarHint);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bless_dialog);
        setFinishOnTouchOutside(false);

        Intent intent = getIntent();
        // finish() does not stop onCreate; with no type, dialogType stays 0 and initView's last
        // branch calls finish again.
        if (intent.hasExtra(EXTRA_DIALOG_TYPE)) {
            dialogType = intent.getIntExtra(EXTRA_DIALOG_TYPE, 0);
        } else {
            finish();
        }

        if (intent.hasExtra(EXTRA_YEAR)) {
            year = intent.getIntExtra(EXTRA_YEAR, 0);
        }

        if (intent.hasExtra(EXTRA_CELEBRATION_DAY)) {
            celebrationDay = intent.getIntExtra(EXTRA_CELEBRATION_DAY, 0);
        }

        avatarUrl = intent.getStringExtra(EXTRA_AVATAR_URL);
        isClock = intent.getIntExtra(EXTRA_IS_CLOCK, 0);
        showAvatarHint = intent.getBooleanExtra(EXTRA_SHOW_AVATAR_HINT, false);
        // Without a logged-in user there is no name for the title, so the popup closes before any
        // view is filled.
        User user = LoginManager2.getCurrentUser();
        if (user == null) {
            finish();
        } else {
            initView(user);
        }
    }


    public void initView(User user) {
        CircleImageView avatarView = (CircleImageView) findViewById(R.id.bless_dialog_avatar);
        coverView = (ImageView) findViewById(R.id.bless_dialog_cover);
        TextView titleView = (TextView) findViewById(R.id.bless_dialog_title);
        TextView messageView = (TextView) findViewById(R.id.bless_dialog_message);
        TextView button = (TextView) findViewById(R.id.bless_dialog_button);
        TextView btnClose = (TextView) findViewById(R.id.btn_close);

        // Any type other than birthday gets the anniversary border colour.
        if (dialogType == BLESS_DIALOG_BIRTHDAY) {
            avatarView.setBorderColor(getResources().getColor(R.color.cfa914e));
        } else  {
            avatarView.setBorderColor(getResources().getColor(R.color.c3661cf));
        }
        ImageLoader.with(this).load(avatarUrl)
                .placeHolder(R.drawable.icon_avatar_default)
                .errorPlaceHolder(R.drawable.icon_avatar_default)
                .centerCrop()
                .into(avatarView);
        // The bless_username format string receives the user's display name.
        titleView.setText(String.format(getResources().getString(R.string.bless_username), user.name));
        messageView.setText(buildBlessMessage());
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the user's own blessings page in the web container, with the URL built
                // from the current environment.
                Intent intent = WebUI.intent(new WebUI.Builder(BlessDialogActivity.this).setUrl(EnvUrls.buildUrl("/oa-protal-mobile/#/blessing/my")));
                startActivity(intent);
            }
        });

        //针对不同消息类型设置样式
        if (dialogType == BLESS_DIALOG_BIRTHDAY) {
            // Recording today's date here lets a later check on the same key tell that the
            // birthday popup was already shown today.
            SimpCache.getInstance().saveCache(KEY_BLESS_BIRTHDAY, DateUtil.formatDate(System.currentTimeMillis()));
            coverView.setBackgroundResource(R.drawable.pic_birthday_tips);
            button.setBackgroundResource(R.drawable.shape_round_bless_birthday_btn);
            button.setText("我的生日祝福");
        } else if (dialogType == BLESS_DIALOG_YEAR) {
            SimpCache.getInstance().saveCache(KEY_BLESS_CELEBRATION_DAY, DateUtil.formatDate(System.currentTimeMillis()));
            coverView.setBackgroundResource(R.drawable.pic_anniversary_tips);
            button.setBackgroundResource(R.drawable.shape_round_bless_anniversary_btn);
            button.setText("我的年陈祝福");
        } else {
            // Closing here still runs onDestroy, which posts nothing for a type it does not know.
            finish();
        }
    }

    /**
     * Birthday gives the fixed bless_birthday text; an anniversary with year > 0 fills
     * bless_niancheng with the day count and the year label three times; every other case gives an
     * empty string. Both sides of the & are evaluated, and year > 0 keeps the array index from
     * becoming -1.
     */
    private String buildBlessMessage() {
        String message = "";
        if (dialogType == BLESS_DIALOG_BIRTHDAY) {
            message = getResources().getString(R.string.bless_birthday);
        } else if (dialogType == BLESS_DIALOG_YEAR & year > 0) {
            // Example: year 3 gives label numberLabels[2], "三", and 3 * 365 = 1095 days; year 25
            // is past the 20 labels, so it gives "25" and 9125 days.
            String label = year <= numberLabels.length ? numberLabels[year - 1] : String.valueOf(year);
            message = String.format(getResources().getString(R.string.bless_niancheng), year * 365, label, label, label);
        }

        return message;
    }

    @Override
    protected void onDestroy() {
        // A birthday popup with an anniversary also due (celebrationDay 1, year > 0, anniversary
        // not yet shown today) posts an event that carries the year, the clock flag, the avatar
        // and the hint onward. Otherwise it falls back to postBlessEvent. An anniversary popup
        // always uses postBlessEvent, and other types post nothing.
        if (dialogType == BLESS_DIALOG_BIRTHDAY) {
            if (celebrationDay == 1 && year > 0 && CrmUtils.notShownToday(BlessDialogActivity.KEY_BLESS_CELEBRATION_DAY)) {
                EventBus.getDefault().post(new BlessEvent(year, isClock, avatarUrl, showAvatarHint));
            } else {
                postBlessEvent();
            }
        } else if (dialogType == BLESS_DIALOG_YEAR) {
            postBlessEvent();
        }
        super.onDestroy();
    }

    /**
     * Year 0 in these events means no anniversary follows. The clock is asked for only when
     * isClock is 1 and BlessingClockActivity has not recorded a showing today. Otherwise an event
     * carrying only the avatar hint is sent when that hint was requested, and nothing is sent when
     * it was not.
     */
    private void postBlessEvent() {
        if (isClock == 1 && !BlessingClockActivity.hasNotifyToday(getApplicationContext())) {
            EventBus.getDefault().post(new BlessEvent(0, isClock, avatarUrl, showAvatarHint));
        } else if (showAvatarHint) {
            EventBus.getDefault().post(new BlessEvent(0, 0, null, showAvatarHint));
        }
    }
}

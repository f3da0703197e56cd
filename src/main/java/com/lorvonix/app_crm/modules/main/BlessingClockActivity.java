/*
 * Shows a grid of people from four groups, today birthday, today join, birthday and join, and
 * hands the pending popup chain back when it closes. start packs the four lists, the remaining
 * popups and an avatar-hint flag into the intent. onCreate flattens the lists into mDatas, puts a
 * header row before each non-empty group, and saves the current time in shared preferences, which
 * hasNotifyToday reads later. The grid has three columns and each header spans a full row.
 * onDestroy posts an AvatarHintEvent carrying the flag and the popup list so that a subscriber can
 * continue from there.
 */
package com.lorvonix.app_crm.modules.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solnorix.utils.HubbleLogUtil;
import com.fentadex.logisitcs.websdk.ui.CrmTitleBar;
import com.lorvonix.app_crm.R;
import com.lorvonix.app_crm.base.CrmBaseActivity;
import com.lorvonix.app_crm.modules.main.homepage.modle.BlessingItem;
import com.lorvonix.app_crm.modules.main.homepage.modle.PopDialogItem;
import com.lorvonix.lib.commonbusiness.ymmbase.util.CollectionUtil;
import com.lorvonix.lib.loader.ImageLoader;
import com.lorvonix.lib.util.DensityUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import com.lorvonix.lib.commonbusiness.ymmbase.util.SharedPreferenceUtil;
import app.util2.StorageUtils;
import app.support.ViewUtils;

import org.greenrobot.eventbus.EventBus;

import bless.AvatarHintEvent;
import model.BlessingClockList;

public class BlessingClockActivity extends CrmBaseActivity {

    /**
     * Intent extra keys that start writes and onCreate reads back. Both sides must use these same
     * constants.
     */
    public static final String POP_LIST = "pop_list";
    public static final String SHOW_AVATAR_HINT = "show_avatar_hint";
    public static final String BIRTHDAY = "birthday";
    public static final String JOIN = "join";
    public static final String TODAY_JOIN = "today_join";
    public static final String TODAY_BIRTHDAY = "today_birthday";
    public RecyclerView mRecyclerView;
    /**
     * The flattened grid rows, headers and entries, in display order. The same list instance is
     * given to MyAdapter and read by the span lookup, so both always agree on what each position
     * holds.
     */
    public List<BlessingItem> mDatas = new ArrayList<>();
    /**
     * Read from the intent in onCreate and passed back in the AvatarHintEvent on destroy. It is
     * false when the extra is absent.
     */
    public boolean bShowAvatarHint = false;
    /**
     * Replaced in onCreate by the list from the intent, so after that it holds whatever start
     * packed.
     */
    public List<PopDialogItem> popDialogItemList = new ArrayList<>();

    /**
     * Returns StorageUtils.isSameDay for the timestamp that onCreate saves. Until the screen has
     * been shown once, the stored value is the default 0L.
     */
    public static boolean hasNotifyToday(Context context) {
        long date = SharedPreferenceUtil.get(context, "common_pref",
                "last_blessing_clock_date", 0L);
        return StorageUtils.isSameDay(date);
    }

    /**
     * Each non-null group is copied into an ArrayList, because putParcelableArrayListExtra accepts
     * only that type. Null groups are left out, and a null blessingClockList gives an empty grid.
     * popDialogItemList must not be null, since addAll on null throws a NullPointerException.
     */
    public static final void start(Context context, BlessingClockList blessingClockList, boolean needShowAvatarUpdateHint, List<PopDialogItem> popDialogItemList) {
        Intent intent = new Intent(context, BlessingClockActivity.class);
        if (blessingClockList != null) {
            if (blessingClockList.todayBirthday != null) {
                ArrayList<BlessingItem> blessingItems = new ArrayList<>();
                blessingItems.addAll(blessingClockList.todayBirthday);
                intent.putParcelableArrayListExtra(TODAY_BIRTHDAY, blessingItems);
            }
            if (blessingClockList.todayJoin != null) {
                ArrayList<BlessingItem> blessingItems = new ArrayList<>();
                blessingItems.addAll(blessingClockList.todayJoin);
                intent.putParcelableArrayListExtra(TODAY_JOIN, blessingItems);
            }
            if (blessingClockList.birthday != null) {
                ArrayList<BlessingItem> blessingItems = new ArrayList<>();
                blessingItems.addAll(blessingClockList.birthday);
                intent.putParcelableArrayListExtra(BIRTHDAY, blessingItems);
            }
            if (blessingClockList.join != null) {
                ArrayList<BlessingItem> blessingItems = new ArrayList<>();
                blessingItems.addAll(blessingClockList.join);
                intent.putParcelableArrayListExtra(JOIN, blessingItems);
            }
        }
        // 所有弹窗
        ArrayList<PopDialogItem> popDialogItems = new ArrayList<>();
        popDialogItems.addAll(popDialogItemList);
        intent.putParcelableArrayListExtra(POP_LIST, popDialogItems);
        // 是否需要显示头像弹窗
        intent.putExtra(SHOW_AVATAR_HINT, needShowAvatarUpdateHint);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blessing_clock);
        setTranslucentStatus();
        CrmTitleBar crmTitleBar = (CrmTitleBar) findViewById(R.id.crm_title);
        crmTitleBar.setLeftImage(R.drawable.ic_sys_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        crmTitleBar.setTitle(getResources().getString(R.string.blessing));
        // Groups are appended in a fixed order: today birthday, today join, birthday, join. Each
        // group gets a header row whose userName is the header text. A missing or empty group adds
        // neither a header nor entries.
        ArrayList<BlessingItem> todayBirthday = getIntent().getParcelableArrayListExtra(TODAY_BIRTHDAY);
        if (CollectionUtil.isNotEmpty(todayBirthday)) {
            BlessingItem dateItem = new BlessingItem();
            dateItem.isHeader = true;
            dateItem.type = 4;
            dateItem.userName = "今日寿星";
            mDatas.add(dateItem);
            mDatas.addAll(todayBirthday);
        }

        ArrayList<BlessingItem> todayJoin = getIntent().getParcelableArrayListExtra(TODAY_JOIN);
        if (CollectionUtil.isNotEmpty(todayJoin)) {
            BlessingItem dateItem = new BlessingItem();
            dateItem.isHeader = true;
            dateItem.type = 3;
            dateItem.userName = "今日陈香";
            mDatas.add(dateItem);
            mDatas.addAll(todayJoin);
        }

        ArrayList<BlessingItem> birthday = getIntent().getParcelableArrayListExtra(BIRTHDAY);
        if (CollectionUtil.isNotEmpty(birthday)) {
            BlessingItem dateItem = new BlessingItem();
            dateItem.isHeader = true;
            dateItem.type = 2;
            dateItem.userName = getResources().getString(R.string.birthday_star);
            mDatas.add(dateItem);
            mDatas.addAll(birthday);
        }

        ArrayList<BlessingItem> join = getIntent().getParcelableArrayListExtra(JOIN);
        if (CollectionUtil.isNotEmpty(join)) {
            BlessingItem dateItem = new BlessingItem();
            dateItem.isHeader = true;
            dateItem.type = 1;
            dateItem.userName = getResources().getString(R.string.chen_xiang_today);
            mDatas.add(dateItem);
            mDatas.addAll(join);
        }

        bShowAvatarHint = getIntent().getBooleanExtra(SHOW_AVATAR_HINT, false);
        // There is no null check here. When the activity is launched through start, this extra is
        // always present, though it may be empty.
        popDialogItemList = getIntent().getParcelableArrayListExtra(POP_LIST);

        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        final GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        // Headers take all three spans so each group starts on a new row. For example, two entries
        // after a header fill columns one and two of the next row, and the following header starts
        // a fresh row.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return mDatas.get(position).isHeader ? layoutManager.getSpanCount() : 1;
            }
        });
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(new MyAdapter(mDatas, this, layoutManager.getSpanCount()));
        // Saved after the rows are built, so from now on hasNotifyToday checks against this
        // timestamp.
        SharedPreferenceUtil.put(this, "common_pref", "last_blessing_clock_date",
                System.currentTimeMillis());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Posted on every destroy, including when the back arrow is used. The first three
        // constructor arguments are always 0, 0 and null here.
        AvatarHintEvent avatarHintEvent = new AvatarHintEvent(0, 0, null, bShowAvatarHint, popDialogItemList);
        EventBus.getDefault().post(avatarHintEvent);
        // Logs whether the popup list is empty, together with the avatar flag.
        HubbleLogUtil.log("BlessingClockActivity EventBus.getDefault().post popDialogItemList: "
                + CollectionUtil.isEmpty(popDialogItemList) + " bShowAvatarHint: "+bShowAvatarHint);
    }

    /**
     * Adapter over the shared mDatas list. Every row, header or entry, uses the
     * blessing_clock_item layout, and MyViewHolder decides which part is visible.
     */
    public class MyAdapter extends RecyclerView.Adapter<MyViewHolder> {
        public List<BlessingItem> mDatas;
        public Context mContext;
        public int mColumnWidth;

        public MyAdapter(List<BlessingItem> datas, Context context, int spanCount) {
            mDatas = datas;
            mContext = context;
            // Column width is the screen width minus 20dp of padding on each side, split into
            // three. Example: on a 1080px-wide screen where 20dp is 60px, the padding is 120px and
            // each column is (1080 - 120) / 3 = 320px.
            int totalPadding = DensityUtil.dip2px(context, 20.0F) * 2;
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            mColumnWidth = (metrics.widthPixels - totalPadding) / 3;
        }

        @Override
        public int getItemCount() {
            return mDatas == null ? 0 : mDatas.size();
        }

        @Override
        public void onBindViewHolder(MyViewHolder myViewHolder, int i) {
            myViewHolder.bind(mContext, mDatas.get(i));
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // Inflated with a null parent, so the layout root's own layout params are not applied.
            // The minimum width set below is what keeps each cell one column wide.
            View view = LayoutInflater.from(mContext).inflate(R.layout.blessing_clock_item, null);
            // 初始化的时候直接设置 itemWidth
            view.setMinimumWidth(mColumnWidth);
            return new MyViewHolder(view);
        }
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public CircleImageView mAvatar;
        public ImageView mIconBirthday;
        public TextView mName;
        public TextView mDepartment;
        public TextView mYear;
        public TextView mHeader;
        public View mBlessingContent;

        public MyViewHolder(View itemView) {
            super(itemView);
            mBlessingContent = ViewUtils.findView(itemView, R.id.blessing_content);
            mIconBirthday = (ImageView) ViewUtils.findView(itemView, R.id.icon_birthday);
            mAvatar = (CircleImageView) ViewUtils.findView(itemView, R.id.avatar);
            mName = (TextView) ViewUtils.findView(itemView, R.id.name);
            mDepartment = (TextView) ViewUtils.findView(itemView, R.id.department);
            mYear = (TextView) ViewUtils.findView(itemView, R.id.year);
            mHeader = (TextView) ViewUtils.findView(itemView, R.id.header);
        }

        /**
         * Views are recycled between headers and entries. Each branch therefore sets the
         * visibility of both parts and resets the margins every time, rather than relying on the
         * previous bind.
         */
        public void bind(Context context, BlessingItem item) {
            FrameLayout.LayoutParams params;
            if (item.isHeader) {
                mBlessingContent.setVisibility(View.GONE);
                mHeader.setVisibility(View.VISIBLE);
                mHeader.setText(item.userName);
                FrameLayout.LayoutParams headerParams = (FrameLayout.LayoutParams) mHeader.getLayoutParams();
                headerParams.topMargin = DensityUtil.dip2px(context, 12.0F);
                mHeader.setLayoutParams(headerParams);
            } else {
                mBlessingContent.setVisibility(View.VISIBLE);
                mHeader.setVisibility(View.GONE);
                int topMargin = 0;
                int bottomMargin = 0;
                // Entries of type 2 show the birthday icon, hide the year and get an 8dp avatar
                // top margin. Every other type shows the formatted year and gets a 7dp bottom
                // margin instead.
                if (item.type == 2) { // 生日
                    mIconBirthday.setVisibility(View.VISIBLE);
                    mYear.setVisibility(View.GONE);
                    topMargin = DensityUtil.dip2px(context, 8.0F);
                } else {
                    mIconBirthday.setVisibility(View.GONE);
                    mYear.setVisibility(View.VISIBLE);
                    // item.year is placed into the R.string.year template with String.format.
                    mYear.setText(String.format(context.getString(R.string.year), item.year));
                    bottomMargin = DensityUtil.dip2px(context, 7.0F);
                }
                params = (FrameLayout.LayoutParams) mAvatar.getLayoutParams();
                params.bottomMargin = bottomMargin;
                params.topMargin = topMargin;
                mAvatar.setLayoutParams(params);

                // A null or empty URL shows the placeholder directly. Otherwise StorageUtils turns
                // the path into an absolute URL, and the same placeholder is shown while loading
                // and if the load fails.
                if (TextUtils.isEmpty(item.userHeadPortraitUrl)) {
                    mAvatar.setImageResource(R.drawable.icon_avatar_placeholder);
                } else {
                    ImageLoader
                            .with(context)
                            .placeHolder(R.drawable.icon_avatar_placeholder)
                            .errorPlaceHolder(R.drawable.icon_avatar_placeholder)
                            .load(StorageUtils.toAbsoluteUrl(item.userHeadPortraitUrl))
                            .into(mAvatar);
                }
                // Names longer than five characters are cut to five plus "...". A seven-character
                // name shows its first five characters followed by "...", and a name of exactly
                // five is shown whole. substring counts UTF-16 units.
                if (!TextUtils.isEmpty(item.userName) && item.userName.length() > 5) {
                    String name = item.userName.substring(0, 5) + "...";
                    mName.setText(name);
                } else {
                    mName.setText(item.userName);
                }
                // Department names follow the same five-character rule. Null or empty values are
                // set as they are.
                if (!TextUtils.isEmpty(item.departmentName) && item.departmentName.length() > 5) {
                    String department = item.departmentName.substring(0, 5) + "...";
                    mDepartment.setText(department);
                } else {
                    mDepartment.setText(item.departmentName);
                }
            }
        }
    }
}

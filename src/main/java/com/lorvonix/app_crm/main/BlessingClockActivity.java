/*
 * Lists colleagues with a birthday and colleagues with a work anniversary in a three-column grid.
 * start copies the two BlessingClock lists into parcelable extras. onCreate unpacks them into one
 * flat list, putting a synthetic header item before each non-empty section, and stores the current
 * time in shared preferences. hasNotifyToday reads that time back, and BlessDialogActivity uses it
 * to skip the clock once it was shown today. Header items span a full row, and BlessingItemHolder
 * draws either a section title or a person cell based on isHeader and type. On close it posts an
 * avatar-hint BlessEvent when one was requested.
 */
package com.lorvonix.app_crm.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentadex.logistics.common.uis.widgets.XwTitlebar;
import com.lorvonix.app_crm.R;
import com.lorvonix.app_crm.base.CrmBaseActivity;
import com.lorvonix.app_crm.main.homepage.modle.BlessEvent;
import com.lorvonix.app_crm.main.homepage.modle.BlessingClock;
import com.lorvonix.app_crm.main.homepage.modle.BlessingItem;
import com.lorvonix.app_crm.utils.CrmUtils;
import com.lorvonix.app_crm.utils.SharedPrefs;
import com.lorvonix.app_crm.utils.ViewUtils;
import com.lorvonix.lib.loader.ImageLoader;
import com.lorvonix.lib.util.DensityUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BlessingClockActivity extends CrmBaseActivity {

    private static final String EXTRA_BIRTHDAY = "birthday";
    private static final String EXTRA_JOIN = "join";
    private static final String EXTRA_SHOW_AVATAR_HINT = "show_avatar_hint";

    private boolean showAvatarHint = false;
    private List<BlessingItem> items = new ArrayList<>();
    private RecyclerView recyclerView;

    /**
     * A null BlessingClock or a null list leaves that extra unset, which onCreate reads as a
     * missing section. The lists are copied into ArrayList because putParcelableArrayListExtra
     * only accepts that type.
     */
    public static final void start(Context context, BlessingClock blessingClock, boolean showAvatarHint) {
        Intent intent = new Intent(context, BlessingClockActivity.class);
        if (blessingClock != null) {
            if (blessingClock.birthday != null) {
                ArrayList<BlessingItem> list = new ArrayList<BlessingItem>();
                list.addAll(blessingClock.birthday);
                intent.putParcelableArrayListExtra(EXTRA_BIRTHDAY, list);
            }

            if (blessingClock.join != null) {
                ArrayList<BlessingItem> list = new ArrayList<BlessingItem>();
                list.addAll(blessingClock.join);
                intent.putParcelableArrayListExtra(EXTRA_JOIN, list);
            }
        }
        intent.putExtra(EXTRA_SHOW_AVATAR_HINT, showAvatarHint);
        context.startActivity(intent);
    }

    /**
     * Reads the timestamp written at the end of onCreate; the value is 0 when it was never
     * written.
     */
    public static boolean hasNotifyToday(Context context) {
        long cacheTime = SharedPrefs.getLong(context, "common_pref", "last_blessing_clock_date", 0L);
        return CrmUtils.isToday(cacheTime);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_blessing_clock);
        setTranslucentStatus();
        XwTitlebar titleBar = (XwTitlebar) findViewById(R.id.crm_title);
        titleBar.setLeftImage(R.drawable.icon_crm_back, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        titleBar.setTitle(getResources().getString(R.string.blessing));

        List<BlessingItem> birthday = getIntent().getParcelableArrayListExtra(EXTRA_BIRTHDAY);
        List<BlessingItem> join = getIntent().getParcelableArrayListExtra(EXTRA_JOIN);
        // Headers are BlessingItems whose userName holds the section title; type 2 marks the
        // birthday section and type 1 the anniversary section, and bind styles them by that value.
        if (birthday != null && birthday.size() > 0) {
            BlessingItem header = new BlessingItem();
            header.isHeader = true;
            header.type = 2;
            header.userName = getResources().getString(R.string.birthday_star);
            items.add(header);
            items.addAll(birthday);
        }

        // When both sections exist, birthdays come first. Example: 2 birthdays and 3 anniversaries
        // give 7 items: header, 2 people, header, 3 people.
        if (join != null && join.size() > 0) {
            BlessingItem header = new BlessingItem();
            header.isHeader = true;
            header.type = 1;
            header.userName = getResources().getString(R.string.chen_xiang_today);
            items.add(header);
            items.addAll(join);
        }

        showAvatarHint = getIntent().getBooleanExtra(EXTRA_SHOW_AVATAR_HINT, false);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        final GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        // A header takes all 3 columns and a person takes 1, so each section starts on a fresh
        // row. The lookup indexes the same items list the adapter binds.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (items.get(position).isHeader) {
                    return layoutManager.getSpanCount();
                } else {
                    return 1;
                }
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        BlessingAdapter adapter = new BlessingAdapter(items, this, layoutManager.getSpanCount());
        recyclerView.setAdapter(adapter);

        // Written each time the screen opens, even when both lists are empty, so hasNotifyToday
        // reports true for the rest of the day.
        SharedPrefs.putLong(this, "common_pref", "last_blessing_clock_date", System.currentTimeMillis());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The hint event goes out only when start was called with showAvatarHint true.
        if (showAvatarHint) {
            BlessEvent blessEvent = new BlessEvent(0, 0, null, showAvatarHint);
            EventBus.getDefault().post(blessEvent);
        }
    }

    /**
     * Every position uses the one holder type. The adapter holds the activity's own items list, so
     * its positions match the span lookup.
     */
    private class BlessingAdapter extends RecyclerView.Adapter {
        private List<BlessingItem> items;
        private Context context;
        private int itemWidth;

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItemHolder((BlessingItemHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemHolder(parent, viewType);
        }

        public BlessingAdapter(List<BlessingItem> items, Context context, int columnCount) {
            this.items = items;
            this.context = context;

            int width = context.getResources().getDisplayMetrics().widthPixels;
            // Screen width minus twice dip2px(20), split into 3. Example: 1080 px wide with
            // dip2px(20) = 60 gives (1080 - 120) / 3 = 320 px.
            itemWidth = (width - 2 * DensityUtil.dip2px(context, 20)) / 3;
        }

        @Override
        public int getItemCount() {
            return items == null ? 0 : items.size();
        }

        public BlessingItemHolder createItemHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(context);
            // The view is inflated with no parent, and the minimum width set next keeps each cell
            // at least one third of the inner width.
            View view = inflater.inflate(R.layout.blessing_clock_item, null);
            view.setMinimumWidth(itemWidth);

            BlessingItemHolder holder = new BlessingItemHolder(view);
            return holder;
        }

        public void bindItemHolder(BlessingItemHolder holder, int position) {
            holder.bind(context, items.get(position));
        }
    }

    private class BlessingItemHolder extends RecyclerView.ViewHolder {
        private View blessingContent;
        private ImageView birthdayIcon;
        private CircleImageView avatar;
        private TextView nameView;
        private TextView departmentView;
        private TextView yearView;
        private TextView headerView;

        public BlessingItemHolder (View view) {
            super(view);
            blessingContent = ViewUtils.findView(view, R.id.blessing_content);
            birthdayIcon = ViewUtils.findView(view, R.id.icon_birthday);
            avatar = ViewUtils.findView(view, R.id.avatar);
            nameView = ViewUtils.findView(view, R.id.name);
            departmentView = ViewUtils.findView(view, R.id.department);
            yearView = ViewUtils.findView(view, R.id.year);
            headerView = ViewUtils.findView(view, R.id.header);
        }

        /**
         * Holders are reused between headers and people, so each branch sets both visibilities and
         * the margins it relies on rather than assuming earlier values.
         */
        public void bind(Context context, BlessingItem item) {
            if (item.isHeader) {
                blessingContent.setVisibility(View.GONE);
                headerView.setVisibility(View.VISIBLE);
                headerView.setText(item.userName);
                int margin = 0;
                // Only the anniversary header moves 15 dp down from the section above. The
                // birthday header is set back to 0 in case this holder last showed an anniversary
                // header.
                if (item.type == 1) {
                    margin = DensityUtil.dip2px(context, 15);
                }
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) headerView.getLayoutParams();
                layoutParams.topMargin = margin;
                headerView.setLayoutParams(layoutParams);
            } else {
                blessingContent.setVisibility(View.VISIBLE);
                headerView.setVisibility(View.GONE);

                int topMargin = 0;
                int bottomMargin = 0;
                // A birthday person shows the birthday icon and an 8 dp top margin and hides the
                // year. Anyone else shows the year through R.string.year with a 7 dp bottom
                // margin. Both margins are written each time, so leftovers from a reused holder
                // are cleared.
                if (item.type == 2) {
                    topMargin = DensityUtil.dip2px(context, 8);
                    birthdayIcon.setVisibility(View.VISIBLE);
                    yearView.setVisibility(View.GONE);
                } else {
                    birthdayIcon.setVisibility(View.GONE);
                    yearView.setVisibility(View.VISIBLE);
                    bottomMargin = DensityUtil.dip2px(context, 7);
                    yearView.setText(String.format(context.getString(R.string.year), item.year));
                }

                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) avatar.getLayoutParams();
                layoutParams.bottomMargin = bottomMargin;
                layoutParams.topMargin = topMargin;
                avatar.setLayoutParams(layoutParams);
                // An empty or null URL goes straight to the default avatar. Otherwise the URL goes
                // through CrmUtils.buildImageUrl, with the default shown while loading and on
                // error.
                if (TextUtils.isEmpty(item.userHeadPortraitUrl)) {
                    avatar.setImageResource(R.drawable.icon_avatar_default);
                } else {
                    ImageLoader.with(context)
                            .placeHolder(R.drawable.icon_avatar_default)
                            .errorPlaceHolder(R.drawable.icon_avatar_default)
                            .load(CrmUtils.buildImageUrl(item.userHeadPortraitUrl))
                            .into(avatar);
                }
                nameView.setText(item.userName);
                departmentView.setText(item.departmentName);
            }
        }
    }
}

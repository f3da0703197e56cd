/*
 * The rows are built once, in the constructor, from the list it is given. The title-bar
 * constructor builds a default list of three channels first. A tap dismisses the sheet and then
 * passes that row's ShareInfo to onChannel, which picks the channel's action by type. For WeChat
 * and Moments, onChannel builds the share parameters with weChatParams.
 */
package com.fentadex.logisitcs.websdk.ui;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvonix.lib.share.ShareInfo;

import cn.ixvetec.SharePlatform;
import cn.sharesdk.ShareManager;
import cn.sharesdk.params.WeChatParams;
import cn.sharesdk.platform.Platform;

import java.util.ArrayList;
import java.util.List;

/**
 * The share sheet of a web page, along the bottom of the screen: one row per channel the page
 * offered (1 WeChat, 2 WeChat Moments, 10 DingTalk, 1000 copy link) and Cancel. WeChat and Moments
 * share through the app's share module (a link, or a mini program when the page gave one); copy
 * link puts the page URL on the clipboard; DingTalk has no share path in this module and says so.
 */
public class SharePopWindow extends PopupWindow {

    public static final int TYPE_WECHAT = 1;
    public static final int TYPE_WECHAT_MOMENTS = 2;
    public static final int TYPE_DINGDING = 10;
    public static final int TYPE_COPY_LINK = 1000;

    public final Activity activity;
    /**
     * Never null: a null list becomes empty, which leaves only the Cancel row.
     */
    public final List<ShareInfo> shareInfoList;

    public SharePopWindow(Activity activity, List<ShareInfo> shareInfoList) {
        super(activity);
        this.activity = activity;
        this.shareInfoList = shareInfoList == null ? new ArrayList<ShareInfo>() : shareInfoList;
        // The rows are built here only, so later changes to the list do not change the sheet.
        setContentView(buildContent());
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // Focusable, outside-touchable and with a background, so a tap outside or a back press
        // closes the sheet.
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }

    /** The title bar's share button: the page itself to WeChat, Moments, or as a link. */
    public SharePopWindow(Activity activity, String title, String content, String url, String image) {
        this(activity, defaultList(title, content, url, image));
    }

    private static List<ShareInfo> defaultList(String title, String content, String url, String image) {
        List<ShareInfo> list = new ArrayList<>();
        // ShareInfo takes the image before the URL. The three entries give the rows WeChat,
        // Moments and copy link, in that order.
        list.add(new ShareInfo(title, content, image, url, TYPE_WECHAT));
        list.add(new ShareInfo(title, content, image, url, TYPE_WECHAT_MOMENTS));
        list.add(new ShareInfo(title, content, image, url, TYPE_COPY_LINK));
        return list;
    }

    /**
     * Any type without a case, such as an unknown number from the page, gets the generic share
     * label.
     */
    public static String channelName(int type) {
        switch (type) {
            case TYPE_WECHAT:
                return "微信";
            case TYPE_WECHAT_MOMENTS:
                return "朋友圈";
            case TYPE_DINGDING:
                return "钉钉";
            case TYPE_COPY_LINK:
                return "复制链接";
            default:
                return "分享";
        }
    }

    private View buildContent() {
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        // There is one row per entry, in list order, and duplicate entries give duplicate rows; a
        // tap dismisses first, then shares.
        for (final ShareInfo info : shareInfoList) {
            root.addView(row(channelName(info.getType()), v -> {
                dismiss();
                onChannel(info);
            }));
        }
        root.addView(row("取消", v -> dismiss()));
        return root;
    }

    private TextView row(String text, View.OnClickListener l) {
        TextView tv = new TextView(activity);
        tv.setText(text);
        tv.setTextSize(16);
        tv.setTextColor(Color.parseColor("#333333"));
        tv.setGravity(Gravity.CENTER);
        int h = (int) (48 * activity.getResources().getDisplayMetrics().density);
        tv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, h));
        tv.setOnClickListener(l);
        return tv;
    }

    public void onChannel(ShareInfo info) {
        // Copy link puts only the URL on the clipboard, not the title or text.
        if (info.getType() == TYPE_COPY_LINK) {
            ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            cm.setPrimaryClip(ClipData.newPlainText("link", info.getUrl()));
            Toast.makeText(activity, "链接已复制", Toast.LENGTH_SHORT).show();
        } else if (info.getType() == TYPE_WECHAT || info.getType() == TYPE_WECHAT_MOMENTS) {
            boolean moments = info.getType() == TYPE_WECHAT_MOMENTS;
            // Chat and Moments use different platforms from the share manager, and the same flag
            // sets the scene in weChatParams.
            Platform platform = ShareManager.getInstance().getPlatform(
                    moments ? SharePlatform.WechatMoments : SharePlatform.Wechat, activity);
            platform.share(weChatParams(info, moments));
        } else {
            Toast.makeText(activity, "暂不支持分享到" + channelName(info.getType()), Toast.LENGTH_SHORT).show();
        }
    }

    /** A link share (type 5), or a mini-program share (type 6, WeChat only) when the page gave one. */
    public static WeChatParams weChatParams(ShareInfo info, boolean moments) {
        // Scene 1 sends to Moments and 0 to a chat; the page's content fills both text and
        // description.
        WeChatParams.Builder b = new WeChatParams.Builder()
                .setScene(moments ? 1 : 0)
                .setTitle(info.getTitle())
                .setText(info.getContent())
                .setDescription(info.getContent())
                .setUrl(info.getUrl())
                .setImageUrl(info.getImage());
        ShareInfo.MiniProgramOption mini = info.getMiniProgramOption();
        // A mini program goes only to a chat: for type 2 with a mini-program option, moments is
        // true, so a link share is built instead.
        if (mini != null && !moments) {
            b.setShareType(6).setUsername(mini.getUserName()).setPath(mini.getPath());
        } else {
            b.setShareType(5);
        }
        return b.build();
    }

    public void show(View anchor) {
        // Not shown without an anchor or once the activity is finishing; otherwise it is pinned to
        // the bottom edge across the full width.
        if (anchor == null || activity.isFinishing()) {
            return;
        }
        showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }
}

/*
 * Shows the system message list and keeps it in step with a MessageModel. setupView creates the
 * model, hands the model's list to the adapter, and subscribes dataListener to the model and
 * deleteListener to the MessageEventManager singleton. Pull-to-refresh and load-more go to the
 * model. Each data event clears the unread count, stores the newest send time, redraws the list
 * and decides whether more can load. Each delete event removes the matching message and redraws.
 * onDestroy drops both listeners.
 */
package com.beltetia.client.messagesystem.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solnorix.apponlineconfig.AppOnlineConfig;
import com.solnorix.refreshview.ListViewWrap;
import com.solnorix.refreshview.PullToRefreshListView;
import com.solnorix.utils.ThreadHelper;
import com.solnorix.utils.EventNotifier;
import com.beltetia.client.activity.AdminBaseActivity;
import com.beltetia.client.messagesystem.mode.NotificationTypeColor;
import com.beltetia.client.messagesystem.mode.SysMessage;
import com.lorvonix.app_crm.R;

import java.util.List;

import collection.CollectionUtils;
import messageadapter.MessageListAdapter;
import sendtime.SendTimeStore;
import messagecenter.MessageCountManager;
import messagecenter.MessageEventManager;
import messagecenter.MessageModel;

public class MessageListActivity extends AdminBaseActivity implements PullToRefreshListView.OnRefreshListener {
    private ListViewWrap listView;
    private MessageListAdapter adapter;
    private MessageModel messageModel;
    /**
     * Each event carries the send record id of a message that was deleted elsewhere.
     */
    private final EventNotifier.Listener<Long> deleteListener = new EventNotifier.Listener<Long>() {
        @Override
        public void onEvent(Long sendRecordId) {
            removeMessage(sendRecordId);
        }
    };
    /**
     * The event payload is never read; the handler always re-reads messageModel.getMessages().
     */
    private final EventNotifier.Listener<List<SysMessage>> dataListener = new EventNotifier.Listener<List<SysMessage>>() {
        @Override
        public void onEvent(List<SysMessage> messages) {
            // The unread count is cleared only when the model holds at least one message; a null
            // or empty list leaves the count unchanged.
            if (messageModel.getMessages() != null && !messageModel.getMessages().isEmpty()) {
                MessageCountManager.getInstance().setCount(0);
            }
            List<SysMessage> sysMessages = messageModel.getMessages();
            if (!CollectionUtils.isEmpty(sysMessages)) {
                // keep the later of the first top and the first normal message send time
                long firstTopTime = getFirstTopSendTime(sysMessages);
                long firstNormalTime = getFirstNormalSendTime(sysMessages);
                if (firstTopTime > firstNormalTime) {
                    SendTimeStore.saveSendTime(firstTopTime);
                } else {
                    SendTimeStore.saveSendTime(firstNormalTime);
                }
            }
            adapter.notifyDataSetChanged();
            // 设置是否能够加载更多 如果没有数据就不需要显示加载更多
            listView.setLoadMoreEnable(messageModel.hasMore());
            // 展示数据
            listView.setStatus(ListViewWrap.Status.LIST_VIEW);
        }
    };

    /**
     * Android needs FLAG_ACTIVITY_NEW_TASK for startActivity from a context that is not an
     * Activity, such as an application context.
     */
    public static void actionStart(Context context) {
        Intent intent = new Intent(context, MessageListActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Removes at most one message, the first whose send record id matches, then stops. With no
     * match, both the list and the screen stay as they are.
     */
    private void removeMessage(Long sendRecordId) {
        if (messageModel == null) {
            return;
        }
        List<SysMessage> sysMessages = messageModel.getMessages();
        boolean removed = false;
        for (int i = 0; i < sysMessages.size(); i++) {
            if (sysMessages.get(i).getSendRecordId() == sendRecordId) {
                sysMessages.remove(i);
                removed = true;
                break;
            }
        }
        if (removed) {
            // ThreadHelper.runOnUiThread sends the adapter notification to the UI thread,
            // whichever thread delivered the delete event.
            ThreadHelper.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    adapter.notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    protected void setupView() {
        super.setupView();
        listView = (ListViewWrap) findViewById(R.id.message_list_view);
        listView.setOnRefreshListener(this);
        messageModel = new MessageModel();
        messageModel.init();
        messageModel.addListener(dataListener);
        // Type colours come as a JSON array string under the online config key notification_type.
        // A missing or empty string passes null to the adapter.
        String allColor = AppOnlineConfig.getInstance().getConfig("notification_type");
        List<NotificationTypeColor> configColor = null;
        if (!TextUtils.isEmpty(allColor)) {
            configColor = new Gson().fromJson(allColor, new TypeToken<List<NotificationTypeColor>>() {
            }.getType());
        }
        // The adapter gets the list only here; after this, changes reach the screen only through
        // notifyDataSetChanged.
        adapter = new MessageListAdapter(this, messageModel.getMessages(), configColor);
        listView.setAdapter(adapter);
        listView.showContentView(true);
        MessageEventManager.getInstance().register(deleteListener);
    }

    @Override
    protected void onDestroy() {
        // Without these removals the model and the singleton event manager would keep calling into
        // this destroyed activity.
        super.onDestroy();
        if (messageModel != null) {
            messageModel.removeListener(dataListener);
        }
        MessageEventManager.getInstance().unregister(deleteListener);
    }

    /**
     * Scans in list order and returns the send time of the first non-top message. Returns 0 for an
     * empty list or when every message is top.
     */
    private long getFirstNormalSendTime(List<SysMessage> sysMessages) {
        for (SysMessage sysMessage : sysMessages) {
            if (!sysMessage.isTop()) {
                return sysMessage.getSendTime();
            }
        }
        return 0;
    }

    private long getFirstTopSendTime(List<SysMessage> sysMessages) {
        for (SysMessage sysMessage : sysMessages) {
            if (sysMessage.isTop()) {
                return sysMessage.getSendTime();
            }
        }
        return 0;
    }

    @Override
    protected int getContentViewLayout() {
        return R.layout.act_message_list;
    }

    @Override
    protected int getTitleResourceId() {
        return R.string.info;
    }

    @Override
    public void onRefresh(PullToRefreshListView listView) {
        // Only delegates to the model; the list is redrawn in dataListener, which setupView
        // registered on this same model.
        messageModel.refresh(this);
    }

    @Override
    public void onLoadMore(PullToRefreshListView listView) {
        messageModel.loadMore(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (listView != null) {
            listView.showContentView(true);
        }
    }

    @Override
    public void finish() {
        super.finish();
    }
}

/*
 * Decides whether an incoming push intent is claimed by the app's own PushAppProcessor or
 * forwarded to Phantom by local broadcast. forwardPushIntent gets a PushMessage from the intent,
 * asks the processor held by PushDispatcher for a matching entry and stops if one claims it;
 * otherwise extractPushKey derives a type key and the original intent is rebroadcast with it. Both
 * methods are static and keep no state.
 */
package app.push.processor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.push3.PushDispatcher;
import app.push6.PageStarter;
import app.push.parser.PushMessageParser;

import com.solnorix.commons.push.bean.PushMessage;
import com.solnorix.utils.LogUtil;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class PhantomPushForwarder {

    public static final String TAG = "PhantomProcessor";

    /**
     * Returns t when present, else inst; e.g. {"t":"a","inst":"b"} gives a. A null message, empty
     * content, neither key, or unparseable JSON gives null.
     */
    public static String extractPushKey(PushMessage message) {
        String messageType = null;
        if (message == null) {
            return null;
        }
        String messageJson = message.getContent();
        if (TextUtils.isEmpty(messageJson)) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(messageJson);
            if (json.has("t")) {
                messageType = json.optString("t");
            } else if (json.has("inst")) {
                messageType = json.optString("inst");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return messageType;
    }
    //如果过收到推送的消息会转发
    public static void forwardPushIntent(Context context, Intent intent) {
        // Only the received, clicked and cancelled actions are inspected; any other action goes
        // straight to the broadcast with a null message and no type extra.
        String action = intent.getAction();
        LogUtil.i(TAG, "receive push or notification intent action " + action);
        Bundle bundle;
        Serializable serializable;
        PushAppProcessor pushAppProcessor;
        LocalBroadcastManager localBroadcastManager;
        Intent pushIntent;
        PushMessage message = null;
        // Becomes true only when the app's processor claims the message, which suppresses the
        // broadcast below.
        boolean finish = false;
        if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(action)) {
            bundle = intent.getExtras();
            // Expects extras on this intent; the extra string is parsed into a PushMessage.
            String content = bundle.getString("cn.jpush.android.EXTRA");
            try {
                message = new PushMessageParser().parse(content);
                pushAppProcessor = PushDispatcher.getInstance().getListener();
                // With no processor registered in PushDispatcher the message is never claimed and
                // goes to Phantom.
                if (pushAppProcessor != null) {
                    ProcessorEntry entry = pushAppProcessor.findProcessor(message);
                    // A received message counts as handled only if its entry has a command; an
                    // entry with only a handler or notifier is still forwarded.
                    if (entry != null && entry.getCommand() != null) {
                        finish = true;
                    }
                }
            } catch (JSONException e) {
                // Parse failure returns early, so an unparseable message is neither handled nor
                // forwarded.
                e.printStackTrace();
                return;
            }
        } else if ("com.solnorix.action.MESSAGE_CLICKED".equals(action) ||
                "com.solnorix.action.MESSAGE_CANCELLED".equals(action)) {
            bundle = intent.getExtras();
            serializable = bundle.getSerializable("extra_key_content");
            if (serializable instanceof PushMessage) {
                message = (PushMessage) serializable;
                pushAppProcessor = PushDispatcher.getInstance().getListener();
                if (pushAppProcessor != null) {
                    // Clicks and cancellations are claimed when a PageStarter exists, unlike
                    // received messages, which need a command.
                    PageStarter starter = pushAppProcessor.getHandler(message);
                    if (starter != null) {
                        finish = true;
                    }
                }
            } else {
                // The intent is still forwarded below, with message null.
                LogUtil.i(TAG, "has no PushMessage in intent, this intent maybe not for push");
            }
        }

        if (finish) {
            return;
        }

        //未被处理的消息交给Phantom
        String messageType = extractPushKey(message);
        LogUtil.i(TAG, "intent will send to Phantom, message type is " + messageType);

        localBroadcastManager = LocalBroadcastManager.getInstance(context);
        pushIntent = new Intent("com.phantom.push.message");
        if (messageType != null) {
            pushIntent.putExtra("push_message_type", messageType);
        }
        // The whole original intent rides along as an extra, so receivers get its action and
        // extras unchanged.
        pushIntent.putExtra("origin_message_intent", intent);
        // LocalBroadcastManager delivers only to receivers registered within this app's process.
        localBroadcastManager.sendBroadcast(pushIntent);
    }

}

/*
 * Receives raw push message strings and handles each one on a single background looper, so
 * messages run one at a time in arrival order, off the caller's thread. Each message is parsed,
 * reported as received and acknowledged. Then either it goes to the upgrade flow, when the
 * client's version code is below the message's, or the dispatcher's processor turns it into a
 * command that is executed and reported as shown. The processor and the listeners are looked up
 * from PushDispatcher afresh for every message.
 */
package app.push5;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.solnorix.commons.push.bean.PushMessage;
import com.solnorix.utils.LogUtil;
import com.solnorix.utils.VersionUtils;

import org.json.JSONException;

import app.push.PushTask;
import app.push.parser.PushMessageParser;
import app.push.processor.PushAppProcessor;
import app.push3.PushDispatcher;
import app.push7.PushAckListener;
import app.push7.PushListener;
import util.asynctask.SingleHandlerThread;

public class NotificationFacade implements MessageHandler {
	public static final String TAG = "NotificationFacadeLogs";
	public static final NotificationFacade INSTANCE = new NotificationFacade();
	/**
	 * Bound to the looper of SingleHandlerThread, so posted work runs on that one thread.
	 */
	public final Handler handler;

	public NotificationFacade() {	
		handler = new WorkerHandler();
	}

	public static NotificationFacade getInstance() {
		return INSTANCE;
	}

	@Override
	public void handle(final Context context, final String messageBody) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				try {
					// A JSONException from parsing drops the message after printing the trace, so
					// nothing is reported or acknowledged for it.
					doHandleMessage(context, messageBody);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	private void doHandleMessage(Context context, String messageBody) throws JSONException {
		LogUtil.d(TAG, "doHandleMessage start");
		final PushMessage pushMessage = new PushMessageParser().parse(messageBody);
		long pushMsgId = pushMessage.getId();
		LogUtil.d(TAG, "doHandleMessage pushMsgId="+pushMsgId);
		PushDispatcher.getInstance().isSupported();
		
		LogUtil.d(TAG, String.format("begin process message %s", String.valueOf(pushMsgId)));

		/**
		 * 1. 上报（已收到） 2. 标记为已收到 3. 若为升级消息,
		 * 启动相关升级Activity 4. 简单预处理（需自定义），若为升级消息(若版本较低,且不一致)，不继续走点击流程
		 * (预留) 5. 处理命令 6. 上报已处理（已显示）
		 */
		reportReceived(pushMessage);
		// Receipt is reported and acknowledged before the version check, so even messages diverted
		// to the upgrade flow count as received.
		markReceived(pushMsgId);
		if (isVersionBelow(context, pushMessage.getVc())) {
			startUpgradeActivity(context, pushMessage);
			// Returns whether or not isUpgrade is set, so a newer-version message that is not an
			// upgrade is neither executed nor reported as shown.
			return;
		}

		PushAppProcessor consumer = PushDispatcher.getInstance().getListener();
		LogUtil.d(TAG, "doHandleMessage  start processor pushMsgId="+pushMsgId);
		if (consumer != null) {
			PushTask command = consumer.getCommand(pushMessage);
			LogUtil.d(TAG, "doHandleMessage  start command pushMsgId="+pushMsgId);
			if (command != null) {
				LogUtil.d(TAG, "doHandleMessage  start command.execute pushMsgId="+pushMsgId);
				command.execute();
				// Shown is reported only after execute returns normally. With no processor or no
				// command, handling ends after the receipt steps.
				reportProcessed(pushMessage);
			}
		}

	}

	/**
	 * the version of client is below the version specified in message
	 */
	private boolean isVersionBelow(Context context, int messageVersionCode) {
		// For example, client code 100 and message code 101 gives true, while a message code of 0
		// is never above a positive client code.
		return VersionUtils.getCurrentVersionCode(context) < messageVersionCode;
	}

	/**
	 * start the Activity used for upgrading.
	 */
	private void startUpgradeActivity(Context context, PushMessage pushMessage) {
		if (pushMessage.isUpgrade()) {
			Intent upgradeIntent = PushDispatcher.getInstance().buildIntent();
			if (null != upgradeIntent) {
				try {
					// A missing target activity is ignored, and the message gets no further
					// handling.
					context.startActivity(upgradeIntent);
				} catch (ActivityNotFoundException e) {
					// do nothing
				}
			}
		}
	}

	private void markReceived(long pushMsgId) {
		PushAckListener listener = PushDispatcher.getInstance().getConfig();
		if (listener != null) {
			listener.onAckReceived(pushMsgId);
		}
	}

	/**
	 * report that the push message has been received
	 */
	private void reportReceived(PushMessage pushMessage) {
		PushAppProcessor consumer = PushDispatcher.getInstance().getListener();
		if (consumer != null && pushMessage != null) {
			PushListener listener = consumer.getDisplayProcessor(pushMessage);
			if (listener != null) {
				listener.onReceived(pushMessage.getId(), consumer.getPushKey(pushMessage),
						consumer.getMessageAgeSeconds(pushMessage));
			}
		}

	}

	/**
	 * report that the push message has been processed
	 */
	private void reportProcessed(PushMessage pushMessage) {
		PushAppProcessor consumer = PushDispatcher.getInstance().getListener();
		if (consumer != null && pushMessage != null) {
			PushListener listener = consumer.getDisplayProcessor(pushMessage);
			if (listener != null) {
				listener.onShown(pushMessage.getId(), consumer.getPushKey(pushMessage));
			}
		}
	}

	public static class WorkerHandler extends Handler {

		public WorkerHandler() {
			// The looper comes from one shared thread, so every WorkerHandler instance queues its
			// work on that same thread.
			super(SingleHandlerThread.getInstance().getLooper());
		}

	}

}

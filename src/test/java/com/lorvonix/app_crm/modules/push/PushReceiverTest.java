/*
 * Feeds PushReceiver its intents by hand: first the notify_new_push_message action with JSON in
 * message_data, then the intent saved inside the posted notification's contentIntent, which stands
 * for the user's tap. A message with type 1 is posted under NOTIFY_ID_DEFAULT, and one with
 * notificationType 22 and a view address is posted under NOTIFY_ID_WEB. A tap starts
 * SplashActivity, and for web messages that intent carries the page in its jump_intent extra. Each
 * test marks the session logged in and sets the running tasks through the ActivityManager shadow,
 * which fixes the state the tap is handled in.
 */
package com.lorvonix.app_crm.modules.push;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.fentadex.logisitcs.websdk.ui.WebActivity;
import com.lorvonix.app_crm.modules.main.SplashActivity;
import com.lorvonix.lib.commonbusiness.ymmbase.util.ContextUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import login3.SessionManager;

/**
 * A push message that arrives while logged in is shown as a notification; tapping a plain one
 * opens the app at the splash screen, and tapping a web one (a page's address or the app's own /web
 * link) opens the splash screen, which then jumps to the message's page in the web screen.
 */
@RunWith(RobolectricTestRunner.class)
public class PushReceiverTest {

    @Test
    public void arrivedMessagesNotifyAndTapsOpenTheApp() {
        Application app = RuntimeEnvironment.getApplication();
        // Gives ContextUtil the application before the receiver runs, so code reached through it
        // has a context.
        ContextUtil.set(app, app);
        // Marks the session logged in; every test here covers only the logged-in case.
        SessionManager.setLoggedIn(true);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        PushReceiver receiver = new PushReceiver();
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.baseActivity = new ComponentName(app, SplashActivity.class); // the app runs, the home screen is not open
        // The shadow ActivityManager then reports exactly this one-task list.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));

        // message_data is JSON text; with type 1, the notification's content text is taken from
        // the message field, "Meeting at 3".
        receiver.onReceive(app, new Intent("com.lorvonix.app_crm.push.notify_new_push_message")
                .putExtra("message_data", "{\"type\":1,\"title\":\"Notice\",\"message\":\"Meeting at 3\"}"));
        Notification plain = shadowOf(nm).getNotification(PushHandler.NOTIFY_ID_DEFAULT);
        assertEquals("Meeting at 3", shadowOf(plain).getContentText());
        // getSavedIntent recovers the intent that the notification's PendingIntent wraps, and
        // handing it back to the same receiver plays the tap.
        receiver.onReceive(app, shadowOf(plain.contentIntent).getSavedIntent());
        assertEquals(SplashActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // notificationType 22 with a view address is posted under NOTIFY_ID_WEB, a different id
        // from the plain message, so it does not replace that notification.
        receiver.onReceive(app, new Intent("com.lorvonix.app_crm.push.notify_new_push_message")
                .putExtra("message_data", "{\"notificationType\":22,\"title\":\"Todo\",\"view\":\"https://example.com/todo\"}"));
        Notification web = shadowOf(nm).getNotification(PushHandler.NOTIFY_ID_WEB);
        receiver.onReceive(app, shadowOf(web.contentIntent).getSavedIntent());
        Intent splash = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        // The splash intent's jump_intent holds the page, with the view address unchanged in its
        // url extra.
        Intent jump = splash.getParcelableExtra("jump_intent");
        assertEquals("https://example.com/todo", jump.getStringExtra("url"));

        // the app's own /web link goes through the router to the web screen
        receiver.onReceive(app, new Intent("com.lorvonix.app_crm.push.notify_new_push_message")
                .putExtra("message_data", "{\"notificationType\":22,\"title\":\"Todo\",\"view\":\"ymm-crm://view/web?url=https%3A%2F%2Fexample.com%2Fnotice\"}"));
        receiver.onReceive(app, shadowOf(shadowOf(nm).getNotification(PushHandler.NOTIFY_ID_WEB).contentIntent).getSavedIntent());
        jump = shadowOf(app).getNextStartedActivity().getParcelableExtra("jump_intent");
        assertEquals(WebActivity.class.getName(), jump.getComponent().getClassName());
        assertEquals("https://example.com/notice", jump.getStringExtra("url"));
    }

    @Test
    public void aWebLinkWithAnHttpsPageKeepsThePagesOwnParameters() {
        Application app = RuntimeEnvironment.getApplication();
        ContextUtil.set(app, app);
        SessionManager.setLoggedIn(true);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        PushReceiver receiver = new PushReceiver();
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.baseActivity = new ComponentName(app, SplashActivity.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        // This time the url parameter is not encoded and has its own query, id=7&from=push; the
        // assertion below needs the whole address, both parameters included, not only the part
        // before the first ampersand.
        receiver.onReceive(app, new Intent("com.lorvonix.app_crm.push.notify_new_push_message")
                .putExtra("message_data", "{\"notificationType\":22,\"title\":\"Todo\",\"view\":\"ymm-crm://view/web?url=https://example.com/notice?id=7&from=push\"}"));
        receiver.onReceive(app, shadowOf(shadowOf(nm).getNotification(PushHandler.NOTIFY_ID_WEB).contentIntent).getSavedIntent());
        Intent jump = shadowOf(app).getNextStartedActivity().getParcelableExtra("jump_intent");
        assertEquals("https://example.com/notice?id=7&from=push", jump.getStringExtra("url"));
    }

    @Test
    public void aTapWhileTheAppHasNoTaskOpensTheSplashScreen() {
        Application app = RuntimeEnvironment.getApplication();
        ContextUtil.set(app, app);
        SessionManager.setLoggedIn(true);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        PushReceiver receiver = new PushReceiver();
        // An empty task list stands for the app having no task at all; the tap must still lead to
        // SplashActivity.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.emptyList());
        receiver.onReceive(app, new Intent("com.lorvonix.app_crm.push.notify_new_push_message")
                .putExtra("message_data", "{\"notificationType\":22,\"title\":\"Todo\",\"view\":\"https://example.com/todo\"}"));
        receiver.onReceive(app, shadowOf(shadowOf(nm).getNotification(PushHandler.NOTIFY_ID_WEB).contentIntent).getSavedIntent());
        // Only the started component is checked here, not its jump_intent.
        assertEquals(SplashActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}

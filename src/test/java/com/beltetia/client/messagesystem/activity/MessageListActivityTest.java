/*
 * Sets an unread count, starts the system message list against the logistics backend replacement,
 * and waits on the main looper for pages to arrive. It checks that the pinned notice comes first,
 * that the unread count is cleared and that the newest normal message's send time is stored. It
 * then checks that loading more takes the list from 20 to 26 items.
 */
package com.beltetia.client.messagesystem.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.beltetia.client.messagesystem.mode.SysMessage;
import com.lorvonix.app_crm.R;
import com.solnorix.refreshview.ListViewWrap;

import java.util.function.BooleanSupplier;

import messagecenter.MessageCountManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import sendtime.SendTimeStore;
import testsupport.SignedInBackend;

/** The system message list, page by page from the backend replacement (the logistics host). */
@RunWith(RobolectricTestRunner.class)
public class MessageListActivityTest {

    @Rule
    public final SignedInBackend backend = new SignedInBackend("LOGISTICS");

    /**
     * Polls the condition up to 500 times, 10 ms apart (about five seconds), and idles the main
     * looper between tries so responses posted from other threads reach the adapter; the final
     * assertion turns a timeout into a failure.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void opensWithTheFirstPagePinnedFirstMarksThemReadAndLoadsTheRest() throws Exception {
        // A nonzero count before opening the list lets the zero asserted below show that opening
        // it marked the messages read.
        MessageCountManager.getInstance().setCount(5);
        MessageListActivity activity = Robolectric.buildActivity(MessageListActivity.class).setup().get();
        ListViewWrap list = activity.findViewById(R.id.message_list_view);
        await(() -> list.adapter.getCount() > 0);

        SysMessage first = (SysMessage) list.adapter.getItem(0);
        assertEquals("置顶公告", first.getTitle());
        assertEquals(20, list.adapter.getCount());
        assertEquals(0, MessageCountManager.getInstance().getCount());
        // the newest normal message is later than the pinned one, so its time is kept as read
        assertEquals(((SysMessage) list.adapter.getItem(1)).getSendTime(), SendTimeStore.getSendTime());

        // onLoadMore is called directly with the inner list view; the second page adds 6 messages,
        // so the list grows from 20 to 26.
        activity.onLoadMore(list.getListView());
        await(() -> list.adapter.getCount() == 26);
        // Index 25 is the last item, the oldest notice of the second page.
        assertEquals("系统通知 1", ((SysMessage) list.adapter.getItem(25)).getTitle());
    }
}

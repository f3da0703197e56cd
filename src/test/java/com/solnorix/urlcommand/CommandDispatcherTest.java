/*
 * Sends three URLs through the dispatcher. The known call_phone command starts a dial intent whose
 * tel: number comes from the path. An unknown command name and a URL with another scheme both fail
 * and start no activity.
 */
package com.solnorix.urlcommand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.solnorix.urlcommand.command.UrlCommand.CommandStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** wlqq:// URLs: the dispatcher picks the parser by the command name and runs its command. */
@RunWith(RobolectricTestRunner.class)
public class CommandDispatcherTest {

    @Test
    public void dispatchesCallPhoneAndRejectsUnknownUrls() {
        Application app = RuntimeEnvironment.getApplication();

        assertEquals(CommandStatus.Success,
                CommandDispatcher.INSTANCE.dispatch(app, "wlqq://call_phone/10086"));
        // getNextStartedActivity removes the intent it returns, so the null check at the end sees
        // only what the failing URLs started.
        Intent dial = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:10086", dial.getDataString());

        assertEquals(CommandStatus.Failure,
                CommandDispatcher.INSTANCE.dispatch(app, "wlqq://no_such_command/x"));
        // The same command name fails under an https scheme, so the scheme is checked as well as
        // the name.
        assertEquals(CommandStatus.Failure,
                CommandDispatcher.INSTANCE.dispatch(app, "https://example.org/call_phone/1"));
        assertNull(Shadows.shadowOf(app).getNextStartedActivity());
    }
}

/*
 * Runs DispatchCommand with the bare Application context and reads the started intent back through
 * the Robolectric shadow. It checks the target class, the JSON extra and the new-task flag.
 */
package app.command;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.solnorix.urlcommand.command.UrlCommand;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class DispatchCommandTest {

    @Test
    public void startsTheStoreDispatchScreenWithTheJsonFromANonActivityContext() {
        Application app = RuntimeEnvironment.getApplication();

        UrlCommand.CommandStatus status = new DispatchCommand("{\"id\":7}").execute(app);

        assertEquals(UrlCommand.CommandStatus.Success, status);
        Intent started = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals("com.zalvonix.store.ui.DispatchActivity", started.getComponent().getClassName());
        assertEquals("{\"id\":7}", started.getStringExtra("data"));
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, so the
        // command has to set it here.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}

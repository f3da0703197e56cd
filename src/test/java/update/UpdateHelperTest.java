/*
 * Checks UpdateHelper against a stub update service bound through Robolectric. During doUpdate the
 * stub reports CODE_START and then CODE_FINISHED to the listener. Each state must reach the
 * callback as its code plus a message, and the service connection must be unbound once the update
 * is finished.
 */
package update;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IInterface;
import android.os.Looper;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A terminal update through the update service: its states come back across Binder until it is finished. */
@RunWith(RobolectricTestRunner.class)
public class UpdateHelperTest {

    @Test
    public void reportsTheUpdateStatesAndUnbindsWhenFinished() {
        Application app = RuntimeEnvironment.getApplication();
        UpdateServiceStub service = new UpdateServiceStub() {
            // Returning null means no local interface is found, so the stub is reached through its
            // Binder path as a remote service would be.
            @Override public IInterface queryLocalInterface(String d) { return null; }
            @Override public int doUpdate(UpdateStateListener listener) throws RemoteException {
                listener.onUpdateState(UpdateHelper.CODE_START);
                listener.onUpdateState(UpdateHelper.CODE_FINISHED);
                return 1;
            }
        };
        // Robolectric hands this stub to any bindService call whose intent matches this action and
        // package.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.ums.tss.mastercontrol.do_update").setPackage("com.ums.tss.mastercontrol"),
                new ComponentName("com.ums.tss.mastercontrol", "UpdateService"), service);

        final List<String> seen = new ArrayList<>();
        new UpdateHelper().startUpdate(app, new UpdateCallback() {
            @Override public void onResult(int code, String msg) { seen.add(code + " " + msg); }
        });
        shadowOf(Looper.getMainLooper()).idle();

        // The recorded codes show that CODE_START is 3 and CODE_FINISHED is 4, each paired with
        // the helper's own message text.
        assertEquals("[3 开始更新, 4 更新完成]", seen.toString());
        assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
    }
}

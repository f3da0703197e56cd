package testsupport;

import android.app.Application;

import com.lorvonix.app_crm.network.env.NetworkEnvironment;
import com.lorvonix.lib.commonbusiness.ymmbase.util.ContextUtil;
import com.tencent.mmkv.MMKV;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import app.network.NetworkManager;
import common.url.EnvManager;
import config.AppConfigManager;
import login3.SessionManager;
import server.CrmServer;
import server.Store;

/**
 * The backend replacement as the app's own environment setting (the one the debug screen "add environment" writes),
 * with the demo user signed in: the screens' set-up. Afterwards the session ends and the stored setting goes.
 */
public class SignedInApp extends ExternalResource {
    public CrmServer server;
    public Store.User user;

    @Override
    protected void before() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ContextUtil.set(app, app);
        MMKV.initialize(app);
        server = CrmServer.start(0);
        String url = server.url();
        EnvManager.getInstance().setCurrentEnv(new NetworkEnvironment("Local", url, url, url, "", url, url));
        NetworkManager.init(app);
        user = server.store.userByJobNumber(Store.DEMO_JOB_NUMBER);
        SessionManager.savePassport(server.store.openSession(user, "test").passport);
    }

    @Override
    protected void after() {
        server.stop();
        SessionManager.logout();
        AppConfigManager.getInstance().init(false);
    }
}

/*
 * Test rule that sets the app environment to TEST, starts a local CrmServer, points the given host
 * type at it in the domain config, opens a demo-user session and registers a passport service that
 * returns that session's passport. After the test it stops the server, puts back the environment
 * saved in before() and unregisters the passport service.
 */
package testsupport;

import com.lorvonix.lib.componentcore.ApiManager;
import com.solnorix.service.IPassportService;
import com.solnorix.utils.AppContext;
import com.solnorix.utils.AppEnvironment;

import java.util.Collections;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import db.DomainConfigManager;
import server.CrmServer;
import server.Store;

/** The backend replacement for one host type (the app's domain setting, outside production), with the demo user signed in. */
public class SignedInBackend extends ExternalResource {
    private final String hostType;
    private AppEnvironment.Environment environment;
    public CrmServer server;
    public Store.Session session;

    public SignedInBackend(String hostType) {
        this.hostType = hostType;
    }

    @Override
    protected void before() throws Exception {
        AppContext.init(RuntimeEnvironment.getApplication());
        // Saved so that after() restores whatever environment was in force, not a fixed one.
        environment = AppEnvironment.getEnvironment();
        AppEnvironment.setEnvironment(AppEnvironment.Environment.TEST);
        server = CrmServer.start(0);
        DomainConfigManager.getInstance().setNewDomains(Collections.singletonMap(hostType, server.url()));
        session = server.store.openSession(server.store.userByJobNumber(Store.DEMO_JOB_NUMBER), "dev-a");
        // The lambda reads the field each time it is called, so it returns the passport of the
        // session opened just above.
        ApiManager.registerImpl(IPassportService.class, () -> session.passport);
    }

    @Override
    protected void after() {
        server.stop();
        AppEnvironment.setEnvironment(environment); // the other tests run in production
        ApiManager.registerImpl(IPassportService.class, null);
    }
}

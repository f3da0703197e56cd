package hostconfig;

import app.host.HostProvider;

/**
 * The CRM's own hosts, by the name that the host table and the domain setting key them with.
 */
public final class CrmHostTypes {

    /** The CRM operations back end (user search and the like). */
    public static final HostProvider.HostType CRMOP = new HostProvider.HostType("CRMOP");

    /** The call service that places network calls. */
    public static final HostProvider.HostType CALL_HOST = new HostProvider.HostType("CALL_HOST");

    private CrmHostTypes() {
    }
}

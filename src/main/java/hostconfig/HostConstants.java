package hostconfig;

import app.host.HostProvider;

/**
 * Hosts of the logistics platform, by the name that the host table and the domain setting key them with.
 */
public final class HostConstants {

    /** The logistics platform (system messages and the like). */
    public static final HostProvider.HostType LOGISTICS = new HostProvider.HostType("LOGISTICS");

    private HostConstants() {
    }
}

/*
 * Query body whose unset fields stay 0 or null. One constructor family fills the task, comb and
 * config ids; the other fills the biz name. Each longer form chains to the shorter one and adds
 * env or instanceCode.
 */
package request;

/** Body of the XRay package-list query: one business version, by biz name or by release task and comb. */
public class BizVersionRequest {
    public long taskIndex;
    public long combId;
    public int mcConfigId;
    public String biz;
    public String version;
    public String instanceCode;
    public String env;

    /**
     * Leaves biz and env null; the six-argument form below adds env.
     */
    public BizVersionRequest(long taskIndex, long combId, int mcConfigId, String version, String instanceCode) {
        this.taskIndex = taskIndex;
        this.combId = combId;
        this.mcConfigId = mcConfigId;
        this.version = version;
        this.instanceCode = instanceCode;
    }

    public BizVersionRequest(long taskIndex, long combId, int mcConfigId, String version, String instanceCode, String env) {
        this(taskIndex, combId, mcConfigId, version, instanceCode);
        this.env = env;
    }

    /**
     * Leaves taskIndex, combId and mcConfigId at 0, and instanceCode and env null.
     */
    public BizVersionRequest(String biz, String version) {
        this.biz = biz;
        this.version = version;
    }

    public BizVersionRequest(String biz, String version, String instanceCode) {
        this(biz, version);
        this.instanceCode = instanceCode;
    }
}

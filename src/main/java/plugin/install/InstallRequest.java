/*
 * One plugin install request: its name, options, and dependencies grouped as string lists.
 */
package plugin.install;

import java.util.List;

public class InstallRequest {
    public List<List<String>> dependencyGroups;
    public String pluginName;
    public InstallOptions options;
}

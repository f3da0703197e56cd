package bundle;

import java.util.List;

/** What the app holds of one bundle: its type and the name and version of each of its modules. */
public class BundleInfo {
    public String type;
    public List<ComponentInfo> components;

    public static class ComponentInfo {
        public String name;
        public String version;
    }
}

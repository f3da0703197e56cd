package bundle;

import java.util.List;

/** A bundle asked about: its type (XRay bundle name) and, optionally, the modules wanted from it. */
public class BundleItem {
    public String type;
    public List<String> modules;
}

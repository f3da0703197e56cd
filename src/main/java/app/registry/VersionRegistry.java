package app.registry;

import app.version.BizVersion;
import app.version.XRayMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The installed versions of each mode, read from disk once and kept until refresh is called for
 * that mode (after an install or a removal).
 */
public class VersionRegistry {
    private static final VersionRegistry INSTANCE = new VersionRegistry();

    private final ConcurrentHashMap<XRayMode, List<String>> versionNames = new ConcurrentHashMap<>();

    public static VersionRegistry getInstance() {
        return INSTANCE;
    }

    public List<String> getVersionNames(XRayMode mode) {
        List<String> names = versionNames.get(mode);
        if (names == null) {
            names = Collections.unmodifiableList(new ArrayList<>(mode.getLocalVersionNames()));
            versionNames.put(mode, names);
        }
        return names;
    }

    public List<BizVersion> getVersions(XRayMode mode) {
        List<BizVersion> versions = new ArrayList<>();
        for (String name : getVersionNames(mode)) {
            versions.add(mode.version(name));
        }
        return versions;
    }

    /** Reads the mode's versions from disk again. */
    public void refresh(XRayMode mode) {
        versionNames.put(mode, Collections.unmodifiableList(new ArrayList<>(mode.getLocalVersionNames())));
    }
}

package xray.installer;

import com.lorvonix.xray.install.XarInstallState;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import app.version.BizVersion;
import app.version.XRayMode;
import xray.task.InstallTask;

/**
 * Keeps the versions being installed now and the listeners waiting on them. An installer reports
 * each step through onStateChange: the version counts as installing from its first step until END,
 * and every listener of that version hears each step (a listener may remove itself while told).
 */
public class VersionInstallManager {

    private static final VersionInstallManager INSTANCE = new VersionInstallManager();

    private final Map<BizVersion, InstallTask> installing = new ConcurrentHashMap<>();
    private final Map<BizVersion, List<VersionStateListener>> listeners = new ConcurrentHashMap<>();

    public static VersionInstallManager getInstance() {
        return INSTANCE;
    }

    /** The versions of that mode whose install has started and not ended. */
    public List<BizVersion> getInstalling(XRayMode mode) {
        List<BizVersion> versions = new ArrayList<>();
        for (BizVersion version : installing.keySet()) {
            if (version.getMode().equals(mode)) {
                versions.add(version);
            }
        }
        return versions;
    }

    public void addVersionListener(BizVersion version, VersionStateListener listener) {
        if (version == null || listener == null) {
            return;
        }
        List<VersionStateListener> list = listeners.get(version);
        if (list == null) {
            listeners.putIfAbsent(version, new CopyOnWriteArrayList<VersionStateListener>());
            list = listeners.get(version);
        }
        list.add(listener);
    }

    public void removeVersionListener(BizVersion version, VersionStateListener listener) {
        if (version == null) {
            return;
        }
        List<VersionStateListener> list = listeners.get(version);
        if (list != null) {
            list.remove(listener);
        }
    }

    public void onStateChange(BizVersion version, InstallTask task, XarInstallState state) {
        if (version == null) {
            return;
        }
        if (state == XarInstallState.END) {
            installing.remove(version);
        } else {
            installing.put(version, task);
        }
        List<VersionStateListener> list = listeners.get(version);
        if (list != null) {
            for (VersionStateListener listener : list) {
                listener.onVersionStateChange(version, task, state);
            }
        }
    }
}

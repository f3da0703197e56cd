// Stand-in for WebRTC's MediaStreamTrack: keeps its enabled flag.
package org.webrtc;

public class MediaStreamTrack {
    private boolean enabled;

    public boolean setEnabled(boolean enabled) {
        this.enabled = enabled;
        return true;
    }

    public boolean enabled() {
        return enabled;
    }
}

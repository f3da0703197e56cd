// Stand-in for WebRTC's EGL context holder (org.webrtc.EglBase): no native EGL here, it only carries identity.
package org.webrtc;

public class EglBase {
    public static EglBase create() {
        return new EglBase();
    }
}

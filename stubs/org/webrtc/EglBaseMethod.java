// Stand-in for WebRTC's EGL context holder (org.webrtc.EglBaseMethod): no native EGL here, it only carries identity.
package org.webrtc;

public class EglBaseMethod {
    public static EglBaseMethod create() {
        return new EglBaseMethod();
    }
}

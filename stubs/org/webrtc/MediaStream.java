// Stand-in for WebRTC's MediaStream: holds its audio tracks.
package org.webrtc;

import java.util.ArrayList;
import java.util.List;

public class MediaStream {
    public final List<MediaStreamTrack> audioTracks = new ArrayList<>();
}

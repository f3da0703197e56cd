/*
 * Holds the media a call asks for. By default it sends and receives audio and receives video but
 * does not send it; each of the four flags can be changed through its setter.
 */
package com.sytenix.janussdk;

/** The media a call wants: audio both ways always; video only when asked for. */
public class JanusMediaConstraints {
    private boolean sendAudio = true;
    private boolean recvAudio = true;
    /**
     * Sending video is the only flag that starts off.
     */
    private boolean sendVideo = false;
    /**
     * Receiving video starts on, even though sending video does not.
     */
    private boolean recvVideo = true;

    public boolean getSendAudio() {
        return sendAudio;
    }

    public void setSendAudio(boolean sendAudio) {
        this.sendAudio = sendAudio;
    }

    public boolean getRecvAudio() {
        return recvAudio;
    }

    public void setRecvAudio(boolean recvAudio) {
        this.recvAudio = recvAudio;
    }

    public boolean getSendVideo() {
        return sendVideo;
    }

    public void setSendVideo(boolean sendVideo) {
        this.sendVideo = sendVideo;
    }

    public boolean getRecvVideo() {
        return recvVideo;
    }

    public void setRecvVideo(boolean recvVideo) {
        this.recvVideo = recvVideo;
    }
}

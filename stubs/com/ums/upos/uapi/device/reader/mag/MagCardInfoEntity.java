// Stand-in for the UMS POS SDK's magnetic card data: three tracks and the check result of each (obfuscated getter names as the callers use them).
package com.ums.upos.uapi.device.reader.mag;

public class MagCardInfoEntity {

    private final String track1;
    private final String track2;
    private final String track3;
    private final int track1Status;
    private final int track2Status;
    private final int track3Status;

    public MagCardInfoEntity(String track1, String track2, String track3, int track1Status, int track2Status,
                             int track3Status) {
        this.track1 = track1;
        this.track2 = track2;
        this.track3 = track3;
        this.track1Status = track1Status;
        this.track2Status = track2Status;
        this.track3Status = track3Status;
    }

    public String a() {
        return track1;
    }

    public String g() {
        return track2;
    }

    public String l() {
        return track3;
    }

    public int q() {
        return track1Status;
    }

    public int t() {
        return track2Status;
    }

    public int u() {
        return track3Status;
    }
}

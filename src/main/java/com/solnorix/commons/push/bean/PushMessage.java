package com.solnorix.commons.push.bean;

import java.io.Serializable;

/**
 * One push message: its id, its type ("bizdata", "instruction", ...), its JSON content, the
 * server time it was sent (ms), the lowest app version code it is meant for, and whether it
 * announces an app upgrade.
 */
public class PushMessage implements Serializable {

    public long id;
    public String type;
    public String content;
    public long ts;
    public int vc;
    public boolean upgrade;

    public long getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public long getTs() {
        return ts;
    }

    public int getVc() {
        return vc;
    }

    public boolean isUpgrade() {
        return upgrade;
    }
}

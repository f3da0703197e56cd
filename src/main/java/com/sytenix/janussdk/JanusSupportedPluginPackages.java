package com.sytenix.janussdk;

/** The Janus plugins the SDK attaches to, by their package names on the gateway. */
public enum JanusSupportedPluginPackages {
    JANUS_SIP("janus.plugin.sip");

    private final String packageName;

    JanusSupportedPluginPackages(String packageName) {
        this.packageName = packageName;
    }

    @Override
    public String toString() {
        return packageName;
    }
}

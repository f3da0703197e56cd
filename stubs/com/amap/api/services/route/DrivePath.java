// Stand-in for the AMap driving path: its strategy name.
package com.amap.api.services.route;

public class DrivePath {

    private final String strategy;

    public DrivePath(String strategy) {
        this.strategy = strategy;
    }

    public String getStrategy() {
        return strategy;
    }
}

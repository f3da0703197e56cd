package com.lorvonix.xray.preset;

/**
 * Preset package lists of the short distance shipper flavour (assets/xray_preset/short_distance_shipper/).
 */
public class ShortDistanceShipperAssetsConfig extends PresetAssetsConfig {

    public static final ShortDistanceShipperAssetsConfig INSTANCE = new ShortDistanceShipperAssetsConfig();

    public static ShortDistanceShipperAssetsConfig getInstance() {
        return INSTANCE;
    }

    @Override
    public String getFlavour() {
        return "short_distance_shipper";
    }
}

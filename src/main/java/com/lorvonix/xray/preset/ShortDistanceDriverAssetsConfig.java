package com.lorvonix.xray.preset;

/**
 * Preset package lists of the short distance driver flavour (assets/xray_preset/short_distance_driver/).
 */
public class ShortDistanceDriverAssetsConfig extends PresetAssetsConfig {

    public static final ShortDistanceDriverAssetsConfig INSTANCE = new ShortDistanceDriverAssetsConfig();

    public static ShortDistanceDriverAssetsConfig getInstance() {
        return INSTANCE;
    }

    @Override
    public String getFlavour() {
        return "short_distance_driver";
    }
}

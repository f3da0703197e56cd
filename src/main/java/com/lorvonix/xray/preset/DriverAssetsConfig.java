package com.lorvonix.xray.preset;

/**
 * Preset package lists of the driver flavour (assets/xray_preset/driver/).
 */
public class DriverAssetsConfig extends PresetAssetsConfig {

    public static final DriverAssetsConfig INSTANCE = new DriverAssetsConfig();

    public static DriverAssetsConfig getInstance() {
        return INSTANCE;
    }

    @Override
    public String getFlavour() {
        return "driver";
    }
}

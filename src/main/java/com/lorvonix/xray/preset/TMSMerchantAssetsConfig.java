package com.lorvonix.xray.preset;

/**
 * Preset package lists of the tms merchant flavour (assets/xray_preset/tms_merchant/).
 */
public class TMSMerchantAssetsConfig extends PresetAssetsConfig {

    public static final TMSMerchantAssetsConfig INSTANCE = new TMSMerchantAssetsConfig();

    public static TMSMerchantAssetsConfig getInstance() {
        return INSTANCE;
    }

    @Override
    public String getFlavour() {
        return "tms_merchant";
    }
}

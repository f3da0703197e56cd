package com.lorvonix.xray.preset;

/**
 * Preset package lists of the gas merchant flavour (assets/xray_preset/gas_merchant/).
 */
public class GasMerchantAssetsConfig extends PresetAssetsConfig {

    public static final GasMerchantAssetsConfig INSTANCE = new GasMerchantAssetsConfig();

    public static GasMerchantAssetsConfig getInstance() {
        return INSTANCE;
    }

    @Override
    public String getFlavour() {
        return "gas_merchant";
    }
}

package com.lorvonix.xray.preset;

/**
 * Preset package lists of the cold chain shipper flavour (assets/xray_preset/cold_chain_shipper/).
 */
public class ColdChainShipperAssetsConfig extends PresetAssetsConfig {

    public static final ColdChainShipperAssetsConfig INSTANCE = new ColdChainShipperAssetsConfig();

    public static ColdChainShipperAssetsConfig getInstance() {
        return INSTANCE;
    }

    @Override
    public String getFlavour() {
        return "cold_chain_shipper";
    }
}

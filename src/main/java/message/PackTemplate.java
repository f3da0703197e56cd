package message;

import java.util.HashMap;

/**
 * An ISO 8583 message layout read from a template: the base settings and the format of each
 * field by its number (0 is the message type).
 */
public class PackTemplate {
    private final BaseConfig baseConfig = new BaseConfig();
    private final HashMap<Integer, FieldFormat> fieldFormats = new HashMap<>();

    public BaseConfig getBaseConfig() {
        return baseConfig;
    }

    public HashMap<Integer, FieldFormat> getFieldFormats() {
        return fieldFormats;
    }

    /** BaseCfg/headerLength of the template. */
    public void setHeaderLength(int headerLength) {
        baseConfig.setHeaderLength(headerLength);
    }
}

/*
 * Supplies dex option strings by key, falling back to the given default.
 */
package phantom;

public interface TurboDexProvider {
    String TURBO_DEX_KEY = "turbo_dex_enabled";

    String getDexOption(String key, String def);
}

package base;

/**
 * Marker of the device SDK's caller-side callbacks (dial, print, scan and login listeners).
 */
public interface ModemCallback {
}

package app.util;

/**
 * Checks a device serial number as the device login takes it: letters and digits only.
 */
public class SerialNumberValidator {

    public static boolean isValid(String serialNumber) {
        if (serialNumber == null || serialNumber.isEmpty()) {
            return false;
        }
        for (int i = 0; i < serialNumber.length(); i++) {
            char c = serialNumber.charAt(i);
            if (!(c >= '0' && c <= '9' || c >= 'A' && c <= 'Z' || c >= 'a' && c <= 'z')) {
                return false;
            }
        }
        return true;
    }
}

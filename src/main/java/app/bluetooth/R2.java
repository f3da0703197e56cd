/*
 * Holds integer resource identifiers as named constants, grouped into nested classes by kind:
 * dimensions for padding and text size, view ids, and layouts.
 */
package app.bluetooth;

public final class R2 {

    public static final class Dimen {
        public static final int bluetooth_spp_padding = 2131165296;
        public static final int bluetooth_spp_text_size = 2131165297;
    }

    public static final class Id {
        public static final int button_scan = 2131296496;
        public static final int list_devices = 2131297017;
    }
     public static final class Layout {
        public static final int device_list = 2131493021;
        public static final int device_name = 2131493022;
    }

}

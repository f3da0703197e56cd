package tj;

import com.lorvonix.app_crm.R;

/**
 * The string ids that the file picker reads, taken from the generated R.
 */
public final class ResourceIds {

    public static final class StringRes {
        public static final int unknown_file_type_tip = R.string.unknown_file_type_tip;
        public static final int over_max_size_tip = R.string.over_max_size_tip;
    }
}

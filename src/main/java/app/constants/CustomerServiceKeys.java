/*
 * Shared constants: two preference key strings, a telephone key, a request code, and -1 as the
 * marker for an invalid value.
 */
package app.constants;

public class CustomerServiceKeys {

    public static final int INVALID_VALUE = -1;

    public static final String KEY_REPORTER_ADDRESS_BOOK = "need_reporter_address_book_key";
    public static final String KEY_TEL_PREFERENCE = "customer_service_tel_preference_key";

    public static final String KEY_TELEPHONE = "customer_service_telephone_key";

    public static final int REQUEST_CODE = 123;
}

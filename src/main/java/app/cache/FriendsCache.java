/*
 * Disk cache of PrefixedPair items in the "friends" directory with a max size of 102400. Items are
 * removed by their source field.
 */
package app.cache;

import android.text.TextUtils;

import keys.PrefixedPair;

public class FriendsCache extends DiskCache<PrefixedPair> {

    public static final String DIR_NAME = "friends";
    public static final int    VERSION  = 1;
    public static final int    MAX_SIZE = 100 * 1024;

    public FriendsCache() {
        super(DIR_NAME, VERSION, MAX_SIZE);
    }

    @Override
    public String getKey(PrefixedPair payloadKey) {
        return payloadKey.source;
    }

    @Override
    public PrefixedPair create(String key, String value) {
        // An entry with an empty key or value becomes null, and getAll leaves it out.
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            return null;
        }
        return new PrefixedPair(key, value);
    }
}

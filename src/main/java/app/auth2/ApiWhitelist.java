/*
 * Holds the API URIs allowed for one authentication state. They are filled from a string-array
 * resource chosen by that state and matched exactly.
 */
package app.auth2;

import android.content.Context;
import android.text.TextUtils;

import com.solnorix.auth.Authentication;
import com.solnorix.commons.R;
import com.solnorix.utils.AppContext;

import java.util.HashSet;

/**
 * filter for api whitelist
 */
public class ApiWhitelist {

    public HashSet<String> apis = new HashSet<>();

    public boolean isAllowed(String uri) {
        return apis.contains(uri);
    }

    public void loadApis(Authentication auth) {
        Context appContext = AppContext.getContext();

        // Stays 0 for any state with no case below, such as UNKNOWN, so no resource is read and
        // the set keeps its previous contents.
        int arrayid = 0;
        switch (auth) {
            case UNAUTHERIZED:
            case AUTHERIZING:
            case AUTHERIZE_FAILURE:
                arrayid = R.array.unautherized_api;
                break;
            case AUTHERIZED:
                arrayid = R.array.autherized_api;
                break;
            case GUEST:
                arrayid = R.array.guest_api;
                break;
        }

        if (arrayid > 0) {
            String[] apilist = appContext.getResources().getStringArray(
                    arrayid);
            // The set is cleared before the length check, so an empty resource array leaves no URI
            // allowed.
            apis.clear();

            if (apilist == null || apilist.length <= 0) {
                return;
            }

            for (String api : apilist) {
                if (TextUtils.isEmpty(api)) {
                    continue;
                }
                apis.add(api);
            }
        }
    }
}

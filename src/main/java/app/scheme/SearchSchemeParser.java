/*
 * Opens SearchActivity with null as its second argument. Nothing from the URI is read, so every
 * search scheme leads to the same screen.
 */
package app.scheme;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.lorvonix.app_crm.modules.search.activities.SearchActivity;
import com.lorvonix.lib.scheme.SchemeParser;

public class SearchSchemeParser implements SchemeParser {
    public static final String TITLE_PARAM = "title";

    @Override
    public Intent parse(Context context, @NonNull Uri uri) {
        return SearchActivity.newIntent(context, null);
    }
}

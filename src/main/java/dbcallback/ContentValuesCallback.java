/*
 * Callback with two hooks, getValues and putValues, each given ContentValues.
 */
package dbcallback;

import android.content.ContentValues;

public interface ContentValuesCallback {
    void getValues(ContentValues value);

    void putValues(ContentValues value);
}

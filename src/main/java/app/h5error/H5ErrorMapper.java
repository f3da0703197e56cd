/*
 * Turns a caught exception into an H5Error. An H5IllegalArgumentException's message becomes the
 * code, a JSONException gets a fixed parse-error code, and anything else gets the shared
 * UNKNOWN_ERROR.
 */
package app.h5error;

import com.solnorix.websupport.jsapi.exceptions.H5IllegalArgumentException;

import org.json.JSONException;

public class H5ErrorMapper {


    public static H5Error toH5Error(Exception exception) {
        if (exception instanceof H5IllegalArgumentException) {
            return new H5Error(exception.getMessage());
        } else if (exception instanceof JSONException) {
            return new H5Error("json parse error");
        } else {
            return H5Error.UNKNOWN_ERROR;
        }
    }

}

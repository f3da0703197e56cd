/*
 * Checks that buildUrl appends the parameters to the API path as a query string, with each value
 * percent-encoded.
 */
package multipart;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The query string that encrypted form requests carry. */
@RunWith(RobolectricTestRunner.class)
public class MultipartBuilderTest {

    @Test
    public void buildUrlEncodesParamValues() {
        MultipartBuilder builder = new MultipartBuilder();
        builder.setApiUrl("/upload");
        builder.addParam("q", "a&b=c d");
        // The ampersand, the equals sign and the space become %26, %3D and %20; the space is not
        // turned into a plus sign.
        assertEquals("/upload?q=a%26b%3Dc%20d", builder.buildUrl());
    }
}

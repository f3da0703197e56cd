/*
 * Reads MockApi elements from an XML stream with a pull parser and returns one model per element,
 * taking name, path and host from its child tags. The stream is read as UTF-8 and is never closed
 * here, and any parse error propagates to the caller.
 */
package app.mockapi;

import android.util.Xml;

import com.solnorix.mockapi.MockApiModel;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class MockApiParser {
    public static List<MockApiModel> parse(InputStream is) throws Exception {
        List<MockApiModel> mockApis = null;
        MockApiModel mockApi = null;
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(is, "UTF-8");
        // The first event is START_DOCUMENT, so the list exists before any tag is seen; input with
        // no MockApi elements gives an empty list.
        int eventType = parser.getEventType();

        while (eventType != XmlPullParser.END_DOCUMENT) {
            switch (eventType) {
                case XmlPullParser.START_DOCUMENT:
                    mockApis = new ArrayList<MockApiModel>();
                    break;
                case XmlPullParser.START_TAG:
                    if (parser.getName().equals("MockApi")) {
                        mockApi = new MockApiModel();
                    } else if (parser.getName().equals("mockApiName")) {
                        // Each field takes the text of the single event after its start tag; the
                        // loop's next() then moves on, and the child's end tag passes through the
                        // END_TAG case unused.
                        parser.next();
                        mockApi.mockApiName = parser.getText();
                    } else if (parser.getName().equals("mockApiPath")) {
                        parser.next();
                        mockApi.mockApiPath = parser.getText();
                    } else if (parser.getName().equals("mockApiHost")) {
                        parser.next();
                        mockApi.mockApiHost = parser.getText();
                    }
                    break;
                case XmlPullParser.END_TAG:
                    if (parser.getName().equals("MockApi")) {
                        // Adding at the closing tag keeps the models in document order, and
                        // resetting to null starts the next element fresh.
                        mockApis.add(mockApi);
                        mockApi = null;
                    }
                    break;
            }
            eventType = parser.next();
        }
        return mockApis;
    }
}

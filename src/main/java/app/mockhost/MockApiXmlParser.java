/*
 * Pull-parses an XML stream into a list of MockApiModel objects. Each MockApi element starts a new
 * model, and the child elements mockApiName, mockApiPath and mockApiHost fill its fields from the
 * text event that follows their start tag. The model is appended to the list when its MockApi end
 * tag is reached. Tag names are compared exactly, and any other element is ignored.
 */
package app.mockhost;

import android.util.Xml;

import com.solnorix.mockapi.MockApiModel;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

/**
 * @ClassName: MockApiXmlParser
 * @Description: 解析 .xml 文件
 */
public class MockApiXmlParser {

    public static List<MockApiModel> parse(InputStream in) throws Exception {
        // The list is created on START_DOCUMENT, which the pull parser reports as its first event.
        List<MockApiModel> list = null;
        MockApiModel model = null;
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(in, "UTF-8");
        int eventType = parser.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            switch (eventType) {
                case XmlPullParser.START_DOCUMENT:
                    list = new ArrayList<MockApiModel>();
                    break;
                case XmlPullParser.START_TAG:
                    if (parser.getName().equals("MockApi")) {
                        model = new MockApiModel();
                    } else if (parser.getName().equals("mockApiName")) {
                        // Steps onto the element's text event so that getText returns its content;
                        // the loop's own next() then moves on to the child's end tag.
                        eventType = parser.next();
                        model.mockApiName = parser.getText();
                    } else if (parser.getName().equals("mockApiPath")) {
                        eventType = parser.next();
                        model.mockApiPath = parser.getText();
                    } else if (parser.getName().equals("mockApiHost")) {
                        eventType = parser.next();
                        model.mockApiHost = parser.getText();
                    }
                    break;
                case XmlPullParser.END_TAG:
                    if (parser.getName().equals("MockApi")) {
                        // 一个 MockApi 节点包装成一个 MockApiModel 对象
                        list.add(model);
                        // Reset so that a following MockApi starts from a fresh object.
                        model = null;
                    }
                    break;
                default:
                    break;
            }
            eventType = parser.next();
        }
        // Empty when the stream holds no MockApi elements.
        return list;
    }
}

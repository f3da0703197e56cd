/*
 * Reads an XML ChangeVisibility reply into a Message2, filling only ReceiptHandle and
 * NextVisibleTime. It returns null when the root element is named otherwise, or when any step
 * throws, since every exception is caught here.
 */
package mns;

import model.Message2;

import java.io.StringReader;
import java.util.Date;

import javax.xml.parsers.DocumentBuilder;

import okhttp3.Response;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;

public class ChangeVisibilityParser extends XmlResultParser<Message2> {
    @Override
    public Message2 parseResponse(Response response) throws Exception {
        Message2 msg = new Message2();
        try {
            String body = response.body().string();

            DocumentBuilder db = this.getDocumentBuilder();
            Document doc = db.parse(new InputSource(new StringReader(body)));
            Element changeVisibilityRes = doc.getDocumentElement();

            // The root name is compared exactly; any other root falls through to the final return
            // null.
            if (changeVisibilityRes != null && changeVisibilityRes.getNodeName().equals("ChangeVisibility")) {
                String receiptHandle = this.getChildText(changeVisibilityRes, "ReceiptHandle", null);
                if (receiptHandle != null) {
                    msg.setReceiptHandle(receiptHandle);
                }

                String nextVisibleTime = this.getChildText(changeVisibilityRes, "NextVisibleTime", null);
                if (nextVisibleTime != null) {
                    // The text is read as epoch milliseconds: "5000" gives a Date five seconds
                    // after the epoch. Non-numeric text throws NumberFormatException, which the
                    // catch turns into a null result.
                    msg.setNextVisibleTime(new Date(Long.parseLong(nextVisibleTime)));
                }

                return msg;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }
}

/*
 * Parses an XML Message reply into a Message2. Each recognized child element that is present sets
 * its field; absent ones leave the field unset. The result is all-or-nothing: a root not named
 * Message, a malformed document, or a child value that fails to parse as a number makes the whole
 * call return null, because every exception is caught.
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

public class MessageParser extends XmlResultParser<Message2> {
    @Override
    public Message2 parseResponse(Response response) throws Exception {
        Message2 msg = new Message2();
        try {
            String body = response.body().string();
            DocumentBuilder db = this.getDocumentBuilder();
            Document doc = db.parse(new InputSource(new StringReader(body)));
            Element messageNode = doc.getDocumentElement();
            // Checked before any field is read, so a reply with a different root never yields a
            // partly filled Message2.
            if (messageNode == null || !messageNode.getNodeName().equals("Message")) {
                return null;
            }
            // getChildText searches descendants at any depth, so the first MessageId anywhere
            // under the root is used.
            String msgId = this.getChildText(messageNode, "MessageId", null);
            if (null != msgId) {
                msg.setMessageId(msgId);
            }
            String bodyMD5 = this.getChildText(messageNode, "MessageBodyMD5", null);
            if (null != bodyMD5) {
                msg.setMessageBodyMD5(bodyMD5);
            }
            String receiptHandle = this.getChildText(messageNode, "ReceiptHandle", null);
            if (null != receiptHandle) {
                msg.setReceiptHandle(receiptHandle);
            }

            String messageBody = this.getChildText(messageNode, "MessageBody", null);
            if (null != messageBody) {
                msg.setMessageBody(messageBody);
            }

            String enqueueTime = this.getChildText(messageNode, "EnqueueTime", null);
            if (null != enqueueTime) {
                // Times are taken as epoch milliseconds with no scaling, unlike queue attribute
                // times, which are given in seconds.
                msg.setEnqueueTime(new Date(Long.parseLong(enqueueTime)));
            }

            String nextVisibleTime = this.getChildText(messageNode, "NextVisibleTime", null);
            if (null != nextVisibleTime) {
                msg.setNextVisibleTime(new Date(Long.parseLong(nextVisibleTime)));
            }

            String firstDequeueTime = this.getChildText(messageNode, "FirstDequeueTime", null);
            if (null != firstDequeueTime) {
                msg.setFirstDequeueTime(new Date(Long.parseLong(firstDequeueTime)));
            }

            // DequeueCount and Priority use Integer.parseInt, so a value above 2147483647, like
            // any non-numeric text, makes the call return null.
            String dequeueCount = this.getChildText(messageNode, "DequeueCount", null);
            if (null != dequeueCount) {
                msg.setDequeueCount(Integer.parseInt(dequeueCount));
            }

            String priority = this.getChildText(messageNode, "Priority", null);
            if (null != priority) {
                msg.setPriority(Integer.parseInt(priority));
            }
            // Reached only if every present numeric field parsed.
            return msg;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }
}

/*
 * Parses a queue attribute reply: the root element is handed to parseQueueAttributes, and any
 * exception, whether from I/O, XML or number parsing, makes the result null.
 */
package mns;

import model.QueueAttributes;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;

import okhttp3.Response;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;

public class QueueAttributesParser extends QueueAttributeParser<QueueAttributes> {
    @Override
    public QueueAttributes parseResponse(Response response) throws Exception {
        try {
            String body = response.body().string();

            DocumentBuilder db = this.getDocumentBuilder();
            Document doc = db.parse(new InputSource(new StringReader(body)));
            // The root name is not checked, so any document is read for the attribute child
            // elements.
            Element queueNode = doc.getDocumentElement();

            return parseQueueAttributes(queueNode);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;

    }

}

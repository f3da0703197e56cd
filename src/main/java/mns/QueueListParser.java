/*
 * Parses a queue listing reply into a PagingListResult of queue URLs plus an optional NextMarker
 * for the next page. parseResponse handles reading and XML parsing and returns null on any
 * exception, while parseQueueList builds the result from a parsed Document.
 */
package mns;

import com.alibaba.sdk.android.mns.model.PagingListResult;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;

import okhttp3.Response;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class QueueListParser extends QueueAttributeParser<PagingListResult<String>> {
    @Override
    public PagingListResult<String> parseResponse(Response response) throws Exception {
        try {
            String body = response.body().string();

            DocumentBuilder db = this.getDocumentBuilder();
            Document doc = db.parse(new InputSource(new StringReader(body)));

            return parseQueueList(doc);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public PagingListResult<String> parseQueueList(Document doc) {
        // Matches Queue elements anywhere in the document, in document order.
        NodeList queueList = doc.getElementsByTagName("Queue");
        List<String> queueNames = new ArrayList<String>();

        for (int index = 0; index < queueList.getLength(); ++index) {
            // The URL is collected, not the QueueName. For example, two Queue elements, one of
            // them without a QueueURL, give a one-item list.
            String queueURL = getChildText((Element) queueList.item(index), "QueueURL", null);
            if (queueURL != null) {
                queueNames.add(queueURL);
            }
        }

        PagingListResult<String> listRes = null;
        // No URLs means null, not an empty result, so callers cannot tell an empty page from a
        // failed parse.
        if (queueNames.size() > 0) {
            listRes = new PagingListResult<String>();

            NodeList markerList = doc.getElementsByTagName("NextMarker");
            // Only the first NextMarker is used; with none, the marker stays unset, which marks
            // the last page.
            if (markerList.getLength() > 0) {
                listRes.setMarker(markerList.item(0).getTextContent());
            }

            listRes.setResult(queueNames);
        }

        return listRes;
    }
}

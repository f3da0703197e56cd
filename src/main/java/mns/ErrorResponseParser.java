/*
 * Turns an error HTTP response into a ServiceException, always returning one, even when the body
 * cannot be read or parsed. The status code and the x-mns-request-id header come from the response
 * itself. Code, Message, RequestId and HostId are taken from an XML body whose root is named
 * Error.
 */
package mns;

import com.alibaba.sdk.android.common.ServiceException;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;

import okhttp3.Response;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;

public class ErrorResponseParser extends XmlResultParser<ServiceException> {

    @Override
    public ServiceException parseResponse(Response response) throws Exception {
        int statusCode = response.code();
        String errorMessage = null;
        String errorCode = null;
        String reqId = response.header("x-mns-request-id");
        String hostId = null;
        String body = null;

        // A failure here leaves errorCode, errorMessage and hostId null, and body null as well if
        // reading it was the step that failed.
        try {
            body = response.body().string();

            DocumentBuilder db = this.getDocumentBuilder();
            Document doc = db.parse(new InputSource(new StringReader(body)));
            Element errorNode = doc.getDocumentElement();

            if (errorNode != null && errorNode.getNodeName().equals("Error")) {
                // With an Error root, a missing child yields "" rather than null.
                errorCode = this.getChildText(errorNode, "Code", "");
                errorMessage = this.getChildText(errorNode, "Message", "");
                // A RequestId element in the body overrides the header value. If the element is
                // absent, the header value is kept.
                reqId = this.getChildText(errorNode, "RequestId", reqId != null ? reqId : "");
                hostId = this.getChildText(errorNode, "HostId", "");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // The raw body is passed along, so callers can inspect replies that did not parse.
        return new ServiceException(statusCode, errorMessage, errorCode, reqId, hostId, body);
    }
}

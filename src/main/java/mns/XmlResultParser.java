/*
 * Base for the XML reply parsers, combining ResponseHandler with ResponseParser and providing
 * getChildText for reading one element's text by tag name.
 */
package mns;

import base.ResponseHandler;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public abstract class XmlResultParser<T> extends ResponseHandler<T> implements ResponseParser<T> {

    public String getChildText(Element node, String key, String defaultValue) {
        String ret = defaultValue;
        // getElementsByTagName matches descendants at any depth, not only direct children, and
        // item(0) takes the first in document order.
        NodeList protoNodes = node.getElementsByTagName(key);
        if (protoNodes != null) {
            Node n = protoNodes.item(0);
            // item(0) on an empty NodeList gives null, which is how a missing element falls back
            // to defaultValue.
            if (n == null) {
                return defaultValue;
            }
            // getTextContent joins the text of all descendants, and an empty element gives ""
            // rather than defaultValue.
            return n.getTextContent();
        }

        return ret;
    }

}

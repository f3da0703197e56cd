// Stand-in for the UMS POS SDK's ISO 8583 base-config handler (obfuscated name kept): an element of the template's BaseCfg sets the template property of the same name.
package com.ums.upos.sdk.packet.iso8583.a;

import com.ums.upos.sdk.packet.iso8583.exception.Iso8583Exception;

import org.dom4j.Element;

public class i_2 {

    private final String name;

    private i_2(String name) {
        this.name = name;
    }

    /** The handler for a BaseCfg element name, or null when the name can be no property. */
    public static i_2 a(String name) {
        return a.isPropertyName(name) ? new i_2(name) : null;
    }

    /** Sets the template's property named like the element to the element's text. */
    public void a(Object template, Element element) throws Iso8583Exception {
        a.setProperty(template, name, element.getTextTrim());
    }
}

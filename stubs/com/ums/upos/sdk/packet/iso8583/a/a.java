// Stand-in for the UMS POS SDK's ISO 8583 field-attribute handler (obfuscated name kept): an attribute of a field in the template sets the field-format property of the same name.
package com.ums.upos.sdk.packet.iso8583.a;

import com.ums.upos.sdk.packet.iso8583.exception.Iso8583Exception;

import org.dom4j.Attribute;

import java.lang.reflect.Method;

public class a {

    private final String name;

    private a(String name) {
        this.name = name;
    }

    /** The handler for an attribute name, or null when the name can be no property. */
    public static a a(String name) {
        return isPropertyName(name) ? new a(name) : null;
    }

    /** Sets the field format's property named like the attribute to the attribute's value. */
    public void a(Object fieldFormat, Attribute attribute) throws Iso8583Exception {
        setProperty(fieldFormat, name, attribute.getValue());
    }

    static boolean isPropertyName(String name) {
        if (name == null || name.isEmpty() || !Character.isJavaIdentifierStart(name.charAt(0))) {
            return false;
        }
        for (int i = 1; i < name.length(); i++) {
            if (!Character.isJavaIdentifierPart(name.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /** Calls target.setName(value), the text converted to the setter's type (String, int, long or boolean). */
    static void setProperty(Object target, String name, String value) throws Iso8583Exception {
        String setter = "set" + Character.toUpperCase(name.charAt(0)) + name.substring(1);
        for (Method m : target.getClass().getMethods()) {
            if (!m.getName().equalsIgnoreCase(setter) || m.getParameterTypes().length != 1) {
                continue;
            }
            Class<?> type = m.getParameterTypes()[0];
            try {
                Object arg;
                if (type == String.class) {
                    arg = value;
                } else if (type == int.class || type == Integer.class) {
                    arg = Integer.parseInt(value.trim());
                } else if (type == long.class || type == Long.class) {
                    arg = Long.parseLong(value.trim());
                } else if (type == boolean.class || type == Boolean.class) {
                    arg = Boolean.parseBoolean(value.trim());
                } else {
                    continue;
                }
                m.invoke(target, arg);
                return;
            } catch (Exception e) {
                throw new Iso8583Exception(name + "#" + value);
            }
        }
        throw new Iso8583Exception(name + "#no such property");
    }
}

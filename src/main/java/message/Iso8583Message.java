package message;

import com.ums.upos.sdk.core.base.exception.CoreException;

import java.util.HashMap;
import java.util.Map;

/**
 * An ISO 8583 message: optional header bytes, the message type and the fields, one per format of
 * the template, each without a value until set.
 */
public class Iso8583Message {
    private byte[] header;
    private String msgType;
    private final HashMap<Integer, Iso8583Field> fields = new HashMap<>();

    public Iso8583Message(Map<Integer, FieldFormat> formats) throws CoreException {
        if (formats == null || formats.get(0) == null) {
            throw new CoreException("0000#消息域属性未定义");
        }
        for (Map.Entry<Integer, FieldFormat> e : formats.entrySet()) {
            fields.put(e.getKey(), new Iso8583Field<Object>(e.getValue(), null));
        }
    }

    public byte[] getHeader() {
        return header;
    }

    public void setHeader(byte[] header) {
        this.header = header;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public HashMap<Integer, Iso8583Field> getFields() {
        return fields;
    }

    public void setField(int index, Iso8583Field field) {
        fields.put(index, field);
    }

    /** Sets the value of a field the template defines. */
    public void setFieldValue(int index, Object value) throws CoreException {
        Iso8583Field field = fields.get(index);
        if (field == null) {
            throw new CoreException(index + "域未定义");
        }
        field.setValue(value);
    }
}

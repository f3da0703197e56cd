package message;

/**
 * One field of a message: its format and its value (the field's text as a String, or its content
 * bytes: ASCII digits or characters, or raw bytes for binary fields); null when absent.
 */
public class Iso8583Field<T> {
    private final FieldFormat format;
    private T value;

    public Iso8583Field(FieldFormat format, T value) {
        this.format = format;
        this.value = value;
    }

    public FieldFormat getFormat() {
        return format;
    }

    public T getValue() {
        return value;
    }

    public void setValue(T value) {
        this.value = value;
    }

    /** The value as text (binary content as upper-case hex). */
    public String getText() {
        if (value == null) {
            return null;
        }
        if (value instanceof byte[]) {
            byte[] b = (byte[]) value;
            if (FieldFormat.TYPE_BINARY.equals(format.getType())) {
                StringBuilder sb = new StringBuilder();
                for (byte x : b) {
                    sb.append(String.format("%02X", x & 0xff));
                }
                return sb.toString();
            }
            return new String(b, java.nio.charset.StandardCharsets.ISO_8859_1);
        }
        return value.toString();
    }
}

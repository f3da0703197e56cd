package message;

import com.ums.upos.sdk.packet.iso8583.exception.Iso8583Exception;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * The format of one field, as the template's attributes set it: index, type ("n" digits packed as
 * BCD, "an" ASCII text, "b" raw bytes), lengthType ("FIX", "LLVAR" or "LLLVAR", the length before
 * the content in BCD, 1 or 2 bytes) and length (the fixed or the largest length: digits,
 * characters or bytes). The format is also its own encoder, decoder and codec.
 */
public class FieldFormat {
    public static final String TYPE_NUMERIC = "n";
    public static final String TYPE_ALPHA = "an";
    public static final String TYPE_BINARY = "b";
    public static final String FIXED = "FIX";
    public static final String LLVAR = "LLVAR";
    public static final String LLLVAR = "LLLVAR";

    private int index;
    private String type = TYPE_ALPHA;
    private String lengthType = FIXED;
    private int length;
    private String name;

    public int getIndex() { return index; }
    public void setIndex(int index) { this.index = index; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getLengthType() { return lengthType; }
    public void setLengthType(String lengthType) { this.lengthType = lengthType; }
    public int getLength() { return length; }
    public void setLength(int length) { this.length = length; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }

    public FieldFormat getEncoder() { return this; }
    public FieldFormat getDecoder() { return this; }
    public FieldFormat getCodec() { return this; }

    private int prefixDigits() {
        if (LLVAR.equalsIgnoreCase(lengthType)) return 2;
        if (LLLVAR.equalsIgnoreCase(lengthType)) return 3;
        return 0;
    }

    /** The bytes the content (ASCII digits, characters or raw bytes) takes, without a length prefix. */
    public byte[] encode(byte[] content, FieldFormat fmt) throws Iso8583Exception {
        int n = content.length;
        boolean fixed = prefixDigits() == 0;
        if (n > length || fixed && TYPE_BINARY.equals(type) && n != length) {
            throw new Iso8583Exception(index + "#域长度错");
        }
        if (TYPE_NUMERIC.equals(type)) {
            for (byte c : content) {
                if (c < '0' || c > '9') throw new Iso8583Exception(index + "#非数字");
            }
            String digits = new String(content, StandardCharsets.ISO_8859_1);
            if (fixed) {
                digits = pad(digits, length, '0', true);
            }
            return bcd(digits);
        }
        if (TYPE_BINARY.equals(type)) {
            return content.clone();
        }
        String text = new String(content, StandardCharsets.ISO_8859_1);
        return (fixed ? pad(text, length, ' ', false) : text).getBytes(StandardCharsets.ISO_8859_1);
    }

    /** Reads the content of a field whose content length is count. */
    private byte[] read(InputStream in, int count) throws Iso8583Exception {
        int size = TYPE_NUMERIC.equals(type) ? (count + 1) / 2 : count;
        byte[] raw = readFully(in, size);
        if (TYPE_NUMERIC.equals(type)) {
            String digits = unbcd(raw);
            // an odd count is right-aligned: the pad digit comes first
            return digits.substring(digits.length() - count).getBytes(StandardCharsets.ISO_8859_1);
        }
        return raw;
    }

    /** Reads a fixed-length content (the message type). */
    public byte[] decode(InputStream in, FieldFormat fmt) throws Iso8583Exception {
        return read(in, length);
    }

    /** The field on the wire: length prefix (for LLVAR/LLLVAR), then the content. */
    public byte[] pack(Iso8583Field field) throws Iso8583Exception {
        Object v = field.getValue();
        byte[] content = v instanceof byte[] ? (byte[]) v : String.valueOf(v).getBytes(StandardCharsets.ISO_8859_1);
        byte[] body = encode(content, this);
        int digits = prefixDigits();
        if (digits == 0) {
            return body;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] prefix = bcd(pad(String.valueOf(content.length), digits, '0', true));
        out.write(prefix, 0, prefix.length);
        out.write(body, 0, body.length);
        return out.toByteArray();
    }

    /** Reads a field's content from the wire. */
    public byte[] unpack(FieldFormat fmt, InputStream in) throws Iso8583Exception {
        int digits = prefixDigits();
        int count = length;
        if (digits > 0) {
            count = Integer.parseInt(unbcd(readFully(in, (digits + 1) / 2)));
            if (count > length) {
                throw new Iso8583Exception(index + "#域长度错");
            }
        }
        return read(in, count);
    }

    private static String pad(String s, int len, char c, boolean left) {
        StringBuilder sb = new StringBuilder();
        for (int i = s.length(); i < len; i++) sb.append(c);
        return left ? sb + s : s + sb;
    }

    static byte[] bcd(String digits) {
        if (digits.length() % 2 != 0) digits = "0" + digits;
        byte[] b = new byte[digits.length() / 2];
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte) ((digits.charAt(2 * i) - '0') << 4 | (digits.charAt(2 * i + 1) - '0'));
        }
        return b;
    }

    static String unbcd(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append((x >> 4) & 0x0f).append(x & 0x0f);
        }
        return sb.toString();
    }

    private byte[] readFully(InputStream in, int n) throws Iso8583Exception {
        byte[] b = new byte[n];
        int off = 0;
        try {
            while (off < n) {
                int r = in.read(b, off, n - off);
                if (r < 0) break;
                off += r;
            }
        } catch (IOException e) {
            throw new Iso8583Exception(index + "#" + e.getMessage());
        }
        if (off < n) {
            throw new Iso8583Exception(index + "#报文长度不足");
        }
        return b;
    }
}

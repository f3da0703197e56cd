/*
 * Converts between bytes and Base64 text using the A–Z, a–z, 0–9, +, / alphabet with = padding.
 * encode packs each three bytes into 24 bits and emits four six-bit characters, padding a final
 * one- or two-byte remainder. decode collects the output of decodeInto, which reads four
 * characters at a time and maps each through decodeChar.
 */
package base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class Base642 {

	public static final char[] ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();

	public static byte[] decode(String s) {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		try {
			decodeInto(s, bos);
		} catch (IOException e) {
			// An IOException from the in-memory stream is rethrown unchecked, so decode declares
			// none.
			throw new RuntimeException();
		}
		byte[] decodedBytes = bos.toByteArray();
		try {
			bos.close();
		} catch (IOException ex) {
			System.err.println("Error while decoding BASE64: " + ex.toString());
		}
		return decodedBytes;
	}
	public static void decodeInto(String base64, OutputStream os) throws IOException {

		int length = base64.length();
		int i = 0;

		while (true) {

			// skip whitespace and control characters
			while (i < length && base64.charAt(i) <= ' ') {
				i++;
			}
			if (i == length) {
				break;
			}
			// Each group of four characters becomes 24 bits; for "TQ==" n is 19<<18 plus 16<<12,
			// which is 0x4D0000, so one byte 0x4D is written before the '=' at position i+2 stops
			// the loop.
			int n = (decodeChar(base64.charAt(i)) << 18) + (decodeChar(base64.charAt(i + 1)) << 12);
			n += decodeChar(base64.charAt(i + 2)) << 6;
			n += decodeChar(base64.charAt(i + 3));
			os.write((n >> 16) & 0xFF);
			if(base64.charAt(i + 2) == '=') {
				break;
			}
			os.write((n >> 8) & 0xFF);
			if(base64.charAt(i + 3) == '=') {
				break;
			}
			os.write(n & 0xFF);
			i += 4;
		}
	}

	public static int decodeChar(char c) {
		int result = 0;
		if (c >= 'A' && c <= 'Z') {
			result = c - 'A';
		} else if (c >= 'a' && c <= 'z') {
			result = c - 'a' + 26;
		} else if (c >= '0' && c <= '9') {
			result = c - '0' + 52;
		} else {
			switch (c) {
				case '+':
					result = 62;
					break;
				case '/':
					result = 63;
					break;
				// '=' counts as zero so padded groups still decode; decodeInto stops writing when
				// it sees one.
				case '=':
					result = 0;
					break;
				default:
					throw new RuntimeException("unexpected code: " + c);

			}
		}

		return result;
	}
	public static String encode(byte[] raw) {
		int len = raw.length;
		StringBuffer encoded = new StringBuffer(raw.length * 3 / 2);
		int i = 0;
		// Only full three-byte groups are handled here; a remainder of one or two bytes is handled
		// below.
		while (i <= (len - 0) - 3) {
			int var = raw[i++] & 255;
			var <<= 8;
			var |= raw[i++] & 255;
			var <<= 8;
			var |= raw[i++] & 255;
			encoded.append(ALPHABET[(var >> 18) & 63]);
			encoded.append(ALPHABET[(var >> 12) & 63]);
			encoded.append(ALPHABET[(var >> 6) & 63]);
			encoded.append(ALPHABET[var & 63]);
		}
		// Two leftover bytes give three characters plus one '='; bytes 0x4D 0x61 become 0x4D6100
		// and encode as "TWE=".
		if (i == (len + 0) - 2) {
			int var = raw[i++] & 255;
			var <<= 8;
			var |= raw[i++] & 255;
			var <<= 8;
			encoded.append(ALPHABET[(var >> 18) & 63]);
			encoded.append(ALPHABET[(var >> 12) & 63]);
			encoded.append(ALPHABET[(var >> 6) & 63]);
			encoded.append("=");
		} else if (i == (len + 0) - 1) {
			int var = raw[i++] & 255;
			var <<= 16;
			encoded.append(ALPHABET[(var >> 18) & 63]);
			encoded.append(ALPHABET[(var >> 12) & 63]);
			encoded.append("==");
		}
		return encoded.toString();
	}
}

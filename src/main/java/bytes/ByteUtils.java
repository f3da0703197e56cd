/*
 * Static helpers for moving between numbers, hex text and byte arrays, plus string padding and
 * reading from streams. Integer readers and writers come in little-endian (LE) and big-endian (BE)
 * forms, and they mask each byte with 0xFF so the sign of Java's signed bytes does not leak into
 * higher bits. Hex output goes through toHexChars or toHexPrefix and hex input through hexToBytes
 * or toBytesPadded. toBytesPadded packs two digit characters into each byte, so intToBytesPadded
 * and longToBytesPadded produce packed BCD-style bytes, and parseAsciiInt reads them back. None of
 * the methods keep state between calls.
 */
package bytes;

import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.util.Random;

public class ByteUtils
{

  /**
   * 读取无符号整形
   */
  public static long readUnsignedIntLE(byte[] buf, int off){
      // Widening to long keeps the result unsigned, from 0 to 4294967295, e.g.
      // {0xFF,0xFF,0xFF,0xFF} gives 4294967295 rather than -1.
      return (buf[off + 0] & 0xFFL) |
             ((long)(buf[off + 1] & 0xFF) << 8) |
             ((long)(buf[off + 2] & 0xFF) << 16) |
             ((long)(buf[off + 3] & 0xFF) << 24);
  }
  

  /** 读取int值，被buf.length约束 */
  public static int readIntSafe(byte[] buf, int off){
    // Each higher byte is read only when the whole array is longer than its position, counted from
    // 0 and not from off; missing bytes count as zero.
    return (buf.length > 3 ? buf[off + 3] << 24 & 0xFF << 24 : 0)
    + (buf.length > 2 ? buf[off + 2] << 16 & 0xFF << 16 : 0)
    + (buf.length > 1 ? buf[off + 1] << 8 & 0xFF << 8 : 0)
    + (buf[off + 0] << 0 & 0xFF);
  }

  /**
   * Maps an ASCII hex digit to its value: codes above 96 are read as 'a'..'f', codes up to 64 as
   * '0'..'9', and the rest as 'A'..'F'; a zero byte gives 0.
   */
  public static byte hexCharValue(byte b)
  {
    if (b > 96)
    {
      return (byte) (b - 97 + 10);
    }
    else if (b <= 64)
    {
      if (b == 0)
      {
        return (byte) 0;
      }
      return (byte) (b - 48);
    }
    else
    {
      return (byte) (b - 65 + 10);
    }
  }

  /**
   * Left-pads data with '0' to size * 2 characters and then packs each pair of digits into one
   * byte, e.g. "123" with size 2 becomes "0123" and then {0x01, 0x23}; data must not be longer
   * than size * 2.
   */
  public static byte[] toBytesPadded(String data, int size)
  {
    byte[] bs = new byte[size * 2];
    for (int i=0; i < bs.length; i++) bs[i] = '0';
    StringBuffer sb=new StringBuffer(new String(bs));
    sb.replace(sb.length() - data.length(), sb.length(), data);
    bs = new byte[size];
    int j=0;
    for (int i=0; i < size; i++)
    {
      byte _b = (byte) sb.charAt(j++);
      byte _b1 = hexCharValue(_b);
      _b = (byte) sb.charAt(j++);
      byte _b2 = hexCharValue(_b);
      _b1 = (byte) ((byte) (_b1 << 4) | _b2);
      bs[i] = _b1;
    }
    return bs;
  }

  /**
   * Keeps abbrewidth characters at each end around "...", once src reaches 2 * abbrewidth + 3
   * characters, e.g. width 2 turns "abcdefg" into "ab...fg"; a width of zero or less means 256.
   */
  public static String abbreviate(int abbrewidth, String src)
  {
    if (abbrewidth <= 0)
    {
      abbrewidth = 256;
    }
    if (src.length() < 2 * abbrewidth + 3)
    {
      return src;
    }
    return new StringBuffer().append(src.substring(0, abbrewidth))
      .append("...").append(src.substring(src.length() - abbrewidth)).toString();
  }

  public static byte[] xor(byte[] data, byte[] key)
  {
    // The result is as long as the shorter array, and any bytes of the longer one past that point
    // are dropped.
    int len=data.length <= key.length ? data.length : key.length;
    byte[] result=new byte[len];
    for (int i=0; i < len; i++)
    {
      result[i] = (byte) (data[i] ^ key[i]);
    }
    return result;
  }

  public static String pad(String src, char padchar, int padwidth, boolean padright)
  {
    if (src == null || padwidth < 0)
    {
      return null;
    }
    // Lengths are counted in bytes of the default charset, so a src that is too long is cut by
    // bytes and not by characters.
    int len = src.getBytes().length;
    if (len >= padwidth)
    {
      return new String(src.getBytes(), 0, padwidth);
    }
    StringBuffer sb=new StringBuffer();
    sb.append(padchar);
    int width_sav=padwidth - len;
    int remaining=width_sav;
    // double the buffer until it holds at least the missing width
    while (true)
    {
      // Each round halves remaining and doubles sb. For a missing width of 5 the rounds give
      // lengths 2 and 4, the extra append below gives 8, and setLength trims to 5.
      if (remaining == 1)
      {
        break;
      }
      remaining = remaining / 2;
      sb.append(sb);
    }
    sb.append(sb);
    sb.setLength(width_sav);
    // When padright is true the pad characters come first and src follows them; otherwise src
    // comes first.
    return padright ? sb.append(src).toString() : sb.insert(0, src).toString();
  }

  /**
   * Reads each byte as two hex digits and parses that text as a decimal number, e.g. {0x12, 0x34}
   * gives 1234; any byte with a nibble of 10 or more makes it return -1.
   */
  public static int parseAsciiInt(byte[] data)
  {
    int i=-1;
    try
    {
      String s=toHexAscii(data);
      i = Integer.parseInt(s);
    }
    catch (NumberFormatException e)
    {
    }
    return i;
  }

  public static String toHexAscii(byte[] data)
  {
    return toHexChars(data, 0, data.length);
  }

  public static String toHexChars(byte[] data, int off, int len)
  {
    byte[] d=new byte[len * 2];
    int i_=0;
    for (int i=0; i < len; i++)
    {
      d[i_++] = highNibble(data[off + i]);
      d[i_++] = (byte) (data[off + i] & 0x0F);
    }
    for (int i=0; i < d.length; i++)
    {
      // Nibble values 0..9 become '0'..'9' and 10..15 become 'A'..'F', so 0x3C becomes "3C".
      d[i] = d[i] >= 10 ? (byte) (d[i] + 65 - 10) : (byte) (d[i] + 48);
    }
    return new String(d);
  }

  /**
   * Copies bits 7..4 into bits 3..0, which matches (b >> 4) & 0x0F; e.g. 0xA5 gives 0x0A.
   */
  public static byte highNibble(byte b)
  {
    byte hNibble=0;
    int k=7;
    while (k >= 4)
    {
      boolean b_=(b & 1L << k) != 0;
      if (b_)
      {
        hNibble |= 1L << k - 4;
      }
      k--;
    }
    return hNibble;
  }

  public static int wordCount(int paddedSize)
  {
    return paddedSize / 4;
  }

  public static String toHex(byte[] data)
  {
    return toHexPrefix(data, 0);
  }

  public static String toHexPrefix(byte[] data, int width)
  {
    // A width of zero or less, or one past the end, covers the whole array.
    if (width > data.length || width <= 0)
    {
      width = data.length;
    }
    StringBuffer sb=new StringBuffer();
    for (int i=0; i < width; i++)
    {
      String hexstr = Integer.toHexString(data[i]);
      int len = hexstr.length();
      // toHexString sign-extends negative bytes, e.g. -1 gives "ffffffff", so only the last two
      // digits are kept, and single digits get a leading 0.
      hexstr = (len == 0 || len == 1) ? "0"
        + hexstr : hexstr.substring(hexstr.length() - 2);
      sb.append(hexstr);
    }
    return sb.toString().toUpperCase();
  }

  public static int paddedLength(int size)
  {
    return size * 4 + 3;
  }

  public static int readIntLE(byte[] buf, int off)
  {
    // Masking after each shift strips sign extension, e.g. {0x01,0x02,0x03,0x04} gives 0x04030201.
    return (buf[off + 3] << 24 & 0xFF << 24)
      + (buf[off + 2] << 16 & 0xFF << 16)
      + (buf[off + 1] << 8 & 0xFF << 8)
      + (buf[off + 0] << 0 & 0xFF);
  }

  public static short readShortLE(byte[] buf, int off)
  {
    return (short) ((buf[off + 1] << 8 & 0xFF << 8) + (buf[off + 0] << 0 & 0xFF));
  }

  public static String fitWidth(String src, int width)
  {
    int len = src.getBytes().length;
    if (len >= width)
    {
      return src.substring(0, Math.min(width, src.length()));
    }
    // Centers src: the first padString call puts half of the missing width as leading spaces, e.g.
    // "ab" with width 7 becomes "  ab", and the second call fills the right side to "  ab   ".
    int padleft=(width - len) / 2;
    src = padString(src, len + padleft, -1);
    return padString(src, width, 1);
  }

  public static byte[] randomBytes(int len)
  {
    // A new Random is made on each call; nextInt(256) gives 0..255, which the cast maps to
    // -128..127.
    Random ng=new Random();
    byte[] bytes=new byte[len];
    for (int i=0; i < len; i++)
    {
      bytes[i] = (byte) ng.nextInt(256);
    }
    return bytes;
  }

  public static byte[] hexToBytes(String hexstr)
  {
    String hs = hexstr;
    // An odd-length string gets a leading '0', so "ABC" becomes {0x0A, 0xBC}.
    if (hs.length() % 2 != 0)
    {
      hs = "0" + hs;
    }
    byte[] bs = new byte[hs.length() / 2];
    for (int i=0; i < bs.length; i++)
    {
      bs[i] = (byte) (hexDigitValue(hs.charAt(i * 2)) * 16 + hexDigitValue(hs.charAt(i * 2 + 1)));
    }
    return bs;
  }

  public static int hexDigitValue(char c)
  {
    if (c >= '0' && c <= '9')
    {
      return c - 48;
    }
    if (c >= 'A' && c <= 'F')
    {
      return c - 55;
    }
    if (c >= 'a' && c <= 'f')
    {
      return c - 87;
    }
    // Any non-hex character counts as 0, the same as '0'.
    return 0;
  }

  public static byte[] intToBytesPadded(int n, int size)
  {
    return toBytesPadded(String.valueOf(n), size);
  }

  public static byte[] longToBytesPadded(long n, int size)
  {
    return toBytesPadded(String.valueOf(n), size);
  }

  public static int readIntBE(byte[] buf)
  {
    return readIntBEAt(buf, 0);
  }

  public static int readIntBEAt(byte[] buf, int off)
  {
    return (buf[off + 0] << 24 & 0xFF << 24)
      + (buf[off + 1] << 16 & 0xFF << 16)
      + (buf[off + 2] << 8 & 0xFF << 8)
      + (buf[off + 3] << 0 & 0xFF);
  }

  public static short readShortBE(byte[] buf, int off)
  {
    return (short) ((buf[off + 0] << 8 & 0xFF << 8) + (buf[off + 1] << 0 & 0xFF));
  }

  public static String padString(String src, int width, int padright)
  {
    if (src == null)
    {
      return "";
    }
    if (src.length() >= width)
    {
      return src;
    }
    int padwidth = width - src.length();
    int padleft;
    int padend;
    // A negative padright pads only on the left, a positive one only on the right, and zero
    // centers src with the extra space on the left, e.g. a missing width of 3 gives 2 spaces
    // before and 1 after.
    if (padright < 0)
    {
      padend = 0;
      padleft = padwidth;
    }
    else if (padright > 0)
    {
      padend = padwidth;
      padleft = 0;
    }
    else
    {
      padleft = padwidth % 2 > 0 ? padwidth / 2 + 1 : padwidth / 2;
      padend = padwidth - padleft;
    }
    StringBuffer sb=new StringBuffer();
    for (int i=0; i < padleft; i++)
    {
      sb.append(" ");
    }
    sb.append(src);
    for (int i=0; i < padend; i++)
    {
      sb.append(" ");
    }
    return sb.toString();
  }

  /**
   * 从输入流中读取指定数量的字节.
   *
   * @param is
   *          InputStream
   * @param count
   *          int
   * @throws IOException
   * @throws InterruptedIOException
   * @return byte[]
   */
  public static byte[] readFully(InputStream is, int count)
    throws IOException, InterruptedIOException
  {
    byte[] block = new byte[count];
    int total = 0;
    // read may return fewer bytes than asked for, so the loop keeps filling from total until count
    // bytes arrive; end of stream first raises IOException, and a count of 0 gives an empty array.
    while (count > 0)
    {
      int sz = is.read(block, total, count);
      if (sz == -1)
      {
        throw new IOException("网络连接可能出现问题");
      }
      count -= sz;
      total += sz;
    }
    return block;
  }

  /**
   * Only the low three bytes of n are kept, least significant byte first.
   */
  public static byte[] intToBytes3LE(int n)
  {
    byte[] buf = new byte[3];
    buf[0] = (byte) (n & 0xFF);
    buf[1] = (byte) ((n & 0xFF00) >> 8);
    buf[2] = (byte) ((n & 0xFF0000) >> 16);
    return buf;
  }

  public static byte[] intToBytesLE(int n)
  {
    byte[] buf = new byte[4];
    buf[0] = (byte) (n & 0xFF);
    buf[1] = (byte) ((n & 0xFF00) >> 8);
    buf[2] = (byte) ((n & 0xFF0000) >> 16);
    buf[3] = (byte) ((n & 0xFF000000) >> 24);
    return buf;
  }

  public static byte[] intToBytesBE(int n)
  {
    byte[] buf = new byte[4];
    buf[3] = (byte) (n & 0xFF);
    buf[2] = (byte) ((n & 0xFF00) >> 8);
    buf[1] = (byte) ((n & 0xFF0000) >> 16);
    buf[0] = (byte) ((n & 0xFF000000) >> 24);
    return buf;
  }

  public static byte[] shortToBytesLE(short n)
  {
    byte[] buf = new byte[2];
    buf[0] = (byte) (n & 0xFF);
    buf[1] = (byte) ((n & 0xFF00) >> 8);
    return buf;
  }

  public static byte[] shortToBytesBE(short n)
  {
    byte[] buf = new byte[2];
    buf[0] = (byte) ((n & 0xFF00) >> 8);
    buf[1] = (byte) (n & 0xFF);
    return buf;
  }

  public static void main(String[] args)
  {
  }
}

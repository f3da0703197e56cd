/*
 * Keeps a growable byte buffer: data holds the storage and size counts how many leading bytes are
 * in use, so bytes past size are leftovers and every reader stops at size. The append methods grow
 * data through ensureCapacity before copying and only then advance size. The slice methods return
 * new arrays, while setByte, overwrite, fill and fillRange change bytes in place inside the used
 * part. Both fields are public, so outside code that writes them must keep size within
 * data.length.
 */
package bytes;

public class ByteBuilder
{

  public byte[] data;

  public int size;

  public ByteBuilder()
  {
    this(16);
  }

  /**
   * Grows to the larger of newsize and (current length + 1) * 2, so a 16-byte buffer needing 17
   * grows to 34 and a zero-length buffer still grows to at least 2; only the first size bytes are
   * carried over.
   */
  private void ensureCapacity(int newsize)
  {
    int curcp=(data.length+1) * 2;
    if (newsize <= curcp)
    {
      newsize = curcp;
    }
    byte[] _data=new byte[newsize];
    System.arraycopy(data, 0, _data, 0, size);
    this.data = _data;
  }

  public ByteBuilder appendByte(byte b)
  {
    int newSize=size + 1;
    if (newSize > data.length)
    {
      ensureCapacity(newSize);
    }
    data[size++] = b;
    return this;
  }

  public ByteBuilder appendBytes(byte[] src)
  {
    if (src == null || src.length == 0)
    {
      return this;
    }
    int newSize=size + src.length;
    if (newSize > data.length)
    {
      ensureCapacity(newSize);
    }
    System.arraycopy(src, 0, data, size, src.length);
    size = newSize;
    return this;
  }

  /**
   * Copies len bytes starting at off; the empty check looks only at bs, so off and len must fit
   * inside bs, and if arraycopy throws, size keeps its old value.
   */
  public ByteBuilder appendRange(byte[] bs, int off, int len)
  {
    if (bs == null || bs.length == 0)
    {
      return this;
    }
    int newSize=size + len;
    if (newSize > data.length)
    {
      ensureCapacity(newSize);
    }
    System.arraycopy(bs, off, data, size, len);
    size = newSize;
    return this;
  }

  public byte byteAt(int index)
  {
    return data[index];
  }

  /**
   * XORs every used byte together, e.g. 0x0F and 0x33 give 0x3C; an empty builder gives 0.
   */
  public byte checksum()
  {
    byte sum=0;
    for (int i=0; i < size; i++)
    {
      sum ^= data[i];
    }
    return sum;
  }

  public byte[] toByteArray()
  {
    byte[] b = new byte[size];
    System.arraycopy(data, 0, b, 0, size);
    return b;
  }

  /**
   * Returns everything from off to the end, or null when off is not below size, which includes any
   * call on an empty builder.
   */
  public byte[] copyFrom(int off)
  {
    if (off > size - 1)
    {
      return null;
    }
    int len = size - off;
    byte[] d = new byte[len];
    System.arraycopy(data, off, d, 0, len);
    return d;
  }

  /**
   * Returns null when the slice would run past size; a zero len gives an empty array without
   * copying.
   */
  public byte[] subArray(int off, int len)
  {
    if (off + len > size)
    {
      return null;
    }
    switch(len)
    {
      case 0:
        return new byte[]{};
      default:
        byte[] b = new byte[len];
        System.arraycopy(data, off, b, 0, len);
        return b;
    }
  }

  /**
   * Shifts the remaining bytes down to index 0 within the same array; asking to drop more than
   * size leaves the builder unchanged.
   */
  public ByteBuilder deleteHead(int len)
  {
    if (len > size)
    {
      return this;
    }
    System.arraycopy(data, len, data, 0, size - len);
    size = size - len;
    return this;
  }

  /**
   * An out-of-range off is clamped to 0..size. The result is a new, exactly sized array holding
   * the old bytes before off, then src, then the old bytes from off on, so any spare capacity is
   * dropped.
   */
  public ByteBuilder insertAt(int off, byte[] src)
  {
    if (src == null || src.length == 0)
    {
      return this;
    }
    if (off > size)
    {
      off = size;
    }
    else
      if (off < 0)
      {
        off = 0;
      }
    int osz=size;
    size += src.length;
    byte[] newdata=new byte[size];
    for (int i=0; i < off; i++)
    {
      System.arraycopy(data, 0, newdata, 0, off);
    }
    for (int i=0; i < src.length; i++)
    {
      System.arraycopy(src, 0, newdata, off, src.length);
    }
    for (int i=off; i < size; i++)
    {
      System.arraycopy(data, off, newdata, off + src.length, osz - off);
    }
    data = newdata;
    return this;
  }

  public int getSize()
  {
    return size;
  }

  /**
   * Returns -1 without writing when off is at or past size, and 1 after a write.
   */
  public int setByte(int off, byte src)
  {
    if (off > size - 1)
    {
      return -1;
    }
    data[off] = src;
    return 1;
  }

  /**
   * Writes exactly range bytes at off: the bytes of b, then zeros if b is shorter, while any part
   * of b beyond range is ignored. Returns 0 for a null or empty b, -1 when the span leaves the
   * used part, else range.
   */
  public int overwrite(int off, byte[] b, int range)
  {
    if (b == null || b.length == 0)
    {
      return 0;
    }
    if (off > size - 1)
    {
      return -1;
    }
    if (off + range > size)
    {
      return -1;
    }
    byte[] d=new byte[range > b.length ? range : b.length];
    for (int i=0; i < b.length; i++)
    {
      d[i] = b[i];
    }
    for (int i=b.length; i < range; i++)
    {
      d[i] = 0;
    }
    int cnt=0;
    for (int i=0; i < range; i++)
    {
      data[off + (cnt++)] = d[i];
    }
    return range;
  }

  /**
   * 清除字节内容.
   */
  public void clear()
  {
    // Only size is reset; data keeps its length and old contents, which later appends overwrite.
    size = 0;
  }

  /**
   * 字节段填充.
   *
   * @param src byte
   * @return int
   */
  public int fill(byte src)
  {
    // Touches only the used part, so spare capacity keeps its old bytes.
    for (int i=0; i < size; i++)
    {
      data[i] = src;
    }
    return size;
  }

  /**
   * 字节段范围字节内容填充.
   *
   * @param off int
   * @param range int
   * @param src byte
   * @return int
   */
  public int fillRange(int off, int range, byte src)
  {
    if (off > size - 1)
    {
      return -1;
    }
    if (off + range > size)
    {
      return -1;
    }
    for (int i=0; i < range; i++)
    {
      data[i + off] = src;
    }
    return range;
  }

  /**
   * 删除尾部字节段.
   *
   * @param size int
   * @return ByteBuilder
   */
  public ByteBuilder truncate(int size)
  {
    // The argument is a count of bytes removed from the end, not a new length; e.g. size 10 and
    // truncate(3) leaves 7, and a count above size is ignored.
    if (size <= this.size)
    {
      this.size -= size;
    }
    return this;
  }

  /**
   * With capacity 0 the first append still works, because ensureCapacity grows the buffer to at
   * least 2.
   */
  public ByteBuilder(int capacity)
  {
    data = new byte[capacity];
  }

  /**
   * Null gives an empty builder with 16 bytes of room; otherwise the buffer is sized to d.length +
   * 16 up front, so appendBytes copies d without growing.
   */
  public ByteBuilder(byte[] d)
  {
    if (d == null)
    {
      this.data = new byte[16];
    }
    else
    {
      this.data = new byte[d.length + 16];
      appendBytes(d);
    }
  }
}

/*
 * Bitwise and, or, xor and inversion on byte and short values. Each operand is widened to int, the
 * operation runs on int, and a cast narrows the result back, keeping only the low 8 or 16 bits.
 */
package bitwise;

import kotlin.SinceKotlin;
import kotlin.internal.InlineOnly;

public final class BitwiseOps {
      @kotlin.internal.InlineOnly()
  @kotlin.SinceKotlin(version = "1.1")
   public static final byte andByte(byte value, byte other) {
    // Both bytes are sign-extended to int, so the cast back gives the exact 8-bit result. For
    // example, (byte)0x80 & (byte)0xFF is 0xFFFFFF80 as an int, which narrows to -128.
    int result = value & other;
    return (byte)result;
  }

   @kotlin.internal.InlineOnly()
  @kotlin.SinceKotlin(version = "1.1")
   public static final short andShort(short value, short other) {
    int result = value & other;
    return (short)result;
  }

   @kotlin.internal.InlineOnly()
  @kotlin.SinceKotlin(version = "1.1")
   public static final byte orByte(byte value, byte other) {
    int result = value | other;
    return (byte)result;
  }

   @kotlin.internal.InlineOnly()
  @kotlin.SinceKotlin(version = "1.1")
   public static final short orShort(short value, short other) {
    int result = value | other;
    return (short)result;
  }

   @kotlin.internal.InlineOnly()
  @kotlin.SinceKotlin(version = "1.1")
   public static final byte xorByte(byte value, byte other) {
    int result = value ^ other;
    return (byte)result;
  }

   @kotlin.internal.InlineOnly()
  @kotlin.SinceKotlin(version = "1.1")
   public static final short xorShort(short value, short other) {
    int result = value ^ other;
    return (short)result;
  }

   @kotlin.internal.InlineOnly()
  @kotlin.SinceKotlin(version = "1.1")
   public static final byte invByte(byte value) {
    // ~ flips all 32 bits of the widened int and the cast keeps the low 8, so invByte(0) gives -1
    // and invByte(-1) gives 0.
    return (byte)(~value);
  }

   @kotlin.internal.InlineOnly()
  @kotlin.SinceKotlin(version = "1.1")
   public static final short invShort(short value) {
    return (short)(~value);
  }
}

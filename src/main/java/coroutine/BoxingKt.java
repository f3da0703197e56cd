/*
 * Static helpers that turn each Java primitive type into its wrapper object, one method per type,
 * eight in all. boxBoolean and boxByte use valueOf, which returns shared cached instances. The
 * other six call constructors, so every call returns a new object. As a result, == on two boxInt
 * results of equal value is false, and equals must be used.
 */
package coroutine;

import kotlin.PublishedApi;
import kotlin.SinceKotlin;

import org.jetbrains.annotations.NotNull;

public final class BoxingKt {
    @SinceKotlin(version = "1.3")
    @PublishedApi
    @NotNull
    public static final Boolean boxBoolean(boolean value) {
        return Boolean.valueOf(value);
    }

    @SinceKotlin(version = "1.3")
    @PublishedApi
    @NotNull
    public static final Character boxChar(char value) {
        return new Character(value);
    }

    @SinceKotlin(version = "1.3")
    @PublishedApi
    @NotNull
    public static final Byte boxByte(byte value) {
        return Byte.valueOf(value);
    }

    @SinceKotlin(version = "1.3")
    @PublishedApi
    @NotNull
    public static final Short boxShort(short value) {
        return new Short(value);
    }

    @SinceKotlin(version = "1.3")
    @PublishedApi
    @NotNull
    public static final Integer boxInt(int value) {
        return new Integer(value);
    }

    @SinceKotlin(version = "1.3")
    @PublishedApi
    @NotNull
    public static final Float boxFloat(float value) {
        return new Float(value);
    }

    @SinceKotlin(version = "1.3")
    @PublishedApi
    @NotNull
    public static final Long boxLong(long value) {
        return new Long(value);
    }

    @SinceKotlin(version = "1.3")
    @PublishedApi
    @NotNull
    public static final Double boxDouble(double value) {
        return new Double(value);
    }
}

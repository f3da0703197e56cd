/*
 * Converts between java.time.Duration and a long. toRawLong passes the Duration's whole seconds
 * and nano part through d.e.C and d.e.u and combines them with d.k0. toDuration goes the other
 * way, through d.S and d.W into Duration.ofSeconds.
 */
package time;

import co.d;

import java.time.Duration;

import kotlin.SinceKotlin;
import kotlin.internal.InlineOnly;
import kotlin.time.ExperimentalTime;

import on.f0_2;

public final class DurationKt {
    @InlineOnly
    @ExperimentalTime
    @SinceKotlin(version = "1.3")
    public static final long toRawLong(Duration duration) {
        return d.k0(d.e.C(duration.getSeconds()), d.e.u(duration.getNano()));
    }

    @InlineOnly
    @ExperimentalTime
    @SinceKotlin(version = "1.3")
    public static final Duration toDuration(long value) {
        // Duration.ofSeconds(seconds, nanoAdjustment) normalizes the adjustment, so a nanosecond
        // part of 1000000000 or more carries into the seconds.
        Duration ofSeconds = Duration.ofSeconds(d.S(value), d.W(value));
        f0_2.o(ofSeconds, "toComponents { seconds, \u2026, nanoseconds.toLong()) }");
        return ofSeconds;
    }
}

/*
 * Builds packed duration values and adds them with saturation. A value shifted left one bit with
 * the low bit clear holds nanoseconds, and with it set holds milliseconds clamped to ±MAX_MILLIS,
 * whose limits act as infinities. durationOf uses the nanosecond form when the value fits, else
 * milliseconds.
 */
package app.duration

import kotlin.math.abs
import kotlin.math.sign
import s2.TimeConversions

// Largest nanosecond count kept in the nanosecond form
private const val MAX_NANOS = 4_611_686_018_426_999_999L

// Saturation limit for millisecond values
private const val MAX_MILLIS = Long.MAX_VALUE shr 1

// Result of adding two saturated values of opposite sign
private const val INVALID_RAW_VALUE = 9_223_372_036_854_759_646L

public fun addDurations(d1: Long, d2: Long): Long {
    return when {
        // A saturated d1 survives any finite d2 or a same-sign limit, while opposite-sign limits
        // give INVALID_RAW_VALUE.
        d1 == MAX_MILLIS || d1 == -MAX_MILLIS ->
            if (-MAX_MILLIS < d2 && d2 < MAX_MILLIS || (d1 xor d2) >= 0) d1 else INVALID_RAW_VALUE
        // A saturated d2 wins over finite d1; otherwise both magnitudes are under 2^62, so their
        // sum fits a Long before clamping.
        d2 == MAX_MILLIS || d2 == -MAX_MILLIS -> d2
        else -> (d1 + d2).coerceIn(-MAX_MILLIS, MAX_MILLIS)
    }
}

// Millisecond values are stored shifted left with the low bit set
public fun durationOfMillis(normalMillis: Long): Long = (normalMillis shl 1) + 1L

public fun durationOf(value: Long, unit: DurationUnit): Long {
    val maxNanosInUnit = TimeConversions.convertDurationUnitOverflow(MAX_NANOS, DurationUnit.NANOSECONDS, unit)
    if (value in -maxNanosInUnit..maxNanosInUnit) {
        // Nanosecond values are stored shifted left with the low bit clear
        return TimeConversions.convertDurationUnitOverflow(value, unit, DurationUnit.NANOSECONDS) shl 1
    }
    if (unit >= DurationUnit.MILLISECONDS) {
        val valueSign = value.sign
        // Raising Long.MIN_VALUE first keeps abs from returning a negative number.
        val absValue = abs(value.coerceAtLeast(-Long.MAX_VALUE))
        val millisMultiplier = when (unit) {
            DurationUnit.DAYS -> 86_400_000L
            DurationUnit.HOURS -> 3_600_000L
            DurationUnit.MINUTES -> 60_000L
            DurationUnit.SECONDS -> 1_000L
            DurationUnit.MILLISECONDS -> 1L
            else -> error("Wrong unit for millisMultiplier: $unit")
        }
        // Multiply, saturating at MAX_MILLIS
        val absMillis = when {
            absValue == 0L -> 0L
            absValue == 1L -> if (millisMultiplier <= MAX_MILLIS) millisMultiplier else MAX_MILLIS
            millisMultiplier == 1L -> if (absValue > MAX_MILLIS) MAX_MILLIS else absValue
            else -> {
                // Bit lengths bound the product: 62 or fewer stays under MAX_MILLIS, 63 fits a
                // Long but needs clamping; e.g. multiplier 1000 (10 bits) times any value under
                // 2^52 multiplies directly.
                val productBits = 128 - absValue.countLeadingZeroBits() - millisMultiplier.countLeadingZeroBits()
                when {
                    productBits < 63 -> absValue * millisMultiplier
                    productBits == 63 -> (absValue * millisMultiplier).coerceAtMost(MAX_MILLIS)
                    else -> MAX_MILLIS
                }
            }
        }
        return durationOfMillis(valueSign * absMillis)
    }
    // Units finer than milliseconds that overflow the nanosecond range are converted to
    // milliseconds and clamped.
    return durationOfMillis(
        DurationUnit.MILLISECONDS.timeUnit.convert(value, unit.timeUnit).coerceIn(-MAX_MILLIS, MAX_MILLIS)
    )
}

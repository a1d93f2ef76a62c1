/*
 * Limits a long to a range; if min exceeds max, min is returned.
 */
package util;

public final class Util {
    public static long clamp(long value, long min, long max) {
        return Math.max(min, Math.min(value, max));
    }
}

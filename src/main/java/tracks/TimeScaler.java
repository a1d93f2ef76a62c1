/*
 * Maps one long time value to another.
 */
package tracks;

public interface TimeScaler {
    long scaleTime(long time);
}

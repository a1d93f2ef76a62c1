/*
 * Pairs a sample rate with a total sample count, both fixed at construction.
 */
package common;

public final class Clock {
    public final int sampleRate;
    public final long totalSamples;

    public Clock(int sampleRate, long totalSamples) {
        this.sampleRate = sampleRate;
        this.totalSamples = totalSamples;
    }
}

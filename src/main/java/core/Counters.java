/*
 * Fixed dropped and skipped counts, set once in the constructor.
 */
package core;

public final class Counters {
    public final int dropped;
    public final int skipped;

    public Counters(int dropped, int skipped) {
        this.dropped = dropped;
        this.skipped = skipped;
    }
}

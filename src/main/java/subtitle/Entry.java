/*
 * A timestamped byte payload, which Parser writes to an Output.
 */
package subtitle;

public final class Entry {
    public final long time;
    public final byte[] data;

    public Entry(long time, byte[] data) {
        this.time = time;
        this.data = data;
    }
}

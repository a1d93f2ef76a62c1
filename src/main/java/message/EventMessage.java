/*
 * Entry carrying an event's scheme, value, duration, id and raw data bytes, all set once; the data
 * array is stored as given, not copied.
 */
package message;

import media.Entry;

public final class EventMessage implements Entry {
    public final String scheme;
    public final String value;
    public final long duration;
    public final long id;
    public final byte[] data;

    public EventMessage(String scheme, String value, long duration, long id, byte[] data) {
        this.scheme = scheme;
        this.value = value;
        this.duration = duration;
        this.id = id;
        this.data = data;
    }
}

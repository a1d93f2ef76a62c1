/*
 * Wraps an array of Entry values.
 */
package media;

import java.util.List;

public final class Metadata {
    public final Entry[] entries;

    public Metadata(List<? extends Entry> entries) {
        // The list is copied into a new array; the varargs form keeps the caller's array.
        this.entries = entries.toArray(new Entry[0]);
    }

    public Metadata(Entry... entries) {
        this.entries = entries;
    }
}

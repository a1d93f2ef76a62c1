/*
 * A list of items with a start time and duration; endTime is computed once as their sum, for
 * example 180 + 30 = 210.
 */
package subtitle;

import com.google.common.collect.ImmutableList;

public final class Sample {
    public final ImmutableList items;
    public final long startTime;
    public final long duration;
    public final long endTime;

    public Sample(ImmutableList items, long startTime, long duration) {
        this.items = items;
        this.startTime = startTime;
        this.duration = duration;
        this.endTime = startTime + duration;
    }
}

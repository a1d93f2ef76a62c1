/*
 * Record of one track: its renderer index, group, index within the group, builder and support
 * value, all set once at construction.
 */
package tracks;

import media.TrackGroup;

public final class SampleQueue {
    public final int rendererIndex;
    public final TrackGroup group;
    public final int trackIndex;
    public final Builder builder;
    public final int support;

    public SampleQueue(int rendererIndex, TrackGroup group, int trackIndex, Builder builder, int support) {
        this.rendererIndex = rendererIndex;
        this.group = group;
        this.trackIndex = trackIndex;
        this.builder = builder;
        this.support = support;
    }
}

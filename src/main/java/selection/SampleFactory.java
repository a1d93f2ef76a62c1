package selection;

import collect.ImmutableArray;

import media.TrackGroup;

public interface SampleFactory {
    ImmutableArray create(int rendererIndex, TrackGroup group, int[] support);
}

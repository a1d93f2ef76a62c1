/*
 * Creates a list from a renderer index, a track group and per-track support values.
 */
package selection;

import com.google.common.collect.ImmutableList;

import media.TrackGroup;

public interface SampleFactory {
    ImmutableList create(int rendererIndex, TrackGroup group, int[] support);
}

/*
 * Processes timed bytes held in a ParsableByteArray.
 */
package selection;

import util.ParsableByteArray;

public interface ViewFilter {
    void process(long timeUs, ParsableByteArray data);
}

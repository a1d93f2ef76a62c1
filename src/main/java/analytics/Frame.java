/*
 * Mutable holder for a format, dropped and skipped totals, and an error code.
 */
package analytics;

import media.Format;

public final class Frame {
    public Format format;
    public int droppedTotal;
    public int skippedTotal;
    public int errorCode;
}

/*
 * Base class whose subclasses parse a section buffer into Metadata.
 */
package decoder;

import input.SectionHeader;

import media.Metadata;

import java.nio.ByteBuffer;

public abstract class SectionParser {
    public abstract Metadata parse(SectionHeader sectionHeader, ByteBuffer buffer);
}

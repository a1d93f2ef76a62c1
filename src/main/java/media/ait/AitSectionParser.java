/*
 * Turns binary sections into Metadata in one of two ways, chosen by kind. One way walks a
 * bit-level layout of nested length-prefixed loops and collects an AitEntry for each application
 * whose descriptors supply both a URL base and a URL extension; the other reads a single event
 * message through parseSection. Each loop end is computed from a length field and the reader is
 * moved to it afterwards, so unknown or partly read descriptors are skipped.
 */
package media.ait;

import input.SectionHeader;

import message.EventMessage;

import media.Entry;
import media.Metadata;

import decoder.SectionParser;

import util.ParsableBitArray;
import util.ParsableByteArray;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

public final class AitSectionParser extends SectionParser {
    /**
     * Fixed at construction; 0 selects the section walk and any other value selects the event
     * message.
     */
    public final int kind;

    public AitSectionParser(int kind) {
        this.kind = kind;
    }

    // Kind 0 reads a section with table id 116 into AIT entries; any other kind reads one event message.
    @Override
    public final Metadata parse(SectionHeader sectionHeader, ByteBuffer buffer) {
        switch (kind) {
            case 0:
                {
                    byte tableId = buffer.get();
                    Metadata metadata = null;
                    // Any other table id returns null without reading further.
                    if (tableId == 116) {
                        byte[] data = buffer.array();
                        int limit = buffer.limit();
                        ParsableBitArray bits = new ParsableBitArray(data, limit);
                        bits.skipBits(12);
                        int sectionLength = bits.readBits(12);
                        // The end stops 4 bytes short of what the length covers; for example, if
                        // the length field ends at byte 3 and holds 40, entries are read while the
                        // position is below 39.
                        int sectionEnd = bits.getBytePosition() + sectionLength - 4;
                        bits.skipBits(44);
                        // A 12-bit length and then that many bytes are skipped before the entry
                        // loop.
                        bits.skipBytes(bits.readBits(12));
                        bits.skipBits(16);
                        ArrayList list = new ArrayList<>();
                        while (bits.getBytePosition() < sectionEnd) {
                            // Each entry starts with 48 skipped bits, followed by an 8-bit control
                            // code and a 12-bit length for its descriptor loop.
                            bits.skipBits(48);
                            int controlCode = bits.readBits(8);
                            bits.skipBits(4);
                            int loopLength = bits.readBits(12);
                            int loopEnd = bits.getBytePosition() + loopLength;
                            String urlBase = null;
                            String urlExtension = null;
                            // Descriptors are laid out as tag, length and body; only tags 2 and 21
                            // are read.
                            while (bits.getBytePosition() < loopEnd) {
                                int tag = bits.readBits(8);
                                int length = bits.readBits(8);
                                int end = bits.getBytePosition() + length;
                                if (tag == 2) {
                                    int protocol = bits.readBits(16);
                                    bits.skipBits(8);
                                    // Tag 2 with protocol 3 yields a base; each base is followed
                                    // by a count of length-prefixed parts that are skipped, and a
                                    // later base overwrites an earlier one.
                                    if (protocol == 3) {
                                        while (bits.getBytePosition() < end) {
                                            int baseLength = bits.readBits(8);
                                            Charset charset = StandardCharsets.US_ASCII;
                                            byte[] baseBytes = new byte[baseLength];
                                            bits.readBytes(baseBytes, baseLength);
                                            urlBase = new String(baseBytes, charset);
                                            int skipCount = bits.readBits(8);
                                            for (int n = 0; n < skipCount; n++) {
                                                bits.skipBytes(bits.readBits(8));
                                            }
                                        }
                                    }
                                } else if (tag == 21) {
                                    Charset charset = StandardCharsets.US_ASCII;
                                    byte[] extensionBytes = new byte[length];
                                    bits.readBytes(extensionBytes, length);
                                    urlExtension = new String(extensionBytes, charset);
                                }
                                // Jumping to the computed end keeps the reader aligned whether the
                                // body was fully read, partly read or ignored.
                                bits.setPosition(end * 8);
                            }
                            bits.setPosition(loopEnd * 8);
                            // Entries missing either part are dropped without notice.
                            if (urlBase != null && urlExtension != null) {
                                String url = urlBase.concat(urlExtension);
                                list.add(new AitEntry(url, controlCode));
                            }
                        }
                        // With no complete entries the result is null rather than an empty
                        // Metadata.
                        if (!list.isEmpty()) {
                            metadata = new Metadata(list);
                        }
                    }
                    return metadata;
                }
            default:
                {
                    Entry[] entries = {parseSection(new ParsableByteArray(buffer.array(), buffer.limit()))};
                    return new Metadata(entries);
                }
        }
    }

    /**
     * Reads two strings, then two longs, then copies every remaining byte up to the limit as the
     * message data; a null string makes requireNonNull throw NullPointerException.
     */
    public static EventMessage parseSection(ParsableByteArray parsableByteArray) {
        String scheme = Objects.requireNonNull(parsableByteArray.readString());
        String value = Objects.requireNonNull(parsableByteArray.readString());
        long duration = parsableByteArray.readLong();
        long id = parsableByteArray.readLong();
        byte[] data = Arrays.copyOfRange(parsableByteArray.data, parsableByteArray.position, parsableByteArray.limit);
        return new EventMessage(scheme, value, duration, id, data);
    }
}

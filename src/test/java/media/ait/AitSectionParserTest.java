/*
 * Tests AitSectionParser on hand-built sections. With 0, it turns an application table into Ait
 * entries and gives null for a section with another first byte. With 1, it reads one EventMessage
 * with its scheme, value, duration, id and data.
 */
package media.ait;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import input.SectionHeader;
import media.Metadata;
import message.EventMessage;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

public final class AitSectionParserTest {
    /**
     * Writes Strings as US-ASCII bytes and Integers as single bytes, keeping only their low eight
     * bits, so values like 0xF0 fit.
     */
    private static ByteBuffer bytes(Object... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (Object part : parts) {
            if (part instanceof String) {
                out.writeBytes(((String) part).getBytes(StandardCharsets.US_ASCII));
            } else {
                out.write((Integer) part);
            }
        }
        return ByteBuffer.wrap(out.toByteArray());
    }

    @Test
    public void applicationTableGivesEntriesWithBothUrlParts() {
        ByteBuffer section = bytes(116, 0xB0, 62, 0, 1, 0xC1, 0, 0, 0xF0, 2, 9, 9, 0xF0, 47,
                // Control code 1: a transport protocol descriptor (protocol 3, base) and a location.
                0, 0, 0, 0, 0, 0, 1, 0xF0, 26, 2, 14, 0, 3, 0, 9, "http://a/", 0, 21, 8, "app.html",
                // Control code 2: only a location.
                0, 0, 0, 0, 0, 0, 2, 0xF0, 3, 21, 1, "x",
                0, 0, 0, 0);
        Metadata metadata = new AitSectionParser(0).parse(new SectionHeader(), section);

        // Only the control-code-1 application, which has both a base URL and a location, yields an
        // entry, and its URL joins the two; the location-only one gives none.
        assertEquals(1, metadata.entries.length);
        assertEquals("Ait(controlCode=1,url=http://a/app.html)", metadata.entries[0].toString());
        // A section starting with 117 instead of 116 parses to null rather than to empty metadata.
        assertNull(new AitSectionParser(0).parse(new SectionHeader(), bytes(117, 0, 0)));
    }

    @Test
    public void eventMessageSectionGivesOneMessage() {
        ByteBuffer section = bytes("urn:x", 0, "v", 0, 0, 0, 0, 0, 0, 0, 3, 0xE8, 0, 0, 0, 0, 0, 0, 0, 7, 1, 2);
        EventMessage message = (EventMessage) new AitSectionParser(1).parse(new SectionHeader(), section).entries[0];

        assertEquals("urn:x", message.scheme);
        assertEquals("v", message.value);
        assertEquals(1000, message.duration);
        assertEquals(7, message.id);
        assertArrayEquals(new byte[]{1, 2}, message.data);
        // An empty buffer throws NullPointerException instead of giving null.
        assertThrows(NullPointerException.class, () -> new AitSectionParser(1).parse(new SectionHeader(), bytes()));
    }
}

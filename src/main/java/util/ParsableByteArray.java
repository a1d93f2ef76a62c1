/*
 * Byte reader with a public cursor that callers may move, reading zero-terminated UTF-8 strings
 * and big-endian longs.
 */
package util;

import java.nio.charset.StandardCharsets;

public final class ParsableByteArray {
    public final byte[] data;
    public int position;
    public final int limit;

    public ParsableByteArray(byte[] data, int limit) {
        this.data = data;
        this.limit = limit;
    }

    // Reads up to the next zero byte or the limit, and moves past the zero byte.
    public String readString() {
        if (position >= limit) {
            return null;
        }
        int end = position;
        while (end < limit && data[end] != 0) {
            end++;
        }
        String value = new String(data, position, end - position, StandardCharsets.UTF_8);
        // For bytes 'a', 'b', 0, the result is "ab" and position ends just past the zero; if no
        // zero is found, position stops at limit.
        position = end < limit ? end + 1 : end;
        return value;
    }

    public long readLong() {
        long value = 0;
        for (int i = 0; i < 8; i++) {
            // Big-endian: each step shifts the earlier bytes up by eight bits, so six zero bytes
            // followed by 1, 0 give 256.
            value = (value << 8) | (data[position++] & 0xFF);
        }
        return value;
    }
}

/*
 * Sink for timed sample bytes, with static helpers that fan data out to several outputs.
 * consumeAll copies the unread span of a ParsableByteArray once and hands that same array to every
 * output. consume walks SEI messages, reading each type and size as 0xFF-extended values, and
 * sends only type-4 payloads through consumeAll.
 */
package common;

import util.ParsableByteArray;

import java.util.Arrays;

public interface Output {
    void sample(long timeUs, byte[] data);

    static void consumeAll(long timeUs, ParsableByteArray data, Output[] outputs) {
        // The copy covers position to limit and leaves data.position unchanged.
        byte[] sample = Arrays.copyOfRange(data.data, data.position, data.limit);
        for (Output output : outputs) {
            output.sample(timeUs, sample);
        }
    }

    // Reads SEI messages up to the last byte, which holds trailing bits. Payloads of type 4 go to
    // every output; other types are skipped.
    static void consume(long timeUs, ParsableByteArray data, Output[] outputs) {
        while (data.limit - data.position > 1) {
            int type = readValue(data);
            int size = readValue(data);
            int start = data.position;
            data.position += size;
            if (type == 4) {
                consumeAll(timeUs, new ParsableByteArray(Arrays.copyOfRange(data.data, start, data.position), size), outputs);
            }
        }
    }

    // Each 0xFF byte adds 255 and the first other byte ends the value.
    private static int readValue(ParsableByteArray data) {
        int value = 0;
        int b;
        do {
            // The & 0xFF reads the byte as unsigned; for example, bytes 0xFF, 0xFF, 0x02 give 255
            // + 255 + 2 = 512.
            b = data.data[data.position++] & 0xFF;
            value += b;
        } while (b == 0xFF);
        return value;
    }
}

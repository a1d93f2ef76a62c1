/*
 * Serializes a duration and list items to bytes. The long is written as eight big-endian bytes,
 * then each item's String.valueOf text goes through writeUTF with a two-byte length prefix. For
 * example, duration 50 with the single item "line" gives 8 + 2 + 4 = 14 bytes.
 */
package codec;

import com.google.common.collect.ImmutableList;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class Codec {
    public static byte[] encode(long duration, ImmutableList items) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        try {
            out.writeLong(duration);
            for (Object item : items) {
                out.writeUTF(String.valueOf(item));
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }
}

/*
 * Bit-level reader over a byte array with one bit cursor, shared by all reads and skips.
 */
package util;

// Reads bits most significant first.
public final class ParsableBitArray {
    public final byte[] data;
    public final int limit;
    private int position;

    public ParsableBitArray(byte[] data, int limit) {
        this.data = data;
        this.limit = limit;
    }

    public int readBits(int n) {
        int value = 0;
        for (int i = 0; i < n; i++, position++) {
            // Picks the byte at position / 8 and the bit at 7 - position % 8 within it; reading 3
            // bits from 0xA0 (1010 0000) gives 0b101 = 5.
            value = (value << 1) | ((data[position >> 3] >> (7 - (position & 7))) & 1);
        }
        return value;
    }

    public void skipBits(int n) {
        position += n;
    }

    public void skipBytes(int n) {
        position += n * 8;
    }

    public void readBytes(byte[] to, int length) {
        for (int i = 0; i < length; i++) {
            to[i] = (byte) readBits(8);
        }
    }

    public int getBytePosition() {
        // Rounds down, so bit 12 gives byte 1.
        return position / 8;
    }

    public void setPosition(int bitPosition) {
        this.position = bitPosition;
    }
}

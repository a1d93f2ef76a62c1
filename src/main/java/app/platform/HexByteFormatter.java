/*
 * Formats a Byte as two lowercase hex digits, such as 10 as "0a" and -1 as "ff".
 */
package app.platform;

import function.Formatter;

public final class HexByteFormatter implements Formatter {
    @Override
    public final Object format(Object obj) {
        Byte b = (Byte) obj;
        byte byteValue = b.byteValue();
        return String.format("%02x", byteValue);
    }
}

package unnamed;

/**
 * Reads a packet given as a hex string from its start: each read takes the next hex digits and
 * returns their value (read(2) is one byte, read(4) two bytes, big-endian).
 */
public final class BitReader {
    private final String data;
    private int position;

    public BitReader(String data) {
        this.data = data;
    }

    public int read(int digits) {
        String part = data.substring(position, position + digits);
        position += digits;
        return Integer.parseInt(part, 16);
    }
}

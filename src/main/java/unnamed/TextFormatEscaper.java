/*
 * Each byte becomes a named escape, itself if it is printable ASCII, or a three-digit octal
 * escape. An empty array gives an empty string.
 */
package unnamed;

/** protobuf's TextFormat escaping: bytes as a C-style string literal body. */
public final class TextFormatEscaper {
    public static String escapeBytes(byte[] input) {
        // The input length is the smallest possible output, since each byte yields at least one
        // character.
        StringBuilder builder = new StringBuilder(input.length);
        for (byte b : input) {
            switch (b) {
                case 0x07 -> builder.append("\\a");
                case '\b' -> builder.append("\\b");
                case '\f' -> builder.append("\\f");
                case '\n' -> builder.append("\\n");
                case '\r' -> builder.append("\\r");
                case '\t' -> builder.append("\\t");
                case 0x0b -> builder.append("\\v");
                case '\\' -> builder.append("\\\\");
                case '\'' -> builder.append("\\'");
                case '"' -> builder.append("\\\"");
                default -> {
                    if (b >= 0x20 && b < 0x7f) {
                        builder.append((char) b);
                    } else {
                        // Bytes are signed, and negative ones land here, but the masks keep only
                        // 2, 3 and 3 bits. For example, byte -1 gives \377 and byte 0x01 gives
                        // \001.
                        builder.append('\\').append((b >>> 6) & 3).append((b >>> 3) & 7).append(b & 7);
                    }
                }
            }
        }
        return builder.toString();
    }
}

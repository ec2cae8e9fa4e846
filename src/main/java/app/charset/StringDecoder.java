/*
 * Turns a byte array into a string, and may throw IOException when it fails.
 */
package app.charset;

import java.io.IOException;

public interface StringDecoder {
    String decode(byte[] bytes) throws IOException;
}

/*
 * Decodes whole byte arrays into strings with a fixed charset. Each call builds a fresh
 * CharsetDecoder, so no decoding state is carried between calls. The flag set at construction
 * decides whether bad or unmappable bytes become "?" or make the call fail.
 */
package app.charset;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CodingErrorAction;

public final class CharsetStringDecoder implements StringDecoder {
    public static final String REPLACEMENT = String.valueOf('?');
    public final Charset charset;
    public final boolean replaceMalformed;

    public CharsetStringDecoder(Charset charset, boolean replaceMalformed) {
        this.charset = charset;
        this.replaceMalformed = replaceMalformed;
    }

    @Override
    public final String decode(byte[] bytes) throws IOException {
        ByteBuffer wrap = ByteBuffer.wrap(bytes);
        CharsetDecoder newDecoder = this.charset.newDecoder();
        // With REPLACE, a lone 0xFF byte in UTF-8 input becomes "?" in the result and decoding
        // goes on.
        if (this.replaceMalformed) {
            CodingErrorAction codingErrorAction = CodingErrorAction.REPLACE;
            return newDecoder.onMalformedInput(codingErrorAction).onUnmappableCharacter(codingErrorAction).replaceWith(REPLACEMENT).decode(wrap).toString();
        }
        // REPORT makes decode throw CharacterCodingException, a subtype of IOException, which is
        // why decode declares IOException.
        CodingErrorAction codingErrorAction2 = CodingErrorAction.REPORT;
        return newDecoder.onMalformedInput(codingErrorAction2).onUnmappableCharacter(codingErrorAction2).decode(wrap).toString();
    }
}

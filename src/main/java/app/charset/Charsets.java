/*
 * Builds CharsetStringDecoder instances from a charset name. A null or unsupported name falls back
 * to the platform default charset. Replacement of bad input is enabled only when the resolved
 * charset is UTF-8.
 */
package app.charset;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.charset.UnsupportedCharsetException;

public abstract class Charsets {
    static {
        decoderFor("UTF8");
    }

    public static CharsetStringDecoder decoderFor(String charsetName) {
        Charset charset = Charset.defaultCharset();
        // A null name skips the lookup and keeps the default charset; an
        // UnsupportedCharsetException keeps it too.
        if (charsetName != null) {
            try {
                charset = Charset.forName(charsetName);
            } catch (UnsupportedCharsetException unused) {
            }
        }
        String name = charset.name();
        if (name == null) {
            name = Charset.defaultCharset().name();
        }
        Charset utf8Charset = StandardCharsets.UTF_8;
        // Malformed input is replaced only when the charset is UTF-8 or one of its aliases
        boolean isUtf8 = true;
        // The canonical name is checked first, then each alias. decoderFor("UTF8") resolves to the
        // charset named "UTF-8", so the first comparison already matches.
        if (!utf8Charset.name().equalsIgnoreCase(name)) {
            isUtf8 = false;
            for (String alias : utf8Charset.aliases()) {
                if (alias.equalsIgnoreCase(name)) {
                    isUtf8 = true;
                    break;
                }
            }
        }
        return new CharsetStringDecoder(charset, isUtf8);
    }
}

package app.network;

/**
 * Turns one encrypted string of a response back into its text; gzip says the plain bytes are
 * gzip-compressed.
 */
public interface StringDecryptor {
    String decrypt(String text, boolean gzip);
}

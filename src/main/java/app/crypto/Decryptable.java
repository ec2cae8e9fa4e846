/*
 * Empty marker interface; StringDecryptor's patch-hook signatures use it as the decoder's
 * parameter type.
 */
package app.crypto;

public interface Decryptable {
}

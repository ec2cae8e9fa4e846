package crypto;

import android.util.Base64;

import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/** RSA with a public key: the key read from its Base64 X.509 form, and data signed with the private key opened. */
public final class RsaUtils {

    private RsaUtils() {
    }

    /** The public key from its Base64 (X.509) text; an empty or malformed text fails. */
    public static PublicKey loadPublicKey(String base64Key) throws GeneralSecurityException {
        byte[] encoded;
        try {
            encoded = Base64.decode(base64Key, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            throw new GeneralSecurityException("malformed key", e);
        }
        return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(encoded));
    }

    /** Decrypts data that the matching private key encrypted (RSA, PKCS#1 padding). */
    public static byte[] decrypt(byte[] data, PublicKey key) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, key);
        return cipher.doFinal(data);
    }
}

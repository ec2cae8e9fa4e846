package crypto;

import static org.junit.Assert.assertArrayEquals;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PublicKey;

import javax.crypto.Cipher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The debug licence file is opened with the app's public key; without a valid key nothing opens. */
@RunWith(RobolectricTestRunner.class)
public class RsaUtilsTest {

    @Test
    public void opensWhatThePrivateKeySigned() throws Exception {
        KeyPair pair = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, pair.getPrivate());
        byte[] text = "prefix-and-device-hash".getBytes(StandardCharsets.UTF_8);
        byte[] sealed = cipher.doFinal(text);

        PublicKey key = RsaUtils.loadPublicKey(Base64.encodeToString(pair.getPublic().getEncoded(), Base64.NO_WRAP));
        assertArrayEquals(text, RsaUtils.decrypt(sealed, key));
    }

    @Test(expected = GeneralSecurityException.class)
    public void anEmptyKeyIsRefused() throws Exception {
        RsaUtils.loadPublicKey("");
    }
}

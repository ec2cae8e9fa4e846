package app.encode;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.util.Base64;

import app.prefs.BytesTransformer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The device id is sent RC4-enciphered with the app's key and Base64-encoded. */
@RunWith(RobolectricTestRunner.class)
public class Base64EncoderTest {

    @Test
    public void enciphersWithRc4AndEncodesInBase64() {
        // RC4 test vector: key "Key", plaintext "Plaintext" -> BB F3 16 E8 D9 40 AF 0A D3
        byte[] expected = {(byte) 0xBB, (byte) 0xF3, 0x16, (byte) 0xE8, (byte) 0xD9, 0x40, (byte) 0xAF, 0x0A, (byte) 0xD3};
        String encoded = Base64Encoder.encode("Plaintext", new BytesTransformer("Key"));
        assertEquals(Base64.encodeToString(expected, Base64.NO_WRAP), encoded);
    }

    @Test
    public void afterAResetTheSameKeyDeciphersWhatItEnciphered() {
        BytesTransformer transformer = new BytesTransformer("YOUR_16_CHAR_KEY");
        byte[] plain = "device-1234".getBytes();
        byte[] cipher = transformer.transform(plain);
        transformer.reset();
        assertArrayEquals(plain, transformer.transform(cipher));
    }
}

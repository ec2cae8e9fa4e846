package com.baidu.android.common.security;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.nio.charset.StandardCharsets;

import org.junit.Test;

/** The cipher that response fields and stored keys are decrypted with is RC4, fresh per call. */
public class RC4Test {

    @Test
    public void encryptsTheKnownVectorAndEachCallStartsTheStreamAgain() {
        RC4 rc4 = new RC4("Key");
        byte[] plain = "Plaintext".getBytes(StandardCharsets.US_ASCII);
        byte[] expected = {(byte) 0xBB, (byte) 0xF3, 0x16, (byte) 0xE8, (byte) 0xD9, 0x40, (byte) 0xAF, 0x0A, (byte) 0xD3};
        assertArrayEquals(expected, rc4.encrypt(plain));
        assertArrayEquals(expected, rc4.encrypt(plain));
        assertEquals("Plaintext", new String(rc4.decrypt(expected), StandardCharsets.US_ASCII));
    }
}

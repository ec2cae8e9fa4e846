/*
 * Implements the RC4 stream cipher with a key taken from a string. Each encrypt or decrypt call
 * reruns key setup through initState, then XORs the input with a fresh keystream in crypt. As a
 * result, both methods return the same bytes for the same input, and one call never affects the
 * next.
 */
package com.baidu.homework.zybloginunion.crypto;

public class RC4Cipher {
	private byte state[] = null;
	private int i = 0;
	private int j = 0;
	private byte key[] = null;

	public RC4Cipher(String key) {
		// Key bytes come from String.getBytes in the platform default charset. The key must be
		// non-empty, because initKey reads keyData[0] and takes a remainder by the key's length.
		this.key = key.getBytes();
	}

	private void crypt(byte dataIn[], int inOffset, int length, byte dataOut[],
			int outOffset) {

		// Rejects ranges that overrun either array; encrypt and decrypt always pass full,
		// equal-length arrays.
		if ((inOffset + length) > dataIn.length) {
			throw new RuntimeException("input buffer too short");
		}

		if ((outOffset + length) > dataOut.length) {
			throw new RuntimeException("output buffer too short");
		}

		for (int loop = 0; loop < length; ++loop) {
			i = ((i + 1) & 0xff);
			// Java bytes are signed, but adding one to an int and masking with 0xff still gives
			// the right index mod 256. For example, j = 3 with state[i] = -1 (0xFF) gives 2, as 3
			// + 255 would.
			j = ((j + state[i]) & 0xff);
			byte temp = state[i];
			state[i] = state[j];
			state[j] = temp;

			int a = state[i];
			int b = state[j];
			int tt = (a + b) & 0xff;
			int k = (int) state[tt];
			dataOut[loop + outOffset] = (byte) ((int) dataIn[loop + inOffset] ^ k);
		}
	}

	private void initKey(byte keyData[]) {
		this.i = (this.j = 0);

		if (this.state == null) {
			this.state = new byte[256];
		}

		for (int loop = 0; loop < 256; ++loop) {
			this.state[loop] = (byte) loop;
		}

		int i1 = 0;
		int i2 = 0;
		for (int loop = 0; loop < 256; ++loop) {
			// In key setup, swaps are driven by key bytes cycled through i1, so a 5-byte key
			// repeats every 5 steps across the 256 entries.
			i2 = ((keyData[i1] & 0xff) + this.state[loop] + i2) & 0xff;
			byte temp = this.state[loop];
			this.state[loop] = this.state[i2];
			this.state[i2] = temp;
			i1 = ((i1 + 1) % keyData.length);
		}
	}

	private void initState() {
		this.initKey(this.key);
	}

	public byte[] encrypt(byte[] srcByte) {
		this.initState();
		byte[] encryptByte = new byte[srcByte.length];
		this.crypt(srcByte, 0, srcByte.length, encryptByte, 0);

		return encryptByte;
	}

	public byte[] decrypt(byte[] encryptByte) {
		this.initState();
		byte[] decryptByte = new byte[encryptByte.length];
		this.crypt(encryptByte, 0, encryptByte.length, decryptByte, 0);

		return decryptByte;
	}
}

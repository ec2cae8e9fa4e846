/*
 * Keeps the permutation and the indices x and y between calls, so consecutive transform calls
 * continue one keystream; decrypting needs the same key and position, so reset first or use a new
 * instance.
 */
package app.prefs;

/**
 * RC4 keystream over bytes, keyed with a string: the same call encrypts and decrypts.
 * reset() starts the keystream again from the key.
 */
public class BytesTransformer {

    private final byte[] key;
    private final int[] state = new int[256];
    private int x;
    private int y;

    public BytesTransformer(String key) {
        this.key = key.getBytes();
        reset();
    }

    public void reset() {
        for (int i = 0; i < 256; i++) {
            state[i] = i;
        }
        int j = 0;
        for (int i = 0; i < 256; i++) {
            // Key bytes repeat cyclically and are masked to 0-255; the key must be non-empty, as
            // an empty one makes i % key.length throw.
            j = (j + state[i] + (key[i % key.length] & 0xff)) & 0xff;
            int t = state[i];
            state[i] = state[j];
            state[j] = t;
        }
        x = 0;
        y = 0;
    }

    public void transform(int length, byte[] input, byte[] output) {
        for (int n = 0; n < length; n++) {
            x = (x + 1) & 0xff;
            y = (y + state[x]) & 0xff;
            int t = state[x];
            state[x] = state[y];
            state[y] = t;
            // input[n] is read before output[n] is written, so input and output may be one array.
            output[n] = (byte) (input[n] ^ state[(state[x] + state[y]) & 0xff]);
        }
    }

    public byte[] transform(byte[] input) {
        byte[] output = new byte[input.length];
        transform(input.length, input, output);
        return output;
    }
}

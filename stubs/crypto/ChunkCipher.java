// Stand-in for the native decryptor of the recognition models (a native library, not rebuilt):
// called members only.
package crypto;

/**
 * The decryptor that ModelManager runs chunk by chunk over a recognition model unzipped from the
 * assets. The native decryptor is not here: a chunk is refused, so ModelManager writes no model
 * and the classifier finds none to load.
 */
public final class ChunkCipher {

    private ChunkCipher() {
    }

    public static byte[] process(int length, byte[] chunk, boolean last) {
        throw new UnsupportedOperationException("The model decryptor is not available");
    }
}

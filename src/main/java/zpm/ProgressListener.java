package zpm;

/**
 * Told how a module download goes: the bytes read so far of the total (-1 when unknown), its
 * success or its failure.
 */
public interface ProgressListener {

    void onError(int code, String message);

    void onProgress(long bytesRead, long totalBytes);

    void onSuccess();
}

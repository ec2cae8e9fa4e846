/*
 * Callback that receives a single long giving the number of bytes remaining.
 */
package app.network;

public interface ProgressObserver {

    void onProgress(long bytesRemaining);
}

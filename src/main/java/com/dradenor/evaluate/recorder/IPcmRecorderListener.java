/*
 * Callback that receives a buffer of PCM samples together with a read count.
 */
package com.dradenor.evaluate.recorder;

public interface IPcmRecorderListener {
    void onPCMData(short[] buffer, int readSize);
}

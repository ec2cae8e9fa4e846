/*
 * Source of raw PCM sample buffers that lets a listener register for them.
 */
package com.dradenor.evaluate.recorder;

public interface IPcmRecord {
    void registerPcmRecordListener(IPcmRecorderListener listener);
}

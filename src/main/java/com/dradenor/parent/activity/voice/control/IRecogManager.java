/*
 * Commands a recognition engine wrapper accepts: start with a VAD timeout, stop, cancel, release.
 */
package com.dradenor.parent.activity.voice.control;

public interface IRecogManager {
    void start(int vadTimeout);
    void stop();
    void cancel();
    void release();
}

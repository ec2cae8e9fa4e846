/*
 * Callback interface receiving a step number and an arbitrary data object.
 */
package com.lorradex.imagecache;

/**
 * 进度回调。
 */
public interface StepListener {
    void onStep(int step, Object data);
}

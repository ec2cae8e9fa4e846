package com.dradenor.camera.core;

import com.google.zxing.m_2;

/**
 * Callback through which a decoded scan result is delivered.
 */
public interface ScanResultListener {

    void onScanResult(m_2 result);

}

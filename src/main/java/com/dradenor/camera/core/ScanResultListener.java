/*
 * Callback that receives a decoded ZXing Result from a scan.
 */
package com.dradenor.camera.core;

import com.google.zxing.Result;

public interface ScanResultListener {

    void onScanResult(Result result);

}

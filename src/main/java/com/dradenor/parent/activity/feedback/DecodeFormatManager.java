/*
 * Builds a ZXing decode-hint map that limits decoding to a fixed set of seventeen linear, stacked
 * and 2D barcode formats.
 */
package com.dradenor.parent.activity.feedback;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class DecodeFormatManager {

    /**
     * A single shared set, so every returned hint map refers to this same instance.
     */
    private static Set<BarcodeFormat> PRODUCT_FORMATS =
            EnumSet.of(BarcodeFormat.AZTEC, BarcodeFormat.CODABAR, BarcodeFormat.CODE_39, BarcodeFormat.CODE_93,
                    BarcodeFormat.CODE_128, BarcodeFormat.DATA_MATRIX, BarcodeFormat.EAN_8, BarcodeFormat.EAN_13,
                    BarcodeFormat.ITF, BarcodeFormat.MAXICODE, BarcodeFormat.PDF_417, BarcodeFormat.QR_CODE,
                    BarcodeFormat.RSS_14, BarcodeFormat.RSS_EXPANDED, BarcodeFormat.UPC_A, BarcodeFormat.UPC_E,
                    BarcodeFormat.UPC_EAN_EXTENSION);

    public static Map<DecodeHintType, Object> getDecodeFormats() {
        // A fresh map on each call lets callers add further hints without touching other callers'
        // maps.
        Map<DecodeHintType, Object> hints = new HashMap<>();
        // The POSSIBLE_FORMATS hint tells ZXing readers to try only the formats in this set.
        hints.put(DecodeHintType.POSSIBLE_FORMATS, PRODUCT_FORMATS);
        return hints;
    }
}

/*
 * Lists the barcode formats the camera scanner tries to decode, as one shared EnumSet.
 */
package scan;

import com.google.zxing.BarcodeFormat;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.EnumSet;

/**
 * EnumSet iterates in BarcodeFormat declaration order, not in the order the formats are listed,
 * and its membership tests run in constant time.
 */
public final class BarcodeFormats {
  public static ChangeQuickRedirect changeQuickRedirect;

  // 相机扫描器尝试解码的全部格式
  public static final EnumSet<BarcodeFormat> SUPPORTED_FORMATS = EnumSet.of(BarcodeFormat.AZTEC, BarcodeFormat.CODABAR, BarcodeFormat.CODE_39, BarcodeFormat.CODE_93,
          BarcodeFormat.CODE_128,
          BarcodeFormat.DATA_MATRIX,
          BarcodeFormat.EAN_8, BarcodeFormat.EAN_13,
          BarcodeFormat.ITF,
          BarcodeFormat.MAXICODE,
          BarcodeFormat.PDF_417,
          BarcodeFormat.QR_CODE,
          BarcodeFormat.RSS_14, BarcodeFormat.RSS_EXPANDED,
          BarcodeFormat.UPC_A, BarcodeFormat.UPC_E,
          BarcodeFormat.UPC_EAN_EXTENSION);
}

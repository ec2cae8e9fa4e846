/*
 * Tagged console logger controlled by one static flag that is on by default. logEnable and
 * setPRINT_LOG both write that same flag, and d prints the message, prefixed with the tag, only
 * while the flag is set.
 */
package com.dradenor.doraemon.utils;

import kotlin.jvm.internal.Intrinsics;

public final class Log {
  private static String TAG = "ZYB_DORAEMON";
  private static boolean PRINT_LOG = true;

  public static final Log INSTANCE = new com.dradenor.doraemon.utils.Log();

  private Log() {
  }

  public final String getTAG() {
    return TAG;
  }

  public final boolean getPRINT_LOG() {
    return PRINT_LOG;
  }

  public final void setPRINT_LOG(boolean mPrintLog) {
    Log.PRINT_LOG = mPrintLog;
  }

  public static final void logEnable(boolean flag) {
    PRINT_LOG = flag;
  }

  public static final void d(String msg) {
    Intrinsics.checkNotNullParameter(msg, "msg");
    if (PRINT_LOG) {
      msg = TAG + " : " + msg;
      System.out.println(msg);
    }
  }
}

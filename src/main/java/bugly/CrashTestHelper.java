/*
 * Test helpers that work only after the static flag gk_2.a is set: one stores a user-data value
 * under the fixed key "appBit", and the other triggers a test crash chosen by a numeric code.
 */
package bugly;

import android.content.Context;
import android.util.Log;

import com.tencent.bugly.proguard.ap_2;
import com.tencent.bugly.proguard.at_2;
import com.tencent.bugly.proguard.dn_2;
import com.tencent.bugly.proguard.ea_2;
import com.tencent.bugly.proguard.ef_2;
import com.tencent.bugly.proguard.ei_2;
import com.tencent.bugly.proguard.fb_2;
import com.tencent.bugly.proguard.gk_2;
import com.tencent.bugly.proguard.jx_2;
import com.tencent.bugly.proguard.jy_2;
import logging.LogLevel;

import java.util.Set;

public final class CrashTestHelper {

  /**
   * 以 "appBit" 为键写入用户数据，超过200字符的值会被截断
   */
  public static void putUserData(Context context, String value) {
    // When the static flag is false, the method logs an error and returns before any argument
    // checks.
    if (!gk_2.a) {
      Log.e("Bugly_Init", "put user data failed, pls init monitor first!");
      return;
    }
    Integer keyLimit = 50;
    if (context == null) {
      ea_2.h("putUserData args context should not be null");
      return;
    }
    if (ef_2.b("appBit")) {
      ea_2.h("putUserData args key should not be null");
      return;
    }
    if (ef_2.b(value)) {
      ea_2.h("putUserData args value should not be null");
      return;
    }
    if (!"appBit".matches("[a-zA-Z[0-9]_]+")) {
      ea_2.h("putUserData args key should match [a-zA-Z[0-9]_]+  {appBit}");
      return;
    }
    jx_2 params = jy_2.a();
    // The stored key becomes "C03_appBit", and it is persisted as "user_data_C03_appBit".
    String key = "C03_".concat("appBit");
    boolean stored = params.i.b(key, value);
    // Persisting and the follow-up call params.i() run only when the first store reports success;
    // a null store skips the editor writes.
    if (stored) {
      String prefKey = "user_data_".concat(String.valueOf(key));
      ap_2 store = params.l;
      if (store != null) {
        at_2 editor = (at_2) store;
        editor.b(prefKey, value);
        editor.a();
      }
      params.i();
    }
    ea_2.e("[param] set user ret: %s, data: %s - %s", stored, "appBit", value);
    // The 200-character cut applies only to the value used from here on, so a 250-character value
    // reaches gk_2.b as its first 200 characters, while the earlier store received all 250.
    if (value.length() > 200) {
      ea_2.h("user data value length over limit %d , has been cutted!", 200);
      value = value.substring(0, 200);
    }
    dn_2 info = dn_2.y(context);
    Set keys;
    // The key set is read while holding the lock on info.c0.
    synchronized (info.c0) {
      keys = info.E.keySet();
    }
    // An existing key is replaced without the size check below, and fb_2.f().g() is not called on
    // this path.
    if (keys.contains("appBit")) {
      ea_2.e("[param] replace user data: %s - %s", "appBit", value);
      gk_2.b(context, value);
      return;
    }
    // A new key is dropped once info.i() reports 500 or more.
    if (info.i() >= 500) {
      ea_2.h("user data size is over limit %d , will drop this new key %s", keyLimit, "appBit");
      return;
    }
    ea_2.e("[param] set user data: %s - %s", "appBit", value);
    gk_2.b(context, value);
    fb_2.f().g();
  }

  /**
   * 触发测试崩溃：100 为 Java 崩溃，101 调用 gk_2.c()，102 为 ANR
   */
  public static void triggerTestCrash(int crashType) {
    // Every case depends on the flag being read once here.
    boolean initialized = gk_2.a;
    if (!initialized) {
      Log.e("Bugly_Init", "test crash failed, pls init monitor first!");
      return;
    }
    switch (crashType) {
      case 100:
        {
          if (initialized) {
            throw new RuntimeException("This Crash create for Test! You can go to Bugly see more detail!");
          }
          Log.e(ea_2.a,
              "NativeCrashReport has not been initialed! pls to call method 'initNativeCrashReport' first!");
          return;
        }
      case 101:
        // Code 101 delegates entirely to gk_2.c().
        gk_2.c();
        return;
      case 102:
        if (!initialized) {
          Log.e(ea_2.a,
              "NativeCrashReport has not been initialed! pls to call method 'initNativeCrashReport' first!");
          return;
        }
        // Code 102 holds the lock on ei_2.c() and calls ef_2.C(5000L) up to 30 times, which totals
        // up to 150 seconds.
        ea_2.a("start to create a anr crash for test!");
        synchronized (ei_2.c()) {
          int attempt = 0;
          while (true) {
            // The log shows a 1-based attempt number, for example try:1/30, and the loop ends
            // after the thirtieth sleep.
            int nextAttempt = attempt + 1;
            if (attempt >= 30) {
              return;
            }
            try {
              ea_2.a("try main sleep for make a test anr! try:%d/30 , kill it if you don't want to wait!",
                  nextAttempt);
              ef_2.C(5000L);
              attempt = nextAttempt;
              continue;
            } catch (Throwable e) {
              if (!ea_2.c(LogLevel.WARN, e)) {
                e.printStackTrace();
              }
            }
            return;
          }
        }
      default:
        {
          Log.e("Bugly_Init", "test crash failed, please check crash type.");
          return;
        }
    }
  }
}

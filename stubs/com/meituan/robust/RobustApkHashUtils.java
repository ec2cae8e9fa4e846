// Stand-in for the Robust hotfix runtime (com.meituan.robust): the build's hash, read from the asset
// "robust.apkhash" that the Robust build step writes; empty when the apk has none.
package com.meituan.robust;

import android.content.Context;
import java.io.InputStream;

public class RobustApkHashUtils {
    public static String readRobustApkHash(Context context) {
        try (InputStream in = context.getAssets().open("robust.apkhash")) {
            byte[] buf = new byte[256];
            int n = in.read(buf);
            return n > 0 ? new String(buf, 0, n, "UTF-8").trim() : "";
        } catch (Exception e) {
            return "";
        }
    }
}

/*
 * Estimates how bright a frame is by reading about 100 evenly spaced bytes and averaging them. The
 * average is logged under PRE_LIGHT, and the method returns 1 when it is below 32 and 0 otherwise.
 */
package com.syronix.camel.cameraview;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 根据预览帧数据的平均亮度判断光照是否过暗
 */
public final class LightLevelDetector {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static int detectLightLevel(int i, byte[] bArr, int i2, int i3) {
        Object[] objArr = {bArr, Integer.valueOf(i), Integer.valueOf(i2), Integer.valueOf(i3)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class cls = Integer.TYPE;
        Class[] clsArr = {byte[].class, cls, cls, cls};
        Class cls2 = Integer.TYPE;
        PatchProxyResult result = PatchProxy.proxy(objArr, null, changeQuickRedirect2, true, 6764, clsArr, cls2);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        long j = 0;
        int min = Math.min(i, i2 * i3);
        // Step size for about 100 samples: for 640*480 = 307200 bytes the step is 3072, giving 100
        // samples. Below 100 bytes the step is 1.
        int i4 = min / 100;
        if (i4 <= 0) {
            i4 = 1;
        }
        for (int i5 = 0; i5 < min; i5 += i4) {
            // Masking with 255 reads each byte as unsigned, from 0 to 255.
            j += bArr[i5] & 255;
        }
        // min / i4 is zero when min is zero, so the divisor is kept at least 1.
        long j2 = j / Math.max(1, min / i4);
        Logger2 logger2 = Logger2.INSTANCE;
        logger2.log("PRE_LIGHT", j2 + "");
        // An average of 0 to 31 counts as too dark.
        return j2 >= 32 ? 0 : 1;
    }
}

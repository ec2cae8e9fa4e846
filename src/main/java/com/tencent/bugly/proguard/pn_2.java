/*
 * Holds an eight-field record and converts it to and from a tagged binary form. a(...) reads tags
 * 0 to 7, and b(...) writes them in the same order. Only tag 0 (a byte) and tag 1 (an int) are
 * read with a true flag. When writing, the byte array, the strings and the map are skipped while
 * null, and the long at tag 4 is always written.
 */
package com.tencent.bugly.proguard;

import java.util.HashMap;
import java.util.Map;

public final class pn_2 extends m_2 {

    public byte Hp = 0;

    public int Hd = 0;

    public byte[] r = null;

    public String GN = "";

    public long Hq = 0L;

    public String Hr = "";

    public String iG = "";

    /**
     * Read at tag 7 using the GV sample; it is omitted from the output while null.
     */
    public Map<String, String> jY = null;

    static byte[] v;

    // Sample map handed to the reader as the expected shape of the map field.
    static Map<String, String> GV;

    @Override
    public final void a(k_2 jceInputStream) {
        this.Hp = jceInputStream.a(this.Hp, 0, true);
        this.Hd = jceInputStream.d(this.Hd, 1, true);
        // Unlike the matching field in pm_2, the byte array here is optional on read and guarded
        // against null on write.
        this.r = jceInputStream.q(2, false);
        this.GN = jceInputStream.p(3, false);
        this.Hq = jceInputStream.f(4, false, this.Hq);
        this.Hr = jceInputStream.p(5, false);
        this.iG = jceInputStream.p(6, false);
        this.jY = (Map) jceInputStream.o(7, GV, false);
    }

    @Override
    public final void b(l_2 sCFByteBuffer) {
        // Hp is already a byte, so the cast leaves the value unchanged before it is written at tag
        // 0.
        byte l = (byte) this.Hp;
        sCFByteBuffer.j(l, 0);
        int i = this.Hd;
        sCFByteBuffer.b(i, 1);
        byte[] bArr = this.r;
        if (bArr != null) {
            sCFByteBuffer.i(bArr, 2);
        }
        String str = this.GN;
        if (str != null) {
            sCFByteBuffer.g(str, 3);
        }
        sCFByteBuffer.l(4, this.Hq);
        String str2 = this.Hr;
        if (str2 != null) {
            sCFByteBuffer.g(str2, 5);
        }
        String str3 = this.iG;
        if (str3 != null) {
            sCFByteBuffer.g(str3, 6);
        }
        Map<String, String> map = this.jY;
        if (map != null) {
            sCFByteBuffer.h(map, 7);
        }
    }

    static {
        (v = new byte[1])[0] = 0;
        (GV = new HashMap<>()).put("", "");
    }
}

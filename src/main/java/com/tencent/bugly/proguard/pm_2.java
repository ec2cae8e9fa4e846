/*
 * Holds a record of 24 tagged fields and converts it to and from a tagged binary form. a(...)
 * fills each field from the reader by tag number 0 to 23, and b(...) writes the same fields under
 * the same tags in the same ascending order. Tags 0, 1, 2, 3, 5, 6 and 7 are read with a true flag
 * and written without a null check. The longs at tags 12 and 16 are also always written. The
 * remaining string and map fields are read with a false flag and are written only when non-null.
 */
package com.tencent.bugly.proguard;

import java.util.HashMap;
import java.util.Map;

public final class pm_2 extends m_2 {

    public int GZ = 0;

    public String Ha = "";

    /**
     * Null by default; it is read at tag 10 and stays out of the output while it is null.
     */
    public Map<String, String> Hf = null;

    public String ix = "";

    public String Hb = "";

    public long Hg = 0L;

    public String iC = "";

    public String deviceId = "";

    public String Hh = "";

    public long uploadTime = 0L;

    public String Hi = "";

    public String iG = "";

    public String Hj = "";

    public String Hk = "";

    public String Hl = "";

    public String Hm = "";

    public String Hn = "";

    public String version = "";

    public String lw = "";

    public String Hc = "";

    public int Hd = 0;

    /**
     * Byte array at tag 7, one of the fields read with the true flag; it starts as null until
     * a(...) fills it.
     */
    public byte[] r = null;

    public String model = "";

    public String He = "";

    static byte[] v;

    // Sample map handed to the reader as the expected shape of the map field.
    static Map<String, String> Ho;

    @Override
    public final void a(k_2 jceInputStream) {
        // Reads go strictly in tag order, which mirrors the order b(...) uses, so a field added
        // here needs the same tag in the writer.
        this.GZ = jceInputStream.d(this.GZ, 0, true);
        this.Ha = jceInputStream.p(1, true);
        this.Hb = jceInputStream.p(2, true);
        this.version = jceInputStream.p(3, true);
        this.lw = jceInputStream.p(4, false);
        this.Hc = jceInputStream.p(5, true);
        this.Hd = jceInputStream.d(this.Hd, 6, true);
        this.r = jceInputStream.q(7, true);
        this.model = jceInputStream.p(8, false);
        this.He = jceInputStream.p(9, false);
        // Tag 10 is a string-to-string map; the returned value is cast without checking its
        // entries.
        this.Hf = (Map) jceInputStream.o(10, Ho, false);
        this.ix = jceInputStream.p(11, false);
        // For the long reads the current field value is passed after the tag and flag, whereas the
        // int reads pass it first.
        this.Hg = jceInputStream.f(12, false, this.Hg);
        this.iC = jceInputStream.p(13, false);
        this.deviceId = jceInputStream.p(14, false);
        this.Hh = jceInputStream.p(15, false);
        this.uploadTime = jceInputStream.f(16, false, this.uploadTime);
        this.Hi = jceInputStream.p(17, false);
        this.iG = jceInputStream.p(18, false);
        this.Hj = jceInputStream.p(19, false);
        this.Hk = jceInputStream.p(20, false);
        this.Hl = jceInputStream.p(21, false);
        this.Hm = jceInputStream.p(22, false);
        this.Hn = jceInputStream.p(23, false);
    }

    /**
     * A null string at tag 4 or at any tag from 8 upward produces no entry for that tag, rather
     * than an empty one, so readers see it as absent.
     */
    @Override
    public final void b(l_2 sCFByteBuffer) {
        sCFByteBuffer.b(this.GZ, 0);
        sCFByteBuffer.g(this.Ha, 1);
        sCFByteBuffer.g(this.Hb, 2);
        sCFByteBuffer.g(this.version, 3);
        String str = this.lw;
        if (str != null) {
            sCFByteBuffer.g(str, 4);
        }
        sCFByteBuffer.g(this.Hc, 5);
        sCFByteBuffer.b(this.Hd, 6);
        byte[] bArr = this.r;
        sCFByteBuffer.i(bArr, 7);
        String str2 = this.model;
        if (str2 != null) {
            sCFByteBuffer.g(str2, 8);
        }
        String str3 = this.He;
        if (str3 != null) {
            sCFByteBuffer.g(str3, 9);
        }
        Map<String, String> map = this.Hf;
        if (map != null) {
            sCFByteBuffer.h(map, 10);
        }
        String str4 = this.ix;
        if (str4 != null) {
            sCFByteBuffer.g(str4, 11);
        }
        // The longs at tags 12 and 16 have no null case and are written even when still 0.
        sCFByteBuffer.l(12, this.Hg);
        String str5 = this.iC;
        if (str5 != null) {
            sCFByteBuffer.g(str5, 13);
        }
        String str6 = this.deviceId;
        if (str6 != null) {
            sCFByteBuffer.g(str6, 14);
        }
        String str7 = this.Hh;
        if (str7 != null) {
            sCFByteBuffer.g(str7, 15);
        }
        sCFByteBuffer.l(16, this.uploadTime);
        String str8 = this.Hi;
        if (str8 != null) {
            sCFByteBuffer.g(str8, 17);
        }
        String str9 = this.iG;
        if (str9 != null) {
            sCFByteBuffer.g(str9, 18);
        }
        String str10 = this.Hj;
        if (str10 != null) {
            sCFByteBuffer.g(str10, 19);
        }
        String str11 = this.Hk;
        if (str11 != null) {
            sCFByteBuffer.g(str11, 20);
        }
        String str12 = this.Hl;
        if (str12 != null) {
            sCFByteBuffer.g(str12, 21);
        }
        String str13 = this.Hm;
        if (str13 != null) {
            sCFByteBuffer.g(str13, 22);
        }
        String str14 = this.Hn;
        if (str14 != null) {
            sCFByteBuffer.g(str14, 23);
        }
    }

    static {
        (v = new byte[1])[0] = 0;
        (Ho = new HashMap<>()).put("", "");
    }
}

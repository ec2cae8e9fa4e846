/*
 * Holds an eight-field record made of a long, a byte, four strings, a map and a boolean, and
 * converts it to and from a tagged binary form in tag order 0 to 7. The long at tag 0 and the byte
 * at tag 1 are read with a true flag and are always written. The strings and the map are skipped
 * on write while null. The boolean at tag 7 is always written.
 */
package com.tencent.bugly.proguard;

import java.util.HashMap;
import java.util.Map;

public final class pq_2 extends m_2 {

    public long startTime = 0;

    public byte Hz = 0;

    public String userId = "";

    public String HA = "";

    public String ix = "";

    public Map<String, String> jY = null;

    public String GN = "";

    /**
     * Defaults to true, so an object that was built but never read writes 1 at tag 7.
     */
    public boolean GO = true;

    // Sample map handed to the reader as the expected shape of the map field.
    static Map<String, String> GV;

    @Override
    public final void a(k_2 jceInputStream) {
        // The long at tag 0 is read with a true flag, and its current value is passed after the
        // tag and flag.
        this.startTime = jceInputStream.f(0, true, this.startTime);
        this.Hz = jceInputStream.a(this.Hz, 1, true);
        this.userId = jceInputStream.p(2, false);
        this.HA = jceInputStream.p(3, false);
        this.ix = jceInputStream.p(4, false);
        this.jY = (Map) jceInputStream.o(5, GV, false);
        this.GN = jceInputStream.p(6, false);
        // Tag 7 is read with a false flag, and unlike the byte and long reads, no current value is
        // passed in.
        this.GO = jceInputStream.m(7, false);
    }

    @Override
    public final void b(l_2 sCFByteBuffer) {
        long j = this.startTime;
        // Tags 0 and 1 are primitives and so have no null branch.
        sCFByteBuffer.l(0, j);
        byte b = (byte) this.Hz;
        sCFByteBuffer.j(b, 1);
        String str = this.userId;
        if (str != null) {
            sCFByteBuffer.g(str, 2);
        }
        String str2 = this.HA;
        if (str2 != null) {
            sCFByteBuffer.g(str2, 3);
        }
        String str3 = this.ix;
        if (str3 != null) {
            sCFByteBuffer.g(str3, 4);
        }
        Map<String, String> map = this.jY;
        if (map != null) {
            sCFByteBuffer.h(map, 5);
        }
        String str4 = this.GN;
        if (str4 != null) {
            sCFByteBuffer.g(str4, 6);
        }
        // The boolean is written as a single byte.
        byte b2 = (byte) (this.GO ? 1 : 0);
        sCFByteBuffer.j(b2, 7);
    }

    static {
        (GV = new HashMap<>()).put("", "");
    }
}

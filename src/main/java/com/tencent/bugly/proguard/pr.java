/*
 * Holds a record whose tag 3 is a list of pq_2 entries, so encoding this object nests the encoding
 * of each pq_2 inside its own. a(...) reads tags 0 to 4, and b(...) writes them in the same order.
 * Null strings, a null list and a null map are skipped on write.
 */
package com.tencent.bugly.proguard;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class pr extends m_2 implements Cloneable {

    public byte C = 0;

    public String HA = "";

    public String deviceId = "";

    public ArrayList<pq_2> GX = null;

    public Map<String, String> jY = null;

    // Samples handed to the reader as the expected shapes, created on first read.
    static ArrayList<pq_2> GY;
    static Map<String, String> GV;

    @Override
    public final void a(k_2 jceInputStream) {
        this.C = jceInputStream.a(this.C, 0, true);
        this.HA = jceInputStream.p(1, false);
        this.deviceId = jceInputStream.p(2, false);
        // The single empty pq_2 element gives the reader the entry type, and every later read
        // reuses this same static sample.
        if (GY == null) {
            ArrayList<pq_2> list = new ArrayList<>();
            GY = list;
            pq_2 element = new pq_2();
            list.add(element);
        }
        this.GX = (ArrayList) jceInputStream.o(3, GY, false);
        // The map sample is set up lazily in the same way, with one String-to-String entry that
        // fixes its key and value types.
        if (GV == null) {
            HashMap<String, String> map = new HashMap<>();
            GV = map;
            map.put("", "");
        }
        this.jY = (Map) jceInputStream.o(4, GV, false);
    }

    @Override
    public final void b(l_2 sCFByteBuffer) {
        byte b = (byte) this.C;
        sCFByteBuffer.j(b, 0);
        String str = this.HA;
        if (str != null) {
            sCFByteBuffer.g(str, 1);
        }
        String str2 = this.deviceId;
        if (str2 != null) {
            sCFByteBuffer.g(str2, 2);
        }
        ArrayList<pq_2> arrayList = this.GX;
        if (arrayList != null) {
            // This call takes the tag first and the list second, the reverse of the g(...) and
            // h(...) calls.
            sCFByteBuffer.d(3, arrayList);
        }
        Map<String, String> map = this.jY;
        if (map != null) {
            sCFByteBuffer.h(map, 4);
        }
    }

    @Override
    public final void c(StringBuilder sb, int i) {
    }
}

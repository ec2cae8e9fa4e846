/*
 * Gson adapter that writes an enum as the position of its constant in the given array and reads
 * that position back into a constant. Unknown values fall back to index 0 in both directions, and
 * JSON null maps to null.
 */
package com.dradenor.gson;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.IOException;

public final class EnumTypeAdapter extends TypeAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Constant order defines the JSON numbers, so reordering the enum changes what stored numbers
     * mean.
     */
    public final Object[] enumConstants;

    public EnumTypeAdapter(Object[] objArr) {
        this.enumConstants = objArr;
    }

    @Override // com.google.gson.TypeAdapter
    public final void write(JsonWriter jsonWriter, Object obj) throws IOException {
        if (PatchProxy.proxy(new Object[]{jsonWriter, obj}, this, changeQuickRedirect, false, 16710, new Class[]{JsonWriter.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        if (obj == null) {
            jsonWriter.nullValue();
            return;
        }
        // Linear search matching by toString; e.g. with [LOW, HIGH], HIGH writes 1 and an
        // unmatched value writes 0.
        int i = 0;
        while (true) {
            Object[] objArr = this.enumConstants;
            if (i >= objArr.length) {
                i = 0;
                break;
            } else if (objArr[i].toString().equals(obj.toString())) {
                break;
            } else {
                i++;
            }
        }
        jsonWriter.value(i);
    }

    @Override // com.google.gson.TypeAdapter
    public final Object read(JsonReader jsonReader) throws IOException {
        Object[] objArr = this.enumConstants;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{jsonReader}, this, changeQuickRedirect, false, 16711, new Class[]{JsonReader.class}, Object.class);
        if (proxy.isSupported) {
            return proxy.result;
        }
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.nextNull();
            return null;
        }
        try {
            // Out-of-range numbers, such as 5 or -1 for three constants, return the first constant
            // instead of failing.
            return objArr[jsonReader.nextInt()];
        } catch (ArrayIndexOutOfBoundsException unused) {
            return objArr[0];
        }
    }
}

/*
 * Serializes a List into a JsonArray after removing every null element, writing each remaining
 * element through the serialization context.
 */
package com.dradenor.gson;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.List;

public class ListNullElementFilterSerializer<T> implements JsonSerializer {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override // com.google.gson.JsonSerializer
    public final JsonElement serialize(Object obj, Type type, JsonSerializationContext jsonSerializationContext) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj, type, jsonSerializationContext}, this, changeQuickRedirect, false, 16735, new Class[]{Object.class, Type.class, JsonSerializationContext.class}, JsonElement.class);
        if (proxy.isSupported) {
            return (JsonElement) proxy.result;
        }
        List list = (List) obj;
        PatchProxyResult proxy2 = PatchProxy.proxy(new Object[]{list, type, jsonSerializationContext}, this, changeQuickRedirect, false, 16734, new Class[]{List.class, Type.class, JsonSerializationContext.class}, JsonElement.class);
        if (proxy2.isSupported) {
            return (JsonElement) proxy2.result;
        }
        // Removes nulls from the caller's own list, so the list must support removal and is left
        // shorter; e.g. [a, null, b] becomes [a, b].
        list.removeAll(Collections.singleton(null));
        JsonArray jsonArray = new JsonArray();
        for (Object t : list) {
            // Uses each element's runtime class, so subclass fields are written rather than only
            // those of the declared element type.
            jsonArray.add(jsonSerializationContext.serialize(t, t.getClass()));
        }
        return jsonArray;
    }
}

/*
 * Deserializes JSON into List fields after handing the JSON to JsonNullElementFilter.filter, then
 * parses it with GsonFactory's default instance. JSON null yields an empty ArrayList rather than
 * null.
 */
package com.dradenor.gson;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import jsonutil.JsonNullElementFilter;

public class ListNullElementFilterDeserializer<T> implements JsonDeserializer {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override // com.google.gson.JsonDeserializer
    public final Object deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{jsonElement, type, jsonDeserializationContext}, this, changeQuickRedirect, false, 16733, new Class[]{JsonElement.class, Type.class, JsonDeserializationContext.class}, Object.class);
        if (proxy.isSupported) {
            return proxy.result;
        }
        PatchProxyResult proxy2 = PatchProxy.proxy(new Object[]{jsonElement, type, jsonDeserializationContext}, this, changeQuickRedirect, false, 16732, new Class[]{JsonElement.class, Type.class, JsonDeserializationContext.class}, List.class);
        if (proxy2.isSupported) {
            return (List) proxy2.result;
        }
        if (jsonElement.isJsonNull()) {
            // A fresh mutable list each time, so callers may add to it.
            return new ArrayList();
        }
        // Its return value is ignored; parsing below uses jsonElement as it stands after this
        // call.
        JsonNullElementFilter.filter(jsonElement);
        // Parse with the Gson instance that has no list deserializer registered
        PatchProxyResult proxy3 = PatchProxy.proxy(new Object[0], null, GsonFactory.changeQuickRedirect, true, 16707, new Class[0], Gson.class);
        // Reusing the null-filtering Gson here would route the same List type back into this
        // deserializer and recurse without end. The full generic type is passed so element types
        // survive.
        return (List) (proxy3.isSupported ? (Gson) proxy3.result : GsonFactory.DefaultGsonHolder.gson).fromJson(jsonElement, type);
    }
}

/*
 * Gson deserializer and serializer for lists of strings. Reading expects a JSON array, skips null
 * entries and passes every other entry through StringDecryptor.decrypt; writing drops nulls and
 * emits each string unchanged. JSON null reads as an empty list. Each method checks PatchProxy
 * twice, for the Object-typed and the List-typed signature, before doing its own work.
 */
package com.dradenor.gson;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import AppHolder.StringDecryptor;

public class StringListDecryptDeserializer implements JsonDeserializer, JsonSerializer {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override // com.google.gson.JsonDeserializer
    public final Object deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{jsonElement, type, jsonDeserializationContext}, this, changeQuickRedirect, false, 16742, new Class[]{JsonElement.class, Type.class, JsonDeserializationContext.class}, Object.class);
        if (proxy.isSupported) {
            return proxy.result;
        }
        PatchProxyResult proxy2 = PatchProxy.proxy(new Object[]{jsonElement, type, jsonDeserializationContext}, this, changeQuickRedirect, false, 16740, new Class[]{JsonElement.class, Type.class, JsonDeserializationContext.class}, List.class);
        if (proxy2.isSupported) {
            return (List) proxy2.result;
        }
        if (jsonElement.isJsonNull()) {
            return new ArrayList();
        }
        // Throws IllegalStateException if the value is not an array, e.g. a single string.
        JsonArray jsonArray = jsonElement.getAsJsonArray();
        ArrayList arrayList = new ArrayList();
        for (int i = 0; i < jsonArray.size(); i++) {
            JsonElement jsonElement2 = jsonArray.get(i);
            // Null entries are dropped, so ["a", null, "b"] yields two decrypted strings and later
            // indexes shift down.
            if (!jsonElement2.isJsonNull()) {
                // Numbers are decrypted in their string form.
                arrayList.add(StringDecryptor.decrypt(jsonElement2.getAsString()));
            }
        }
        return arrayList;
    }

    @Override // com.google.gson.JsonSerializer
    public final JsonElement serialize(Object obj, Type type, JsonSerializationContext jsonSerializationContext) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj, type, jsonSerializationContext}, this, changeQuickRedirect, false, 16743, new Class[]{Object.class, Type.class, JsonSerializationContext.class}, JsonElement.class);
        if (proxy.isSupported) {
            return (JsonElement) proxy.result;
        }
        List list = (List) obj;
        PatchProxyResult proxy2 = PatchProxy.proxy(new Object[]{list, type, jsonSerializationContext}, this, changeQuickRedirect, false, 16741, new Class[]{List.class, Type.class, JsonSerializationContext.class}, JsonElement.class);
        if (proxy2.isSupported) {
            return (JsonElement) proxy2.result;
        }
        // Mutates the caller's list: it must allow removal, and afterwards it no longer holds its
        // nulls; e.g. ["x", null] leaves ["x"] in both the list and the output.
        list.removeAll(Collections.singleton(null));
        JsonArray jsonArray = new JsonArray();
        // The unchecked cast means a non-String element throws ClassCastException here.
        for (String str : (List<String>) list) {
            // Strings are written as they are, without calling StringDecryptor.
            jsonArray.add(new JsonPrimitive(str));
        }
        return jsonArray;
    }
}

/*
 * Gson deserializer and serializer for single String fields: reading passes the JSON value through
 * StringDecryptor.decrypt, and writing emits the string unchanged. JSON null reads as an empty
 * string. Each method first asks PatchProxy whether a patch handles the call, once for the
 * Object-typed signature and once for the String-typed one, and returns the patched result if
 * either does.
 */
package com.dradenor.gson;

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

import AppHolder.StringDecryptor;

public class StringDecryptDeserializer implements JsonDeserializer, JsonSerializer {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override // com.google.gson.JsonDeserializer
    public final Object deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{jsonElement, type, jsonDeserializationContext}, this, changeQuickRedirect, false, 16738, new Class[]{JsonElement.class, Type.class, JsonDeserializationContext.class}, Object.class);
        if (proxy.isSupported) {
            return proxy.result;
        }
        PatchProxyResult proxy2 = PatchProxy.proxy(new Object[]{jsonElement, type, jsonDeserializationContext}, this, changeQuickRedirect, false, 16736, new Class[]{JsonElement.class, Type.class, JsonDeserializationContext.class}, String.class);
        if (proxy2.isSupported) {
            return (String) proxy2.result;
        }
        if (jsonElement.isJsonNull()) {
            return "";
        }
        // getAsString converts primitives, so the number 42 is decrypted as "42"; an object
        // throws.
        return StringDecryptor.decrypt(jsonElement.getAsString());
    }

    @Override // com.google.gson.JsonSerializer
    public final JsonElement serialize(Object obj, Type type, JsonSerializationContext jsonSerializationContext) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj, type, jsonSerializationContext}, this, changeQuickRedirect, false, 16739, new Class[]{Object.class, Type.class, JsonSerializationContext.class}, JsonElement.class);
        if (proxy.isSupported) {
            return (JsonElement) proxy.result;
        }
        // The cast fails with ClassCastException if this serializer is registered for a type other
        // than String.
        String str = (String) obj;
        PatchProxyResult proxy2 = PatchProxy.proxy(new Object[]{str, type, jsonSerializationContext}, this, changeQuickRedirect, false, 16737, new Class[]{String.class, Type.class, JsonSerializationContext.class}, JsonElement.class);
        if (proxy2.isSupported) {
            return (JsonElement) proxy2.result;
        }
        // Serialization does not call StringDecryptor, so a value read and then written again
        // comes out in its decrypted form, not as the original JSON text.
        return new JsonPrimitive(str);
    }
}

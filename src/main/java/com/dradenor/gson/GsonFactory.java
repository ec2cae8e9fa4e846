/*
 * Builds Gson instances with lenient adapters for booleans, primitive doubles, strings and enums,
 * and optionally a List deserializer that drops null elements. Two holder classes each create one
 * instance on first access, and getGson hands out the null-filtering one. The adapters are shared
 * static objects, so every Gson built here uses the same ones. Each adapter method first asks
 * PatchProxy whether a patch handles the call and, if so, returns that result instead.
 */
package com.dradenor.gson;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.IOException;
import java.util.List;

public final class GsonFactory {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Registered only for primitive double, so Double wrapper fields use Gson's default handling.
     */
    public static final TypeAdapter doubleAdapter = new TypeAdapter() {
        public ChangeQuickRedirect changeQuickRedirect;

        @Override
        public final void write(JsonWriter jsonWriter, Object obj) throws IOException {
            PatchProxyResult proxy2 = PatchProxy.proxy(new Object[]{jsonWriter, obj}, this, changeQuickRedirect, false, 16715, new Class[]{JsonWriter.class, Object.class}, Void.TYPE);
            if (proxy2.isSupported) {
                return;
            }
            Double d = (Double) obj;
            // Each signature has its own patch check, so a patch on the Double-typed write is
            // honored even when the Object-typed one is not patched.
            if (PatchProxy.proxy(new Object[]{jsonWriter, d}, this, changeQuickRedirect, false, 16712, new Class[]{JsonWriter.class, Double.class}, Void.TYPE).isSupported) {
                return;
            }
            jsonWriter.value(d);
        }

        @Override
        public final Object read(JsonReader jsonReader) throws IOException {
            PatchProxyResult proxy2 = PatchProxy.proxy(new Object[]{jsonReader}, this, changeQuickRedirect, false, 16714, new Class[]{JsonReader.class}, Object.class);
            if (proxy2.isSupported) {
                return proxy2.result;
            }
            PatchProxyResult proxy3 = PatchProxy.proxy(new Object[]{jsonReader}, this, changeQuickRedirect, false, 16713, new Class[]{JsonReader.class}, Double.class);
            if (proxy3.isSupported) {
                return (Double) proxy3.result;
            }
            // Accepts numbers and numeric strings: 2.5 reads as 2.5, "2.5" as 2.5, and an
            // unparsable string such as "n/a" as 0.0. JSON null and any other token throw.
            JsonToken peek = jsonReader.peek();
            switch (peek) {
                case NUMBER:
                    return Double.valueOf(jsonReader.nextDouble());
                case STRING:
                    try {
                        return Double.valueOf(Double.parseDouble(jsonReader.nextString()));
                    } catch (NumberFormatException unused) {
                        return Double.valueOf(0.0d);
                    }
                default:
                    throw new IllegalStateException("Expected DOUBLE or STRING but was " + peek);
            }
        }
    };
    /**
     * Registered for both Boolean and boolean, so fields of either type go through it.
     */
    public static final TypeAdapter booleanAdapter = new TypeAdapter() {
        public ChangeQuickRedirect changeQuickRedirect;

        @Override
        public final void write(JsonWriter jsonWriter, Object obj) throws IOException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{jsonWriter, obj}, this, changeQuickRedirect, false, 16719, new Class[]{JsonWriter.class, Object.class}, Void.TYPE);
            if (proxy.isSupported) {
                return;
            }
            Boolean bool = (Boolean) obj;
            if (PatchProxy.proxy(new Object[]{jsonWriter, bool}, this, changeQuickRedirect, false, 16716, new Class[]{JsonWriter.class, Boolean.class}, Void.TYPE).isSupported) {
                return;
            }
            // Null wrappers are written as JSON null rather than failing.
            if (bool == null) {
                jsonWriter.nullValue();
            } else {
                jsonWriter.value(bool);
            }
        }

        @Override
        public final Object read(JsonReader jsonReader) throws IOException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{jsonReader}, this, changeQuickRedirect, false, 16718, new Class[]{JsonReader.class}, Object.class);
            if (proxy.isSupported) {
                return proxy.result;
            }
            PatchProxyResult proxy2 = PatchProxy.proxy(new Object[]{jsonReader}, this, changeQuickRedirect, false, 16717, new Class[]{JsonReader.class}, Boolean.class);
            if (proxy2.isSupported) {
                return (Boolean) proxy2.result;
            }
            JsonToken peek = jsonReader.peek();
            switch (peek) {
                // Numbers become booleans by a zero test: 0 is false, 1 or 7 is true. nextInt
                // fails on values such as 0.5 that are not integers.
                case NUMBER:
                    if (jsonReader.nextInt() == 0) {
                        return Boolean.FALSE;
                    }
                    return Boolean.TRUE;
                case BOOLEAN:
                    return Boolean.valueOf(jsonReader.nextBoolean());
                // Strings use Boolean.parseBoolean, so only a case-insensitive "true" gives true;
                // "1" or "yes" give false.
                case STRING:
                    return Boolean.valueOf(Boolean.parseBoolean(jsonReader.nextString()));
                case NULL:
                    // The null token must be consumed before returning, or the reader stays
                    // positioned on it.
                    jsonReader.nextNull();
                    return null;
                default:
                    throw new IllegalStateException("Expected BOOLEAN or NUMBER but was " + peek);
            }
        }
    };
    /**
     * Registered for String, so every String field read by a Gson built here goes through it.
     */
    public static final TypeAdapter stringAdapter = new TypeAdapter() {
        public ChangeQuickRedirect changeQuickRedirect;

        @Override
        public final void write(JsonWriter jsonWriter, Object obj) throws IOException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{jsonWriter, obj}, this, changeQuickRedirect, false, 16723, new Class[]{JsonWriter.class, Object.class}, Void.TYPE);
            if (proxy.isSupported) {
                return;
            }
            String str = (String) obj;
            if (PatchProxy.proxy(new Object[]{jsonWriter, str}, this, changeQuickRedirect, false, 16720, new Class[]{JsonWriter.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            if (str == null) {
                jsonWriter.nullValue();
            } else {
                jsonWriter.value(str);
            }
        }

        @Override
        public final Object read(JsonReader jsonReader) throws IOException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{jsonReader}, this, changeQuickRedirect, false, 16722, new Class[]{JsonReader.class}, Object.class);
            if (proxy.isSupported) {
                return proxy.result;
            }
            PatchProxyResult proxy2 = PatchProxy.proxy(new Object[]{jsonReader}, this, changeQuickRedirect, false, 16721, new Class[]{JsonReader.class}, String.class);
            if (proxy2.isSupported) {
                return (String) proxy2.result;
            }
            if (jsonReader.peek() == JsonToken.NULL) {
                jsonReader.nextNull();
                // A JSON null value reads as "" rather than null; a field missing from the JSON
                // never reaches this adapter and is not affected.
                return "";
            }
            // nextString also accepts number tokens, so 12 reads as "12"; booleans, objects and
            // arrays throw.
            return jsonReader.nextString();
        }
    };

    /**
     * Initialized by the JVM on first access, giving one lazily built instance without the List
     * null filter.
     */
    public static final class DefaultGsonHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static final Gson gson = GsonFactory.createGson(false);
    }

    /**
     * Same idiom for the instance that does register the List null filter.
     */
    public static final class NullFilteringGsonHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static final Gson gson = GsonFactory.createGson(true);
    }

    @NonNull
    public static Gson createGson(boolean z) {
        // The flag goes to the patch hook boxed as a byte, 1 for true and 0 for false.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Byte.valueOf(z ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 16708, new Class[]{Boolean.TYPE}, Gson.class);
        if (proxy.isSupported) {
            return (Gson) proxy.result;
        }
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeAdapter(Boolean.class, booleanAdapter).registerTypeAdapter(Boolean.TYPE, booleanAdapter).registerTypeAdapter(Double.TYPE, doubleAdapter);
        if (z) {
            // Registered against raw List, so it applies to fields declared as List of any element
            // type, but not to ArrayList fields.
            gsonBuilder.registerTypeAdapter(List.class, new ListNullElementFilterDeserializer());
        }
        gsonBuilder.registerTypeAdapter(String.class, stringAdapter);
        gsonBuilder.registerTypeAdapterFactory(new TypeAdapterFactory() {
            public ChangeQuickRedirect changeQuickRedirect;

            @Override // com.google.gson.TypeAdapterFactory
            public final <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
                PatchProxyResult proxy2 = PatchProxy.proxy(new Object[]{gson, typeToken}, this, changeQuickRedirect, false, 16709, new Class[]{Gson.class, TypeToken.class}, TypeAdapter.class);
                if (proxy2.isSupported) {
                    return (TypeAdapter) proxy2.result;
                }
                Class<? super T> rawType = typeToken.getRawType();
                Object[] enumConstants = rawType.getEnumConstants();
                // Returning null tells Gson this factory does not handle the type, so it moves on
                // to the next factory.
                if (!rawType.isEnum()) {
                    return null;
                }
                // A new adapter is built for each enum type Gson asks about; Gson caches adapters
                // per type inside one Gson instance.
                return new EnumTypeAdapter(enumConstants);
            }
        });
        return gsonBuilder.create();
    }

    @NonNull
    public static Gson getGson() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 16706, new Class[0], Gson.class);
        // Returns the null-filtering instance unless a patch supplies another; callers share one
        // Gson rather than getting a new one.
        return proxy.isSupported ? (Gson) proxy.result : NullFilteringGsonHolder.gson;
    }
}

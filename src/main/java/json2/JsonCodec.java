/*
 * Lazily builds one process-wide Gson that reads loosely typed numbers and booleans and writes
 * enums as indices. getGson uses double-checked locking on the volatile field so the builder runs
 * once. It registers booleanAdapter for boxed and primitive boolean, doubleAdapter for primitive
 * double, and a factory that gives each enum type an EnumTypeAdapter over its constants. Each
 * method first routes through PatchProxy.proxy and returns the hook's result when isSupported is
 * true.
 */
package json2;

import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import jsoninternal.Holder;

import java.io.IOException;

/**
 * the json parser
 */
@Deprecated
public final class JsonCodec {

    /**
     * Holds the built Gson; volatile so a thread that sees it non-null outside the lock also sees
     * a fully built instance.
     */
    public static volatile Gson gson;

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 获取json解析对象
     *
     * @return json解析对象
     */
    public static Gson getGson() {
        Object[] hotBc48 = new Object[]{};
        // When the hook handles the call, its Gson is returned and the cached field is neither
        // read nor set.
        PatchProxyResult hotResult48 = PatchProxy.proxy(hotBc48, null, JsonCodec.changeQuickRedirect, true, 520, new Class[0], Gson.class);
        if (hotResult48.isSupported) {
            return (Gson) hotResult48.result;
        }

        // The field is checked once without the lock and again inside it, so two threads racing
        // here still build only one Gson.
        if (gson == null) {
            synchronized (JsonCodec.class) {
                if (gson == null) {
                    GsonBuilder builder = new GsonBuilder();
                    // install a marker object in the shared holder
                    Holder.marker = new Object() {
                        public static ChangeQuickRedirect changeQuickRedirect;
                    };

                    builder.registerTypeAdapter(Boolean.class, booleanAdapter);
                    builder.registerTypeAdapter(boolean.class, booleanAdapter);
                    // Only primitive double is registered, so boxed Double fields use Gson's own
                    // handling and do not get doubleAdapter's string parsing.
                    builder.registerTypeAdapter(double.class, doubleAdapter);
                    // Gson asks this factory about each type it resolves; returning null for
                    // non-enum types leaves them to the other adapters.
                    builder.registerTypeAdapterFactory(new TypeAdapterFactory() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @SuppressWarnings({
                                "rawtypes", "unchecked"
                        })
                        @Override
                        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {

                            Object[] hotBc47 = new Object[]{gson, type};
                            PatchProxyResult hotResult47 = PatchProxy.proxy(hotBc47, this, changeQuickRedirect, false, 522, new Class[]{Gson.class, TypeToken.class}, TypeAdapter.class);
                            if (hotResult47.isSupported) {
                                return (TypeAdapter) hotResult47.result;
                            }



                            Class<? super T> rawType = type.getRawType();
                            Object[] enumConstants = rawType.getEnumConstants();
                            if (rawType.isEnum()) {
                                // For an enum declared as RED, GREEN, the value GREEN is written
                                // as 1, and 1 is read back as GREEN.
                                return (TypeAdapter<T>) new EnumTypeAdapter(enumConstants);
                            } else {
                                return null;
                            }
                        }
                    });
                    // The field is assigned only after every registration, so readers outside the
                    // lock only ever see the finished instance.
                    gson = builder.create();
                }
            }
        }

        return gson;
    }

    /**
     * The constant DOUBLE_ADAPTER.
     */
    public static final TypeAdapter<Double> doubleAdapter = new TypeAdapter<Double>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void write(JsonWriter out, Double value) throws IOException {
            Object[] hotBc52 = new Object[]{out, value};
            if (PatchProxy.proxy(hotBc52, this, changeQuickRedirect, false, 525, new Class[]{JsonWriter.class, Double.class}, void.class).isSupported) {
                return;
            }

            out.value(value);
        }

        @Override
        public Double read(JsonReader in) throws IOException {
            Object[] hotBc51 = new Object[]{in};
            PatchProxyResult hotResult51 = PatchProxy.proxy(hotBc51, this, changeQuickRedirect, false, 526, new Class[]{JsonReader.class}, Double.class);
            if (hotResult51.isSupported) {
                return (Double) hotResult51.result;
            }

            // A numeric string such as "3.5" parses to 3.5 and a non-numeric one such as "abc"
            // reads as 0.0. Any other token, JSON null included, throws IllegalStateException.
            JsonToken peek = in.peek();
            switch (peek) {
                case NUMBER:
                    return in.nextDouble();
                case STRING:
                    try {
                        return Double.parseDouble(in.nextString());
                    } catch (NumberFormatException ignore) {
                        return 0.0;
                    }
                default:
                    throw new IllegalStateException("Expected DOUBLE or STRING but was " + peek);
            }
        }

    };

    /**
     * The constant BOOLEAN_ADAPTER.
     */
    public static final TypeAdapter<Boolean> booleanAdapter = new TypeAdapter<Boolean>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void write(JsonWriter out, Boolean value) throws IOException {
            Object[] hotBc54 = new Object[]{out, value};
            if (PatchProxy.proxy(hotBc54, this, changeQuickRedirect, false, 529, new Class[]{JsonWriter.class, Boolean.class}, void.class).isSupported) {
                return;
            }

            // Null is written as JSON null, so a null Boolean round-trips through the NULL case of
            // read.
            if (value == null) {
                out.nullValue();
            } else {
                out.value(value);
            }
        }

        @Override
        public Boolean read(JsonReader in) throws IOException {
            Object[] hotBc53 = new Object[]{in};
            PatchProxyResult hotResult53 = PatchProxy.proxy(hotBc53, this, changeQuickRedirect, false, 530, new Class[]{JsonReader.class}, Boolean.class);
            if (hotResult53.isSupported) {
                return (Boolean) hotResult53.result;
            }

            // Any nonzero integer reads as true, so 2 and -1 become true and 0 becomes false.
            // Strings go through Boolean.parseBoolean, which is true only for "true" ignoring
            // case, so "1" and "yes" read as false.
            JsonToken peek = in.peek();
            switch (peek) {
                case NUMBER:
                    int i = in.nextInt();
                    return i == 0 ? Boolean.FALSE : Boolean.TRUE;
                case BOOLEAN:
                    return in.nextBoolean();
                case STRING:
                    return Boolean.parseBoolean(in.nextString());
                case NULL:
                    in.nextNull();
                    return null;
                default:
                    throw new IllegalStateException("Expected BOOLEAN or NUMBER but was " + peek);
            }
        }

    };

}

/*
 * Builds one process-wide Gson instance on first use, under double-checked locking, that accepts
 * loosely typed JSON. After an object of an app class is read, FieldValueFactory walks its
 * instance fields and passes each one to a hook. The hook converts @ConvertedString strings and
 * removes null elements from List fields. Booleans may arrive as numbers or strings, and primitive
 * doubles may arrive as strings. Enums are written and read as their index in declaration order.
 * Every caller shares the instance built by the first call, so all configuration lives inside
 * getGson.
 */
package com.baidu.homework.common.net.core.a;

import com.baidu.homework.annotation.ConvertedString;
import com.baidu.homework.text.TextConverter;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GsonProvider {
    /**
     * Volatile, so a thread that sees a non-null value in the unlocked first check also sees a
     * fully built Gson.
     */
    private volatile static Gson gson = null;

    public static Gson getGson() {
        // The outer check skips the lock once the instance exists. The inner check stops a thread
        // that waited on the lock from building a second instance.
        if (gson == null) {
            synchronized (GsonProvider.class) {
                if (gson == null) {
                    GsonBuilder builder = new GsonBuilder();
                    // 字段值处理: 带注解的字符串做转换, 列表去除null元素
                    builder.registerTypeAdapterFactory(new FieldValueFactory(new FieldValueHook() {
                        @Override
                        public Object a(Field field, Object value) {
                            // The declared field type must be exactly String, so a CharSequence or
                            // Object field that holds a string is left unchanged.
                            if (String.class.equals(field.getType())) {
                                if (field.getAnnotation(ConvertedString.class) != null && value != null) {
                                    return  TextConverter.convert(value.toString());
                                }
                            } else if (List.class.equals(field.getType())) {
                                // Null elements are removed from every field declared exactly as
                                // List, whether or not it is annotated; for example ["a", null,
                                // "b"] becomes ["a", "b"]. If the list rejects removal, the
                                // exception is swallowed and the list is kept as it is.
                                try {
                                    if(value instanceof List){
                                        ((List) value).removeAll(Collections.singleton(null));
                                    }
                                } catch (Throwable ignore) {
                                }
                                // This runs after null removal, so nulls never stop the loop.
                                // Strings are replaced in place through set, so the hook still
                                // returns the same list and the factory skips field.set. The loop
                                // stops at the first element that is not a String: in ["a", 3,
                                // "b"] only "a" is converted.
                                if (field.getAnnotation(ConvertedString.class) != null && value != null) {
                                    List<Object> listObject = (List) value;
                                    int size = listObject.size();
                                    for (int i = 0; i < size; i++) {
                                        Object item = listObject.get(i);
                                        if (item instanceof String) {
                                            listObject.set(i, TextConverter.convert((String) item));
                                        } else {
                                            break;
                                        }
                                    }
                                }
                            }
                            // Returning the same reference tells FieldValueFactory there is
                            // nothing to write back.
                            return value;
                        }
                    }));
                    // Registered for both the boxed and the primitive type, so Boolean and boolean
                    // fields read 1 and 0 the same way.
                    builder.registerTypeAdapter(Boolean.class, booleanAdapter);  //兼容数字形式的boolean值, 如1,0
                    builder.registerTypeAdapter( boolean.class, booleanAdapter);

                    // Only primitive double fields get the string-tolerant adapter. Fields
                    // declared as Double keep Gson's default handling.
                    builder.registerTypeAdapter(double.class, doubleAdapter); //兼容字符串形式的double值 如"0.06"
                    // 枚举按序号读写
                    builder.registerTypeAdapterFactory(new TypeAdapterFactory() {
                        @Override
                        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
                            final Class<? super T> rawType = typeToken.getRawType();
                            // getEnumConstants returns null for a type that is not an enum, so
                            // enumConstants is used only after the isEnum check below.
                            final Object[] enumConstants = rawType.getEnumConstants();
                            if (!rawType.isEnum()) {
                                return null;
                            }
                            return new TypeAdapter<T>() {
                                @Override
                                public void write(JsonWriter jsonWriter, T t) throws IOException {
                                    if (t != null) {
                                        // Constants are matched by toString. When two constants
                                        // share a toString, the earlier index is written; when
                                        // nothing matches, index stays 0.
                                        int index = 0;
                                        for(int i = 0; i < enumConstants.length; i ++){
                                             if(enumConstants[i].toString().equals(t.toString())){
                                                 index = i;
                                                 break;
                                             }
                                        }
                                        jsonWriter.value(index);
                                    } else {
                                        jsonWriter.nullValue();
                                    }
                                }

                                @Override
                                public T read(JsonReader jsonReader) throws IOException {
                                    if (jsonReader.peek() == JsonToken.NULL) {
                                        jsonReader.nextNull();
                                        return null;
                                    } else {
                                        int value;
                                        Object t;
                                        try{
                                            // An index outside the constants, such as 5 for a
                                            // three-constant enum or -1, falls back to the first
                                            // constant instead of failing.
                                            value = jsonReader.nextInt();
                                            t = enumConstants[value];
                                        } catch(ArrayIndexOutOfBoundsException e){
                                            t = enumConstants[0];
                                        }
                                        return (T) (t);
                                    }
                                }
                            };
                        }
                    });
                    gson = builder.create();
                }
            }
        }
        return gson;
    }

    /**
     * Writes the value unchanged. On read it accepts a number or a numeric string, so "0.06" gives
     * 0.06 and "abc" gives 0. Any other token, JSON null included, throws IllegalStateException.
     */
    private static final TypeAdapter<Double> doubleAdapter = new TypeAdapter<Double> (){

        @Override
        public void write(JsonWriter out, Double value) throws IOException {
            out.value(value);
        }

        @Override
        public Double read(JsonReader in) throws IOException {
            JsonToken token = in.peek();
            switch (token) {
                case NUMBER:
                    return in.nextDouble();
                case STRING:
                    try {
                        return Double.parseDouble(in.nextString());
                    } catch (NumberFormatException e) {
                        return 0d;
                    }
                default:
                    throw new IllegalStateException("Expected DOUBLE or STRING but was " + token);
            }
        }
    };

    /**
     * Reads true and false as they are, and any whole number as true unless it is 0. Strings go
     * through Boolean.parseBoolean, so only "true" in any letter case gives true and "1" gives
     * false. JSON null yields null; arrays and objects throw.
     */
    private static final TypeAdapter<Boolean> booleanAdapter = new TypeAdapter<Boolean>() {
        @Override
        public void write(JsonWriter out, Boolean value) throws IOException {
            if (value == null) {
                out.nullValue();
            } else {
                out.value(value.booleanValue());
            }
        }

        @Override
        public Boolean read(JsonReader in) throws IOException {
            JsonToken token = in.peek();
            switch(token) {
                case NUMBER:
                    // nextInt throws for a fractional number such as 1.5, so only whole numbers
                    // are accepted here.
                    return in.nextInt() != 0;
                case STRING:
                    return Boolean.parseBoolean(in.nextString());
                case BOOLEAN:
                    return in.nextBoolean();
                case NULL:
                    in.nextNull();
                    return null;
                default:
                    throw new IllegalStateException("Expected BOOLEAN or NUMBER but was " + token);
            }
        }
    };

    /** Gives each field value of a read object a chance to be replaced. */
    private interface FieldValueHook {
        /**
         * Returns the value to store in the field. Returning the very same reference means nothing
         * is written back.
         */
        Object a(Field field, Object value);
    }

    /**
     * After an object of the app's own classes is read, hands each of its fields (its class and
     * superclasses) to the hook and stores what the hook returns.
     */
    private static final class FieldValueFactory implements TypeAdapterFactory {
        private final FieldValueHook hook;
        /**
         * Caches the instanceFields result per class, keyed by the runtime class of each object
         * read.
         */
        private final java.util.concurrent.ConcurrentHashMap<Class<?>, List<Field>> fieldsByClass =
                new java.util.concurrent.ConcurrentHashMap<Class<?>, List<Field>>();

        FieldValueFactory(FieldValueHook hook) {
            this.hook = hook;
        }

        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            final Class<? super T> rawType = type.getRawType();
            // Declines types whose fields are never walked: primitives, arrays, enums, interfaces,
            // and classes named under java. or android., such as String or ArrayList. Returning
            // null lets Gson pick another adapter.
            if (rawType.isPrimitive() || rawType.isArray() || rawType.isEnum() || rawType.isInterface()
                    || rawType.getName().startsWith("java.") || rawType.getName().startsWith("android.")) {
                return null;
            }
            // The delegate is the adapter Gson would use if this factory were absent, so wrapping
            // it does not loop back into create for the same type.
            final TypeAdapter<T> delegate = gson.getDelegateAdapter(this, type);
            return new TypeAdapter<T>() {
                @Override
                public void write(JsonWriter out, T value) throws IOException {
                    delegate.write(out, value);
                }

                @Override
                public T read(JsonReader in) throws IOException {
                    // Fields come from result.getClass(), so when a subclass instance is read,
                    // that subclass's own fields are walked too.
                    T result = delegate.read(in);
                    if (result != null) {
                        for (Field field : instanceFields(result.getClass())) {
                            try {
                                Object value = field.get(result);
                                Object replaced = hook.a(field, value);
                                // The comparison is by identity, so changes made in place, like
                                // the list edits, are not written back. An exception on one field
                                // is swallowed and the remaining fields are still processed.
                                if (replaced != value) {
                                    field.set(result, replaced);
                                }
                            } catch (Exception ignore) {
                            }
                        }
                    }
                    return result;
                }
            };
        }

        /** The class's and its superclasses' non-static fields, made accessible; looked up once a class. */
        private List<Field> instanceFields(Class<?> type) {
            List<Field> fields = fieldsByClass.get(type);
            if (fields == null) {
                fields = new ArrayList<Field>();
                // Stops before Object, so inherited fields are included. A field hidden by a
                // same-named subclass field appears once for each declaring class.
                for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
                    for (Field field : c.getDeclaredFields()) {
                        if (java.lang.reflect.Modifier.isStatic(field.getModifiers())) {
                            continue;
                        }
                        try {
                            // A field whose setAccessible call fails is left out of the list
                            // instead of failing the read.
                            field.setAccessible(true);
                            fields.add(field);
                        } catch (Exception ignore) {
                        }
                    }
                }
                // Concurrent first reads of one class may each build the list; the last put wins,
                // and both lists hold the same fields.
                fieldsByClass.put(type, fields);
            }
            return fields;
        }
    }
}

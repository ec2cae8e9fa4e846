package com.baidu.homework.common.net.core.a;

import com.baidu.homework.annotation.ConvertedString;
import com.baidu.homework.text.TextConverter;
import com.google.a.b.a.h;
import com.google.a.b.a.i;
import com.google.a.d.c;
import com.google.a.f;
import com.google.a.g;
import com.google.a.w;
import com.google.a.x;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;

public class GsonProvider {
    /**
     * Volatile with the two null checks below means the instance is built at most once, and other
     * threads only see it fully built.
     */
    private volatile static f gson = null;

    public static f getGson() {
        if (gson == null) {
            synchronized (GsonProvider.class) {
                if (gson == null) {
                    g builder = new g();
                    // 字段值处理: 带注解的字符串做转换, 列表去除null元素
                    h.a(new i() {
                        @Override
                        public Object a(Field field, Object value) {
                            // The hook runs for every field value. Returning value unchanged
                            // leaves it as it was.
                            if (String.class.equals(field.getType())) {
                                if (field.getAnnotation(ConvertedString.class) != null && value != null) {
                                    return  TextConverter.convert(value.toString());
                                }
                            } else if (List.class.equals(field.getType())) {
                                // removeAll can throw on fixed-size or unmodifiable lists. The
                                // error is swallowed and the nulls stay in the list.
                                try {
                                    if(value instanceof List){
                                        ((List) value).removeAll(Collections.singleton(null));
                                    }
                                } catch (Throwable ignore) {
                                }
                                // This runs after null removal, so size counts only the non-null
                                // items.
                                if (field.getAnnotation(ConvertedString.class) != null && value != null) {
                                    List<Object> listObject = (List) value;
                                    int size = listObject.size();
                                    // Conversion stops at the first item that is not a String. For
                                    // example, in ["a", 1, "b"] only "a" is converted.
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
                            return value;
                        }
                    });
                    // Boxed and primitive boolean share one adapter, so fields read the same
                    // whichever type they use.
                    builder.a(Boolean.class, booleanAdapter);  //兼容数字形式的boolean值, 如1,0
                    builder.a( boolean.class, booleanAdapter);

                    // Only primitive double is registered here. Double fields are not handled by
                    // this adapter.
                    builder.a(double.class, doubleAdapter); //兼容字符串形式的double值 如"0.06"
                    // 枚举按序号读写
                    builder.a(new x() {
                        @Override
                        public <T> w<T> a(f gson, com.google.a.c.a_2<T> typeToken) {
                            final Class<? super T> rawType = typeToken.getRawType();
                            // This is read before the isEnum check, so it is null for non-enum
                            // types. It is only used once the check has passed.
                            final Object[] enumConstants = rawType.getEnumConstants();
                            if (!rawType.isEnum()) {
                                return null;
                            }
                            return new w<T>() {
                                @Override
                                public void a(c jsonWriter, T t) throws IOException {
                                    if (t != null) {
                                        // Constants are matched by toString, not identity. If no
                                        // constant matches, index 0 is written.
                                        int index = 0;
                                        for(int i = 0; i < enumConstants.length; i ++){
                                             if(enumConstants[i].toString().equals(t.toString())){
                                                 index = i;
                                                 break;
                                             }
                                        }
                                        // The ordinal is written, not the name. Reordering or
                                        // inserting constants changes the meaning of stored
                                        // values.
                                        jsonWriter.a(index);
                                    } else {
                                        jsonWriter.f();
                                    }
                                }

                                @Override
                                public T a(com.google.a.d.a_2 jsonReader) throws IOException {
                                    if (jsonReader.f() == com.google.a.d.b_2.NULL) {
                                        jsonReader.j();
                                        return null;
                                    } else {
                                        int value;
                                        Object t;
                                        try{
                                            // An index that is out of range, including a negative
                                            // one, falls back to the first constant. An enum with
                                            // no constants would still throw here.
                                            value = jsonReader.m();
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
                    gson = builder.a();
                }
            }
        }
        return gson;
    }

    private static final w<Double> doubleAdapter = new w<Double> (){

        @Override
        public void a(c out, Double value) throws IOException {
            // This writes the value as it is. A null Double goes to the writer without the null
            // check the boolean adapter has.
            out.a(value);
        }

        @Override
        public Double a(com.google.a.d.a_2 in) throws IOException {
            com.google.a.d.b_2 token = in.f();
            switch (token) {
                case NUMBER:
                    return in.k();
                case STRING:
                    try {
                        // A numeric string is accepted, so "0.06" reads as 0.06. An unparsable
                        // string such as "abc" yields 0.0 instead of failing.
                        return Double.parseDouble(in.h());
                    } catch (NumberFormatException e) {
                        return 0d;
                    }
                default:
                    // A JSON null or any other token throws, even though a String is accepted.
                    throw new IllegalStateException("Expected DOUBLE or STRING but was " + token);
            }
        }
    };

    private static final w<Boolean> booleanAdapter = new w<Boolean>() {
        @Override
        public void a(c out, Boolean value) throws IOException {
            if (value == null) {
                out.f();
            } else {
                out.a(value.booleanValue());
            }
        }

        @Override
        public Boolean a(com.google.a.d.a_2 in) throws IOException {
            com.google.a.d.b_2 token = in.f();
            switch(token) {
                case NUMBER:
                    // Any non-zero number is true, so 2 and -1 give true and 0 gives false.
                    return in.m() != 0;
                case STRING:
                    // parseBoolean is true only for "true", ignoring case. The string "1"
                    // therefore reads as false, unlike the number 1.
                    return Boolean.parseBoolean(in.h());
                case BOOLEAN:
                    return in.i();
                case NULL:
                    in.j();
                    return null;
                default:
                    throw new IllegalStateException("Expected BOOLEAN or NUMBER but was " + token);
            }
        }
    };
}

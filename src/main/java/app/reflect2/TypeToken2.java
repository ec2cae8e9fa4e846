/*
 * Captures a generic type at run time, either from the type argument of an anonymous subclass or
 * from a given Type, holding it in canonical Gson form with its raw class and a cached hash.
 * Equality and text both go through Gson's type utilities.
 */
package app.reflect2;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Objects;

public class TypeToken2<T> {
    public final Class<? super T> rawType;
    public final int hash;
    public final Type type;

    @SuppressWarnings("unchecked")
    public TypeToken2() {
        // If the class is built without a type argument, for example new TypeToken2() directly,
        // the superclass is a plain Class and construction fails; new TypeToken2<List<String>>(){}
        // yields type List<String> and raw type List.
        Type superclass = this.getClass().getGenericSuperclass();
        if (superclass instanceof Class) {
            throw new RuntimeException("Missing type parameter.");
        }
        this.type = com.google.gson.internal.$Gson$Types.canonicalize(((ParameterizedType)superclass).getActualTypeArguments()[0]);
        this.rawType = (Class<? super T>) com.google.gson.internal.$Gson$Types.getRawType(this.type);
        this.hash = this.type.hashCode();
    }

    @SuppressWarnings("unchecked")
    public TypeToken2(Type type) {
        Objects.requireNonNull(type);
        this.type = com.google.gson.internal.$Gson$Types.canonicalize(type);
        this.rawType = (Class<? super T>) com.google.gson.internal.$Gson$Types.getRawType(this.type);
        this.hash = this.type.hashCode();
    }

    public final boolean equals(Object another) {
        return another instanceof TypeToken2 && com.google.gson.internal.$Gson$Types.equals(this.type, ((TypeToken2<?>)another).type);
    }

    public final int hashCode() {
        return this.hash;
    }

    public final String toString() {
        return com.google.gson.internal.$Gson$Types.typeToString(this.type);
    }

}

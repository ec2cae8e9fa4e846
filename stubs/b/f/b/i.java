package b.f.b;

/**
 * Stands in for the Kotlin runtime's kotlin.jvm.internal.Intrinsics under the shortened name
 * b.f.b.i that part of the code was written against. Each method hands on to the library:
 * a(first, second) compares two values, a(value, expression) checks an expression's value,
 * b(name) reports an uninitialised lateinit property, c(value, name) checks a parameter.
 */
public class i {

    public static boolean a(Object first, Object second) {
        return kotlin.jvm.internal.Intrinsics.areEqual(first, second);
    }

    public static void a(Object value, String expression) {
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void b(String propertyName) {
        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }

    public static void c(Object value, String paramName) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(value, paramName);
    }
}

package b.d.b;

/**
 * Stands in for the Kotlin runtime's kotlin.jvm.internal.Intrinsics under the shortened name
 * b.d.b.i that part of the code was written against. Each method hands on to the library:
 * a(value, expression) checks an expression's value, b(value, name) checks a parameter,
 * b(name) reports an uninitialised lateinit property, a() throws the null-pointer error, and
 * a(first, second) with two objects is areEqual.
 */
public class i {

    public static void a() {
        kotlin.jvm.internal.Intrinsics.throwNpe();
    }

    public static void b(String propertyName) {
        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }

    public static boolean a(Object first, Object second) {
        return kotlin.jvm.internal.Intrinsics.areEqual(first, second);
    }

    public static void a(Object value, String expression) {
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void b(Object value, String paramName) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(value, paramName);
    }
}

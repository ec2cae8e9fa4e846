package b.f.b;

/**
 * Stands in for the Kotlin runtime's kotlin.jvm.internal.Intrinsics under the shortened name
 * b.f.b.i that part of the code was written against. Each method hands on to the library:
 * a(first, second) compares two values; a(value, expression), b(name) and c(value, name) are
 * those of {@link Intrinsics}, the same class under another shortened name.
 */
public class i extends Intrinsics {

    public static boolean a(Object first, Object second) {
        return kotlin.jvm.internal.Intrinsics.areEqual(first, second);
    }
}

package zx;

/**
 * Stands in for the Kotlin runtime's kotlin.Unit under the shortened name zx.s_2 that part of the
 * Java code was written against: the one value, a, that a function with no result returns.
 * kotlin.Unit is final, so this is its own type; callers only return and pass the value on.
 */
public final class s_2 {

    public static final s_2 a = new s_2();

    private s_2() {
    }

    @Override
    public String toString() {
        return "kotlin.Unit";
    }
}

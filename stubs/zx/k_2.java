package zx;

/**
 * Stands in for the Kotlin runtime's kotlin.Result under the shortened name zx.k_2 that part of
 * the Java code was written against: the class b holds a failure (kotlin.Result.Failure, which
 * Java can't name), and b(result) is the failure's exception, or null for a success (the value
 * itself), as exceptionOrNull gives it.
 */
public final class k_2 {

    private k_2() {
    }

    public static final class b {
        public final Throwable a;

        public b(Throwable exception) {
            this.a = exception;
        }
    }

    public static Throwable b(Object result) {
        return result instanceof b ? ((b) result).a : null;
    }
}

package zx;

/**
 * Stands in for the Kotlin runtime's kotlin.ResultKt under the shortened name zx.l_2: a(exception)
 * makes a failed result (createFailure), which zx.k_2 reads back.
 */
public final class l_2 {

    private l_2() {
    }

    public static Object a(Throwable exception) {
        return new k_2.b(exception);
    }
}

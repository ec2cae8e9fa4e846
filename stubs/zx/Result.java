package zx;

/**
 * Stands in for the Kotlin runtime's kotlin.Result under the shortened name zx.Result that part
 * of the code was written against. Java cannot call kotlin.Result's own constructor function
 * (its name holds a hyphen), so a(value) does what it does: a success is held as the value itself,
 * the form a Continuation's resumeWith takes.
 */
public final class Result {

    private Result() {
    }

    public static Object a(Object value) {
        return value;
    }
}

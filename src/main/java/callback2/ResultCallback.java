/*
 * Functional interface delivering one result of type T, so a lambda can implement it.
 */
package callback2;

@FunctionalInterface
public interface ResultCallback<T> {
    void onResult(T result);
}

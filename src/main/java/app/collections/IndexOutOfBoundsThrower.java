/*
 * A Function1 that ignores its argument and always throws IndexOutOfBoundsException naming the
 * index given at construction; for example, 5 gives "at index 5."
 */
package app.collections;

import kotlin.jvm.functions.Function1;

public final class IndexOutOfBoundsThrower
implements Function1 {
    public final int index;

    public IndexOutOfBoundsThrower(int n) {
        this.index = n;
    }

    @Override
    public final Object invoke(Object n) {
        throw new IndexOutOfBoundsException("Collection doesn't contain element at index " + this.index + '.');
    }
}

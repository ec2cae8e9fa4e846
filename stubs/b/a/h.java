package b.a;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Stands in for the Kotlin runtime's collection helpers (kotlin.collections.CollectionsKt) under
 * the shortened name b.a.h that part of the code was written against. Each method hands on to
 * the library: a(list) the last index, b() the index-overflow error of an indexed loop,
 * c(list) sorts a list in place, c(collection) copies to a mutable list, c(items) a new ArrayList.
 */
public class h {

    public static int a(List<?> list) {
        return kotlin.collections.CollectionsKt.getLastIndex(list);
    }

    public static void b() {
        kotlin.collections.CollectionsKt.throwIndexOverflow();
    }

    public static <T extends Comparable<? super T>> void c(List<T> list) {
        kotlin.collections.CollectionsKt.sort(list);
    }

    public static <T> List<T> c(Collection<? extends T> collection) {
        return kotlin.collections.CollectionsKt.toMutableList(collection);
    }

    @SafeVarargs
    public static <T> ArrayList<T> c(T... items) {
        return kotlin.collections.CollectionsKt.arrayListOf(items);
    }
}

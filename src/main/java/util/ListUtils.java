package util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * Small list helpers: a list of an array's items, a safe item lookup and a snapshot copy.
 */
public final class ListUtils {

    private ListUtils() {
    }

    /** A new modifiable list holding the items in order. */
    public static <T> List<T> listOf(T[] items) {
        return items == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(items));
    }

    /** The item at index, or null when the list is null or the index is out of range. */
    public static <T> T getOrNull(int index, List<T> list) {
        if (list == null || index < 0 || index >= list.size()) {
            return null;
        }
        return list.get(index);
    }

    /** A copy to iterate while the original may change. */
    public static <T> List<T> copyOf(Collection<T> items) {
        return items == null ? new ArrayList<>() : new ArrayList<>(items);
    }
}

/*
 * Orders items by ascending BubbleConfig priority. The generic T is cast, so any other element
 * type throws ClassCastException.
 */
package app.media;

import app.camera2.BubbleConfig;
import util.IntUtils;

import java.util.Comparator;

public final class StrategyComparator<T> implements Comparator<T> {
    @Override
    public int compare(T o1, T o2) {
        return IntUtils.compare(((BubbleConfig) o1).priority, ((BubbleConfig) o2).priority);
    }
}

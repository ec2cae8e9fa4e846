package holder;

/**
 * 
 * @name ValueHolder
 * @description 值与下标的持有者
 */
public final class ValueHolder<T> {
    public T value;
    /**
     * -1 means no index has been set yet; check for it before using value.
     */
    public int index = -1;
}

package app.base;

/**
 * Generic holder marker interface.
 */
@SuppressWarnings("unused")
public interface Holder<T> {

}

package app.base;

/**
 * Marker interface for values kept by a {@link ValueHolder}.
 */
public interface ValueMarker {

}

package app.media;

/**
 * Marker type with no members; implementing it adds no behaviour.
 */
public interface Marker {
}

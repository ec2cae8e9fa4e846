package app.marker;

/**
 * Empty interface with no methods, extended by the other marker interfaces.
 */
public interface BaseMarker {
}

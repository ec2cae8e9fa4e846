package app.marker;

/**
 * Sub-interface of BaseMarker that adds no methods of its own.
 */
public interface ExtendedMarker extends BaseMarker {
}

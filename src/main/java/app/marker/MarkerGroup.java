package app.marker;

/**
 * Empty BaseMarker subtype nesting GroupMarker, a second empty subtype.
 */
public interface MarkerGroup extends BaseMarker{
    interface GroupMarker extends BaseMarker {}
}

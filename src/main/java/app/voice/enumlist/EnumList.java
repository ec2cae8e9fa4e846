/*
 * A List of one enum type's constants that is also a BaseMarker.
 */
package app.voice.enumlist;

import java.util.List;

import app.marker.BaseMarker;

public interface EnumList<E extends Enum<E>> extends List<E>, BaseMarker {
}

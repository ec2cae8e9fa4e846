/*
 * Map type that also exposes a key object through getKeyObject().
 */
package app.collections;

import app.marker.BaseMarker;

import java.util.Map;

public interface ExtendedMap<K, V> extends Map<K, V>, BaseMarker {
    Object getKeyObject();
}

package app.mapbuilder;

import app.collections.DelegatingCollection;

import java.util.Iterator;
import java.util.Map;

/**
 * Live view of the entries of a backing map: its size is the map's size (DelegatingCollection
 * reads backing), and it walks the map's own entries.
 */
public class EntriesView<K, V> extends DelegatingCollection<Map.Entry<K, V>> {
    public final Map<K, V> backing;

    public EntriesView(Map<K, V> backing) {
        this.backing = backing;
    }

    @Override
    public Iterator<Map.Entry<K, V>> iterator() {
        return backing.entrySet().iterator();
    }
}

/*
 * Abstract collection whose final size() casts this to EntriesView and returns its backing size,
 * so other subclasses get ClassCastException.
 */
package app.collections;

import app.mapbuilder.EntriesView;
import app.marker.BaseMarker;

import java.util.AbstractCollection;
import java.util.Collection;

public abstract class DelegatingCollection<E>
extends AbstractCollection<E>
implements Collection<E>,
BaseMarker {
    @Override
    public final int size() {
        return ((EntriesView) this).backing.size();
    }
}

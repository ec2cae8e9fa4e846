package app.search.ui;

/** Marker interface. */
public interface Marked {
}

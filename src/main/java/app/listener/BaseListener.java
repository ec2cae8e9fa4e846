package app.listener;

/** Common parent of the listener interfaces of this package. */
public interface BaseListener {
}

package adapter;

/**
 * The refresh hook of a list's items; ad.splash.DelegatingAdapterCallback is one of its listeners.
 * No code in the tree calls the listener, so it declares no event.
 */
public interface ItemRefresher {
    interface Listener {
    }
}

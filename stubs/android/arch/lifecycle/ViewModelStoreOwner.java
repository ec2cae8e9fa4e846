package android.arch.lifecycle;

/**
 * Stand-in for android.arch.lifecycle:viewmodel's ViewModelStoreOwner (1.1.x, not served), the
 * interface the old support library's Fragment and FragmentActivity (28.0.0) implement: the owner
 * of the store that keeps its view models.
 */
public interface ViewModelStoreOwner {
    ViewModelStore getViewModelStore();
}

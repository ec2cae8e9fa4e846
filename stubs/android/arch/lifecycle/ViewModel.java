package android.arch.lifecycle;

/**
 * Stand-in for android.arch.lifecycle:viewmodel's ViewModel (1.1.x, not served), the type a
 * {@link ViewModelStore} keeps: told through onCleared when its store lets it go.
 */
public abstract class ViewModel {
    protected void onCleared() {
    }
}

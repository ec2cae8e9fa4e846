package android.arch.lifecycle;

import java.util.HashMap;

/**
 * Stand-in for android.arch.lifecycle:viewmodel's ViewModelStore (1.1.x, not served), which the
 * support Fragment and FragmentActivity create and clear: view models by key; putting a key again
 * clears the model it replaces, and clear() clears every model and empties the store.
 */
public class ViewModelStore {
    private final HashMap<String, ViewModel> models = new HashMap<>();

    public final void put(String key, ViewModel viewModel) {
        ViewModel oldViewModel = models.put(key, viewModel);
        if (oldViewModel != null) {
            oldViewModel.onCleared();
        }
    }

    public final ViewModel get(String key) {
        return models.get(key);
    }

    public final void clear() {
        for (ViewModel vm : models.values()) {
            vm.onCleared();
        }
        models.clear();
    }
}

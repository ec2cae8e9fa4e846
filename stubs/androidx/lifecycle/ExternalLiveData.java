package androidx.lifecycle;

import java.util.HashMap;

/**
 * Stand-in for the ExternalLiveData class that the LiveEventBus library places in
 * androidx.lifecycle (LiveEventBus is not served). It is a MutableLiveData whose observers become
 * active from {@link #observerActiveLevel()} on, and it opens LiveData's package-private version.
 */
public class ExternalLiveData<T> extends MutableLiveData<T> {
    /** Observers watched from a level other than STARTED, and the forever-observers that stand for them. */
    private final HashMap<Observer<?>, Observer<T>> gates = new HashMap<>();

    @Override
    public void observe(LifecycleOwner owner, Observer<? super T> observer) {
        final Lifecycle.State level = observerActiveLevel();
        if (level == Lifecycle.State.STARTED) {
            super.observe(owner, observer);
            return;
        }
        final Lifecycle lifecycle = owner.getLifecycle();
        if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED || gates.containsKey(observer)) {
            return;
        }
        // Values reach the observer only while the owner is at least at the level; the owner's
        // destruction removes it, as LiveData does for lifecycle-bound observers.
        Observer<T> gate = value -> {
            if (lifecycle.getCurrentState().isAtLeast(level)) {
                observer.onChanged(value);
            }
        };
        gates.put(observer, gate);
        lifecycle.addObserver((LifecycleEventObserver) (source, event) -> {
            if (event == Lifecycle.Event.ON_DESTROY) {
                removeObserver(observer);
            }
        });
        observeForever(gate);
    }

    @Override
    public void removeObserver(Observer<? super T> observer) {
        Observer<T> gate = gates.remove(observer);
        super.removeObserver(gate != null ? gate : observer);
    }

    /** The lifecycle state from which observers receive values. */
    protected Lifecycle.State observerActiveLevel() {
        return Lifecycle.State.STARTED;
    }

    /** How many values have been set, -1 before the first. */
    @Override
    public int getVersion() {
        return super.getVersion();
    }
}

package com.dradenor.parent.utils.share.lifecycle;

import androidx.lifecycle.DefaultLifecycleObserver;

/**
 * A lifecycle observer that does nothing on any event; a user overrides the events it needs (the
 * share panel closes its dialog on destroy).
 */
public class DefaultLifecycleObserverAdapter implements DefaultLifecycleObserver {
}

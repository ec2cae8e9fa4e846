/*
 * Contract for content that accepts value callbacks per property and reports matches into a
 * results list while a KeyPath is walked at a given depth, with a partial path.
 */
package animation.model;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import animation.value.ValueCallback;

import java.util.ArrayList;

@RestrictTo({RestrictTo.Scope.LIBRARY})
public interface KeyPathElementContent {
    <T> void addValueCallback(T property, @Nullable ValueCallback<T> callback);

    void resolveKeyPath(animation.model.KeyPath keyPath, int depth, ArrayList results, animation.model.KeyPath partialKeyPath);
}

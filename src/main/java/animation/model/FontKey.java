/*
 * Holds a font's family and style; equals is not overridden, so two keys are equal only when they
 * are the same object.
 */
package animation.model;

import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class FontKey {
    public final String style;
    public final String family;

    public FontKey(String family, String name, String style) {
        this.family = family;
        this.style = style;
    }
}

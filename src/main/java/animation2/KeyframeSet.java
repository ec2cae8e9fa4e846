/*
 * Immutable holder of two integer animations and two float opacity animations, any of which may be
 * null. The constructor only stores what it receives and does no computation, so callers must
 * null-check each field before use.
 */
package animation2;

import androidx.annotation.Nullable;

public final class KeyframeSet {
    @Nullable
    public final IntegerAnimation firstAnimation;
    @Nullable
    public final IntegerAnimation secondAnimation;
    @Nullable
    public final FloatAnimation firstOpacity;
    @Nullable
    public final FloatAnimation secondOpacity;
    public KeyframeSet(@Nullable IntegerAnimation firstAnimation,
                       @Nullable IntegerAnimation secondAnimation,
                       @Nullable FloatAnimation firstOpacity,
                       @Nullable FloatAnimation secondOpacity) {
        this.firstAnimation = firstAnimation;
        this.secondAnimation = secondAnimation;
        this.firstOpacity = firstOpacity;
        this.secondOpacity = secondOpacity;
    }
}

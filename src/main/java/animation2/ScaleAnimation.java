/*
 * Supplies ScaleValue keyframes, taking either one untyped value or a list; e() casts the
 * superclass's f0 to a List and wraps it in a ScaleKeyframeAnimation.
 */
package animation2;

import com.baidu.cyberplayer.sdk.r0_2;

import java.util.List;

import keyframe.KeyframeAnimation;
import keyframe.ScaleKeyframeAnimation;
import value.ScaleValue;

public final class ScaleAnimation extends r0_2 {
    public ScaleAnimation(Object obj) {
        super(obj);
    }

    public ScaleAnimation(List list) {
        super(list);
    }

    @Override
    public final KeyframeAnimation<ScaleValue, ScaleValue> e() {
        return new ScaleKeyframeAnimation((List) f0);
    }
}

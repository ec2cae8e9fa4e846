/*
 * Supplies float keyframe values, either from a list or from a single default of 0.0f; e() wraps
 * the superclass's f0, cast to a List, in a FloatKeyframeAnimation.
 */
package animation2;

import com.baidu.cyberplayer.sdk.r0_2;

import java.util.List;

import keyframe.FloatKeyframeAnimation;
import keyframe.KeyframeAnimation;

public final class FloatAnimation extends r0_2 {

    public FloatAnimation() {
        super(Float.valueOf(0.0f));
    }

    public FloatAnimation(List list) {
        super(list);
    }

    @Override
    public final KeyframeAnimation<Float, Float> e() {
        return new FloatKeyframeAnimation((List) f0);
    }
}

/*
 * Supplies opacity keyframes; the no-argument form starts from the integer 100 rather than
 * FloatAnimation's 0.0f. e() wraps the superclass's f0, as a List, in an OpacityKeyframeAnimation.
 */
package animation2;

import com.baidu.cyberplayer.sdk.r0_2;

import java.util.List;

import keyframe.KeyframeAnimation;
import keyframe.OpacityKeyframeAnimation;

public final class OpacityAnimation extends r0_2 {
    public OpacityAnimation() {
        super(100);
    }

    public OpacityAnimation(List list) {
        super(list);
    }

    @Override
    public final KeyframeAnimation<Integer, Integer> e() {
        return new OpacityKeyframeAnimation((List) f0);
    }
}

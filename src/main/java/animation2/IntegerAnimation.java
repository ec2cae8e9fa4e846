/*
 * Holds integer keyframes for the superclass; e() casts the superclass's f0 to a List and wraps it
 * in an IntegerKeyframeAnimation.
 */
package animation2;

import com.baidu.cyberplayer.sdk.r0_2;

import java.util.List;

import keyframe.IntegerKeyframeAnimation;
import keyframe.KeyframeAnimation;

public final class IntegerAnimation extends r0_2 {
    public IntegerAnimation(List list) {
        super(list);
    }

    @Override
    public final KeyframeAnimation<Integer, Integer> e() {
        return new IntegerKeyframeAnimation((List) f0);
    }
}

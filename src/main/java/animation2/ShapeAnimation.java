/*
 * Holds shape keyframes; e() returns a raw, untyped ShapeKeyframeAnimation built over the
 * superclass's f0 cast to a List.
 */
package animation2;

import com.baidu.cyberplayer.sdk.r0_2;

import java.util.List;

import keyframe.KeyframeAnimation;
import keyframe.ShapeKeyframeAnimation;

public final class ShapeAnimation extends r0_2 {
    public ShapeAnimation(List list) {
        super(list);
    }

    @Override
    public final KeyframeAnimation e() {
        return new ShapeKeyframeAnimation((List) f0);
    }
}

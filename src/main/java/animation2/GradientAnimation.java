/*
 * Holds gradient-colour keyframes for the superclass; e() casts the superclass's f0 to a List and
 * wraps it in a GradientKeyframeAnimation.
 */
package animation2;

import com.baidu.cyberplayer.sdk.r0_2;

import java.util.List;

import keyframe.GradientKeyframeAnimation;
import keyframe.KeyframeAnimation;
import model.GradientColor;

public final class GradientAnimation extends r0_2 {
    public GradientAnimation(List list) {
        super(list);
    }

    @Override
    public final KeyframeAnimation<GradientColor, GradientColor> e() {
        return new GradientKeyframeAnimation((List) f0);
    }
}

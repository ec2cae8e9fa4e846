/*
 * Holds point keyframes for the superclass; e() casts the superclass's f0 to a List and wraps it
 * in a PointFKeyframeAnimation.
 */
package animation2;

import android.graphics.PointF;

import com.baidu.cyberplayer.sdk.r0_2;

import java.util.List;

import keyframe.KeyframeAnimation;
import keyframe.PointFKeyframeAnimation;

public final class PointFAnimation extends r0_2 {
    public PointFAnimation(List list) {
        super(list);
    }

    @Override
    public final KeyframeAnimation<PointF, PointF> e() {
        return new PointFKeyframeAnimation((List) f0);
    }
}

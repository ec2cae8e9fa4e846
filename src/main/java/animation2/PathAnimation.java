/*
 * Maps path-data keyframes to android Path output: e() casts the superclass's f0 to a List and
 * wraps it in a PathKeyframeAnimation.
 */
package animation2;

import android.graphics.Path;

import com.baidu.cyberplayer.sdk.r0_2;

import java.util.List;

import keyframe.KeyframeAnimation;
import keyframe.PathKeyframeAnimation;
import model.PathData;

public final class PathAnimation extends r0_2 {
    public PathAnimation(List list) {
        super(list);
    }

    @Override
    public final KeyframeAnimation<PathData, Path> e() {
        return new PathKeyframeAnimation((List) f0);
    }
}

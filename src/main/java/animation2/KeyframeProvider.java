package animation2;

import keyframe.KeyframeAnimation;

/**
 * ShapeTransform takes its position through this interface, so any source of PointF keyframes can
 * serve.
 */
public interface KeyframeProvider<K, A> {
    // Creates the keyframe animation over these values.
    KeyframeAnimation<K, A> e();
}

package app.camera2;

/**
 * Which side of a mode's sub tabs the opening intent asks for: 0 restores the side last used,
 * 1 the left tab, any other value the right tab.
 */
public final class CameraIntentConfig {
    public int picSearchIntentSetType;
    public int correctIntentSetType;
}

package speech2;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 对应sdk的每个实例engine
 */
public final class EngineWrapper {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final VoiceRecognizer engine;

    /**
     * Wraps one engine; the reference is final and is never replaced.
     */
    public EngineWrapper(VoiceRecognizer engine) {
        this.engine = engine;
    }
}

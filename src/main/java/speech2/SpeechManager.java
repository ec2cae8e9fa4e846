package speech2;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class SpeechManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final InstanceHolder holder = new InstanceHolder();
    public static SpeechManager instance;
    public VoiceRecognizer engine;

    /** The shared manager (web pages' speech recognition action). */
    public static SpeechManager getInstance() {
        return holder.get();
    }

    /** Starts recognizing speech for the page, its events going to the listener; an earlier session is released first. */
    public void startSpeech(android.app.Activity activity, AsrListener listener) {
        releaseRecognition();
        engine = new VoiceRecognizer(activity, listener);
        engine.startRecognition(0);
    }

    /** Stops listening; what was heard so far is recognized and reported. */
    public void stopRecognition() {
        if (engine != null) {
            engine.stopRecognition();
        }
    }

    /** Stops listening without waiting for more speech. */
    public void cancelRecognition() {
        if (engine != null) {
            engine.stopRecognition();
        }
    }

    /** Ends the session; no event follows. */
    public void releaseRecognition() {
        if (engine != null) {
            engine.release();
            engine = null;
        }
    }

    public static final class InstanceHolder {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Lazily creates the shared manager on first call. The null check and assignment are not
         * synchronized, so two threads racing here can each create an instance.
         */
        public final SpeechManager get() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26327, new Class[0], SpeechManager.class);
            if (result.isSupported) {
                return (SpeechManager) result.result;
            }
            if (SpeechManager.instance == null) {
                SpeechManager.instance = new SpeechManager();
            }
            return SpeechManager.instance;
        }
    }
}

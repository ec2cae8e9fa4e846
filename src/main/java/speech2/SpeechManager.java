package speech2;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class SpeechManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final InstanceHolder holder = new InstanceHolder();
    public static SpeechManager instance;
    public VoiceRecognizer engine;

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

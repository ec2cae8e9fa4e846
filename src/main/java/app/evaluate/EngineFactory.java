/*
 * Chooses the evaluator for a session. It returns NativeEvaluator when the engine config allows
 * native use and OnlineEvaluator otherwise, or null when the session is unusable or no fallback
 * applies.
 */
package app.evaluate;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import engine.Evaluator;
import local.NativeEvaluator;
import evaluation.EvaluationSession;
import app.prefs.NetworkUtils;

public final class EngineFactory {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final Evaluator createEngine(EvaluationSession request) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{request}, this, changeQuickRedirect, false, 34839, new Class[]{EvaluationSession.class}, Evaluator.class);
        if (proxyResult.isSupported) {
            return (Evaluator) proxyResult.result;
        }
        Evaluator result = null;
        // A null request, a null engineConfig, a disabled session or a disallowed data network all
        // yield null.
        if (request != null && request.engineConfig != null && request.sessionEnabled && NetworkUtils.isDataNetworkAllowed()) {
            // Engine type 1 always gets an evaluator once the checks above pass.
            if (request.engineType == 1) {
                if (request.engineConfig.nativeAllowed) {
                    return new NativeEvaluator();
                }
                return new OnlineEvaluator();
            }
            int _mode = request.mode;
            // Offline-first sessions in mode 1, 3 or 5 get null; for example, offlineFirst with
            // mode 4 still reaches the fallback check.
            if (!request.offlineFirst || (_mode != 1 && _mode != 3 && _mode != 5)) {
                // Without fallbackEnabled the result stays null.
                if (request.fallbackEnabled) {
                    if (request.engineConfig.nativeAllowed) {
                        result = new NativeEvaluator();
                    } else {
                        result = new OnlineEvaluator();
                    }
                }
                return result;
            }
        }
        return result;
    }
}

/*
 * Delivers one EvaluateResponse to an engine's listener as a Runnable. Successful cloud results go
 * to onResult, and failed ones go to onError when the cloud config is disabled. Everything else is
 * dropped.
 */
package app.evaluate;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import callback.EngineCallback;
import logger.ErrorReporter;
import report.VoiceEngineUtils;
import report.VoiceSessionTracker;

public final class ResultDispatcher implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final EvaluateEngine session;
    public final EvaluateResponse result;

    public ResultDispatcher(EvaluateEngine session, EvaluateResponse response) {
        this.session = session;
        this.result = response;
    }

    @Override
    public final void run() {
        Object cb;
        final EvaluateEngine theSession = session;
        final VoiceSessionTracker tracker = theSession.logger;
        final EvaluateResponse result = this.result;
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34812, new Class[0], Void.TYPE).isSupported) {
            try {
                // Responses from any other source are ignored.
                if ("Zyb_Cloud".equals(result.resultSource)) {
                    if (VoiceEngineUtils.isSuccessCode(result.status)) {
                        // Success is marked once the result is final or the response mode is 1;
                        // partial results still reach onResult.
                        if (result.result.isFinal || result.mode == 1) {
                            tracker.markSuccess();
                            tracker.markSucCallback();
                        }
                        cb = theSession.listener;
                        if (cb != null) {
                            ((EngineCallback) cb).onResult(result);
                        }
                    } else if (!theSession.config.cloudConfig.enabled) {
                        EvaluateEngine.logError(theSession, false, result.status, "onResult() :" + result.origin);
                        cb = theSession.listener;
                        if (cb != null) {
                            ((EngineCallback) cb).onError(result.status, result.origin);
                        }
                    }
                }
            } catch (Throwable t) {
                // Throwables, including those from listener callbacks, are reported here instead
                // of propagating to the thread running this.
                ErrorReporter.report(t);
                EvaluateEngine.reportError(theSession, false, "EvaluateEngine,onResult:" + t.getMessage());
            }
        }
    }
}

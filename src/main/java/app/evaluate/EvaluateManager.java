/*
 * Holds the single shared evaluation state: the Gson codec, the engine and recorder factories, and
 * the global config. It also holds the cloud config that CloudConfigCallback fills in and the
 * downloading flag that callback clears.
 */
package app.evaluate;

import app.config2.AppConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import json.JsonCodec;
import config.GlobalConfig;
import report.VoiceEngineUtils;

public final class EvaluateManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Eagerly created singleton; config stays null until init accepts one.
     */
    public static final EvaluateManager instance = new EvaluateManager();

    public final com.google.gson.Gson executor;
    public final EngineFactory resultHandler;
    public final RecorderFactory recordFactory;
    public GlobalConfig config;
    public AppConfig cloudConfig;
    public boolean downloading;

    public final EvaluateManager init(GlobalConfig config) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{config}, this, changeQuickRedirect, false, 34824, new Class[]{GlobalConfig.class}, EvaluateManager.class);
        if (proxyResult.isSupported) {
            return (EvaluateManager) proxyResult.result;
        }
        // An invalid config leaves config and cloudConfig unchanged and still returns this, so
        // chained calls keep working.
        if (VoiceEngineUtils.isGlobalConfigInvalid(config)) {
            return this;
        }
        this.config = config;
        // Resets cloudConfig to an empty AppConfig, discarding any previously parsed one.
        cloudConfig = new AppConfig();
        return this;
    }

    public EvaluateManager() {
        resultHandler = new EngineFactory();
        recordFactory = new RecorderFactory();
        executor = JsonCodec.create();
    }
}

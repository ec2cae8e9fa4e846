/*
 * Holds the AI SDK credentials and two service handles behind two synchronized entry points.
 * initSdk starts the SDK only once appId, appKey and appSecret are all non-null.
 * checkDynamicModels asks the dynamic-module service whether the "ks_autobox" module is available.
 * A true answer is cached in modelsReady and returned without querying again. A false answer is
 * re-queried on each call while both services are present.
 */
package app.crop;

import app.task.Logger2;
import com.homework.searchai.router.AiQuaneMexService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.ai.ZybAISDK;
import com.syronix.dynamic.api.IDynamicService;

import locator.ServiceLocator;

public final class AiSdkSession {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final Logger2 logger = Logger2.ofTag("AIHelper");
    /**
     * Both services are looked up once, at construction; if either is null, checkDynamicModels
     * only ever returns the current modelsReady.
     */
    public final IDynamicService dynamicService = ServiceLocator.getService(IDynamicService.class);
    public final AiQuaneMexService quaneMexService = ServiceLocator.getService(AiQuaneMexService.class);

    public final synchronized void initSdk() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5182, new Class[0], int.class).isSupported || this.appId == null || this.appKey == null || this.appSecret == null) {
            return;
        }
        ZybAISDK.init(this.appKey, this.appId, this.appSecret);
        // The returned status is not used here.
        ZybAISDK.getInitStatus();
    }

    public boolean modelsReady;
    public String appId;
    public String appKey;
    public String appSecret;

    public final synchronized boolean checkDynamicModels() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5180, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else if (this.quaneMexService != null && this.dynamicService != null && !this.modelsReady) {
            this.modelsReady = this.dynamicService.isModuleAvailable("ks_autobox");
            logger.log(android.util.Log.INFO, "isExistDynamicModels=" + this.modelsReady);
            return this.modelsReady;
        } else {
            return this.modelsReady;
        }
    }
}

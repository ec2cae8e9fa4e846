/*
 * Stores the visibility flag for the home entrances when a ParentAppConfig response arrives.
 * onResponse hands the parsed config to saveEntranceConfig, which writes its olShow value as one
 * boolean through PreferenceHelper. Each method first offers the call to PatchProxy and returns as
 * soon as the result reports isSupported.
 */
package app.config;

import com.baidu.homework.common.net.NetRequest;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.parent.base.CommonPreference;
import com.dradenor.parent.common.net.model.v1.ParentAppConfig;

import app.prefs.PreferenceHelper;

public final class HomeEntranceConfigListener extends NetRequest.ResponseListener<ParentAppConfig> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public HomeEntranceConfigListener() {
    }

    @Override // com.baidu.homework.common.net.NetRequest.ResponseListener
    public final void onResponse(ParentAppConfig parentAppConfig) {
        if (PatchProxy.proxy(new Object[]{parentAppConfig}, this, changeQuickRedirect, false, 20397, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        saveEntranceConfig(parentAppConfig);
    }

    private void saveEntranceConfig(ParentAppConfig parentAppConfig) {
        // A null config returns here, so the stored preference keeps its earlier value instead of
        // being overwritten with false.
        if (PatchProxy.proxy(new Object[]{parentAppConfig}, this, changeQuickRedirect, false, 20396, new Class[]{ParentAppConfig.class}, Void.TYPE).isSupported || parentAppConfig == null) {
            return;
        }
        PreferenceHelper.putBoolean(CommonPreference.IS_SHOW_HOME_IMP_ENTRANCES, parentAppConfig.olShow);
    }
}

/*
 * Observer for the view model's uiCommand stream: any non-null BackPressMessage makes the owning
 * activity handle a back press, whatever the message holds.
 */
package com.dradenor.sdk.player.ui.component;

import androidx.lifecycle.Observer;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import message.BackPressMessage;

//返回上页
public class PlayerUIViewModelComponent$3 implements Observer {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final PlayerUIViewModelComponent component;

    public PlayerUIViewModelComponent$3(PlayerUIViewModelComponent component) {
        this.component = component;
    }

    @Override
    public final void onChanged(Object o) {
        if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 33951,
                new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        BackPressMessage backMessage = (BackPressMessage) o;
        if (PatchProxy.proxy(new Object[]{backMessage}, this, changeQuickRedirect, false, 33950,
                new Class[]{BackPressMessage.class}, Void.TYPE).isSupported || backMessage == null) {
            return;
        }
        // activity is the final field that the component's constructor assigns before any observer
        // is created.
        this.component.activity.onBackPressed();
    }
}

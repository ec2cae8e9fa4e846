package com.dradenor.parent.adx;

import com.dradenor.router.IServiceProvider;

/**
 * Supplies ad platform, slot and size parameters through the service router.
 */
public interface IAdxCallBack extends IServiceProvider {
    public int getPlatformId();

    public String getAppKey();

    public String getSlotId();

    public int getPosition();

    public String getUid();

    public int getWidth();

    public int getHeight();
}

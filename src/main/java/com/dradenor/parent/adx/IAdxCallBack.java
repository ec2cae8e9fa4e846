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

    /** the device's latitude and longitude, as the location settings keep them */
    public String getLat();

    public String getLon();
}

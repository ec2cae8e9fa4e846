/*
 * Adds nothing to SplashStrategyHelper except its own static changeQuickRedirect field.
 */
package com.homework.fastad.strategy;

import com.meituan.robust.ChangeQuickRedirect;

public final class StrategyAdapter extends SplashStrategyHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    public StrategyAdapter(AdSession adSession) {
        super(adSession);
    }
}
